/*
 * Offers all four View constructors so it can be built in code or inflated from XML with a style
 * attribute or resource; it overrides no measuring or drawing.
 */
package com.tormelin.common.view;

/**
 * A view that only takes space and draws nothing.
 */
public class SpaceView extends android.view.View {
    public SpaceView(android.content.Context context) {
        super(context);
    }

    public SpaceView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is a theme attribute supplying default styling; 0 means none.
     */
    public SpaceView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpaceView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
