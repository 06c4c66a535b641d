/*
 * Drives the read-setting panel against a TextViewerActivity opened on a small local text file.
 * Both tests call AppEnv.init and PoolRegistry.registerPools before they build the activity. The
 * first test taps the size-increase control six times. It checks that the stored size is the
 * default plus six, that the current page's content height grows, and that a newly built panel
 * shows the new size. The second test attaches the panel to the activity so its scheme list lays
 * out, then taps the third scheme and reads the resulting background from ReadSettings.
 */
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
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        // Two lines of text give the first page a measurable content height to compare against
        // after the font grows.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "0.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("The lamp turned all night, and Ada counted the ships.\nAt dawn she wrote them down.\n".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath())
                .putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // Idling runs the work the activity posted during setup, so the baseline height is taken
        // from a typeset page.
        shadowOf(Looper.getMainLooper()).idle();
        float before = activity.getCurrentPage().getContentHeight();

        ReadSettingDialog dialog = new ReadSettingDialog(activity);
        // The expected value of DEFAULT_TEXT_SIZE + 6 assumes the size starts at the default and
        // that each click adds one.
        for (int i = 0; i < 6; i++) {
            dialog.getContentView().findViewById(R.id.size_add).performClick();
        }
        // Lets the page typesetting triggered by the size change run before the height is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ReadSettings.DEFAULT_TEXT_SIZE + 6, ReadSettings.getInstance().getTextSize());
        assertTrue(activity.getCurrentPage().getContentHeight() > before);
        // A second panel is built so the label is checked as read back from the stored settings,
        // not from the first panel's own state.
        assertEquals(String.valueOf(ReadSettings.DEFAULT_TEXT_SIZE + 6),
                ((android.widget.TextView) new ReadSettingDialog(activity).getContentView().findViewById(R.id.size)).getText().toString());
    }

    /** The panel lists the colour schemes in a row; a tap on one gives the page its colour. */
    @Test
    public void colourSchemesShowInARowAndATapSetsThePageColour() throws Exception {
        com.tormelin.commonlib.AppEnv.init(RuntimeEnvironment.getApplication());
        PoolRegistry.registerPools();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "0.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("The lamp turned all night.\n".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewerActivity.class)
                .putExtra(TextViewerActivity.EXTRA_FILE_PATH, file.getPath())
                .putExtra(TextViewerActivity.EXTRA_LOCAL_BOOK, true);
        TextViewerActivity activity = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        // A panel that is only built has no parent. Adding it to the activity's content lets the
        // RecyclerView be measured and laid out when the looper idles, so it gets child views to
        // count and click.
        android.view.View panel = new ReadSettingDialog(activity).getContentView();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        activity.addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView schemes = panel.findViewById(R.id.scheme_list);

        // Five scheme entries are expected in the row.
        assertEquals(5, schemes.getChildCount());
        // The child at index 2 is the third scheme. Its click must set 0xFFDCEBDA as the page
        // background.
        schemes.getChildAt(2).performClick();
        assertEquals(0xFFDCEBDA, ReadSettings.getInstance().getBackgroundColor());
    }
}
