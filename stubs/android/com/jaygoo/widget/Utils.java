// Stand-in for RangeSeekBar's com.jaygoo.widget.Utils (not served by Maven Central): unit
// conversion.
package com.jaygoo.widget;

import android.content.Context;

public class Utils {
    /** dpValue dp in pixels, rounded. */
    public static int dp2px(Context context, float dpValue) {
        if (context == null || Float.compare(dpValue, 0f) == 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
