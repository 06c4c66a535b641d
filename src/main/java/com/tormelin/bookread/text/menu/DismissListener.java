package com.tormelin.bookread.text.menu;

import com.tormelin.commonlib.dialog.BaseDialogFragment;

/**
 * Told when a dialog of the reader menu closed itself.
 */
public interface DismissListener {
    void onDismiss(BaseDialogFragment dialog);
}
