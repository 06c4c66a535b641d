// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.ConvenientBanner (not served by Maven
// Central). The project only places it in a layout (my_layout) and never gives it pages, so it is
// a plain container.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConvenientBanner<T> extends RelativeLayout {

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
