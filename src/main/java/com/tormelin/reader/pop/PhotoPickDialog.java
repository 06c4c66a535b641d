/*
 * Shows a dialog with a title and three choices: the constructor binds the layout through
 * PhotoPickHolder, wires the album and camera taps to select, which passes TYPE_ALBUM or
 * TYPE_CAMERA to the listener, and wires cancel to dismiss.
 */
package com.tormelin.reader.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.commonlib.common.AbsPopupWindow;
import com.tormelin.commonlib.common.BaseDialog;

import reader.changdu.com.reader.databinding.ChoicePhotoLayoutBinding;

/**
 * Asks where a picture comes from: the album (TYPE_ALBUM) or the camera (TYPE_CAMERA). The choice
 * goes to the OnProfileItemSelectedListener; cancel closes the dialog.
 */
public class PhotoPickDialog extends BaseDialog<PhotoPickDialog.PhotoPickHolder> {
    public static final int TYPE_ALBUM = 0;
    public static final int TYPE_CAMERA = 1;

    private OnProfileItemSelectedListener onItemSelectedListener;

    public PhotoPickDialog(Context context, String title) {
        super(context);
        // Relies on the base constructor having already created the content view and bound the
        // holder, since binding is read right after super.
        ChoicePhotoLayoutBinding binding = getViewHolder().binding;
        binding.title.setText(title);
        binding.fromAlbum.setOnClickListener(v -> select(TYPE_ALBUM));
        binding.fromPhoto.setOnClickListener(v -> select(TYPE_CAMERA));
        binding.cancel.setOnClickListener(v -> dismiss());
    }

    private void select(int type) {
        // A choice made before a listener is set is ignored, and choosing does not dismiss the
        // dialog; the listener must close it if wanted.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(type);
        }
    }

    public void setOnItemSelectedListener(OnProfileItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(com.jr.cdxs.ptreader.R.layout.choice_photo_layout, null);
    }

    @Override
    protected PhotoPickHolder createViewHolder() {
        return new PhotoPickHolder();
    }

    public interface OnProfileItemSelectedListener {
        void onItemSelected(int type);
    }

    public static class PhotoPickHolder implements AbsPopupWindow.ViewHolder {
        ChoicePhotoLayoutBinding binding;

        @Override
        public void bindView(View contentView) {
            // Called with the inflated content view; binding stays null until then.
            binding = ChoicePhotoLayoutBinding.bind(contentView);
        }
    }
}
