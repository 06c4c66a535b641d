package com.tormelin.commonlib.dialog;

public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
}
