package com.tormelin.frame.dialogfragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class DialogFragmentHelper {

    public interface Creator {
        DialogFragment create(FragmentActivity activity);
    }

    /**
     * Creates the dialog and adds it under tag, unless a dialog with that tag is already there.
     */
    public static void show(FragmentActivity activity, Creator creator, String tag) {
        if (activity == null || creator == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        DialogFragment dialog = creator.create(activity);
        if (dialog != null) {
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }
}
