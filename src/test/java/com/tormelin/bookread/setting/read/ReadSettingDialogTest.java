package com.tormelin.bookread.setting.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.PoolRegistry;
import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadSettingDialogTest {

    @Test
    public void largerFontFromThePanelTypesetsThePageAgainAndIsKept() throws Exception {
        com.tormelin.commonlib.AppEnv.init2(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "0.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("The lamp turned all night, and Ada counted the ships.\nAt dawn she wrote them down.\n".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath())
                .putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float before = activity.getCurrentPage().getContentHeight();

        ReadSettingDialog dialog = new ReadSettingDialog(activity);
        for (int i = 0; i < 6; i++) {
            dialog.getContentView().findViewById(R.id.size_add).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ReadSettings.DEFAULT_TEXT_SIZE + 6, ReadSettings.getInstance().getTextSize());
        assertTrue(activity.getCurrentPage().getContentHeight() > before);
        assertEquals(String.valueOf(ReadSettings.DEFAULT_TEXT_SIZE + 6),
                ((android.widget.TextView) new ReadSettingDialog(activity).getContentView().findViewById(R.id.size)).getText().toString());
    }
}
