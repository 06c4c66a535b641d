package com.tormelin.common.view;

public class SpaceView extends android.view.View {
    public SpaceView(android.content.Context context) {
        super(context);
    }

    public SpaceView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
