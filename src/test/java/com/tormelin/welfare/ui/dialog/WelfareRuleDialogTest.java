/*
 * Shows WelfareRuleDialog with a rules text over a bare FragmentActivity, checks the text it shows
 * and that it is not cancelable, then clicks its close button and checks that the fragment manager
 * no longer holds it under its tag.
 */
package com.tormelin.welfare.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.welfare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The welfare page's "?" button opens the rules dialog: it shows the rules and only its close button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareRuleDialogTest {

    @Test
    public void showsTheRulesAndClosesFromItsCloseButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelfareRuleDialog dialog = new WelfareRuleDialog("Sign in every day to earn free coins.");
        dialog.showDialog(activity.getSupportFragmentManager(), "rule_dialog");
        // Showing goes through a fragment transaction that runs on the main looper, so the looper
        // is idled first; otherwise requireView would throw because no view exists yet.
        shadowOf(Looper.getMainLooper()).idle();

        TextView content = dialog.requireView().findViewById(R.id.content);
        assertEquals("Sign in every day to earn free coins.", content.getText().toString());
        // Neither back nor a touch outside closes it.
        assertFalse(dialog.isCancelable());

        dialog.requireView().findViewById(R.id.close).performClick();
        // Dismissing is also a fragment transaction, so the looper has to run again before the tag
        // lookup can see that the dialog was removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rule_dialog") == null);
    }
}
