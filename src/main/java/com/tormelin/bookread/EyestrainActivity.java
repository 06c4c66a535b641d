package com.tormelin.bookread;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tormelin.bookread.common.ReadCommonHelper;
import com.tormelin.bookread.setting.ReadSettings;

/**
 * The rest reminder shown over the reading screen after long reading: a full-screen page in the
 * reader's colours that a tap closes, back to the book. No return ad is shown for it.
 */
public class EyestrainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReadCommonHelper.setWindowStyle(this, true);
        ReadSettings settings = ReadSettings.getInstance();
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setBackgroundColor(settings.getBackgroundColor());
        text.setTextColor(settings.isDayMode() ? Color.DKGRAY : Color.GRAY);
        text.setText("\u2615");
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
