package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Start-up of the text panel: the page geometry follows the device's current orientation, and
 * width measurements cached for another screen are dropped.
 */
public class TextPanelSetup {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        TextPanelHolder.getInstance().setLandscape(landscape);
        BaseTypesetter.reset();
    }
}
