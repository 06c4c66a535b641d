package com.tormelin.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown shown on offers and coin packs; see {@link CountdownView}.
 */
public class CustomCountDowView extends CountdownView {

    public CustomCountDowView(Context context) {
        super(context);
    }

    public CustomCountDowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
