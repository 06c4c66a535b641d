/*
 * Keeps direct references to the views of a pay button layout, looked up by id in bind, which must
 * run before any field is read. A lookup that finds no view leaves that field null. Only the night
 * mask is checked, and when present it gets a rounded background built from a fixed colour and 8
 * converted to pixels.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.commonlib.common.DrawableUtil;

public class PayButtonsHolder {
    public View rootView;
    public ImageView bgView;
    public TextView coinsView;
    public TextView getDailyView;
    public TextView getOnceView;
    public TextView buyView;
    public TextView rightTopTextView;
    public View nightMaskView;

    public void bind(View view) {
        rootView = view;
        Context context = view.getContext();
        bgView = view.findViewById(R.id.bg);
        rightTopTextView = view.findViewById(R.id.right_top_text);

        buyView = view.findViewById(R.id.buy);
        coinsView = view.findViewById(R.id.coins);
        getDailyView = view.findViewById(R.id.get_daily);
        getOnceView = view.findViewById(R.id.get_once);

        nightMaskView = view.findViewById(R.id.night_mask);
        if (nightMaskView != null) {
            int backgroundColor = Color.parseColor("#44000000");
            Drawable mask = DrawableUtil.createRoundedDrawable(context, backgroundColor, 0, 0, MiscUtils.toPixelInt(8.0F));
            ViewCompat.setBackground(nightMaskView, mask);
        }
    }
}
