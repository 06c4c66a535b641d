/*
 * A BaseMessageDialog with a title, a message and a day or night flag, whose content view is
 * inflated from dialog_sneak_preview without a parent.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.common.BaseMessageDialog;

public class SneakPreviewDialog extends BaseMessageDialog {

    public SneakPreviewDialog(Context ctx, String title, String message, boolean isDayMode) {
        super(ctx, title, message, isDayMode);
    }

    @Override
    protected View createContentView(Context ctx) {
        return View.inflate(ctx, R.layout.dialog_sneak_preview, null);
    }
}
