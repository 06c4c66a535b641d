/*
 * Holds typed references to the five buttons of the edit_note layout. Both inflate overloads end
 * in bind, which looks the buttons up by id in a fixed order and returns the binding only when
 * every one is present. Otherwise it throws a NullPointerException naming the first button it
 * could not find. bind casts the root to LinearLayout, so the layout's top view must be one.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.R;

public final class EditNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final Button btnComment;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnShare;

  /**
   * Only bind calls this, so every field is non-null once the object exists.
   */
  private EditNoteBinding(@NonNull LinearLayout rootView, @NonNull Button btnColor,
      @NonNull Button btnComment, @NonNull Button btnCopy, @NonNull Button btnDelete,
      @NonNull Button btnShare) {
    this.rootView = rootView;
    this.btnColor = btnColor;
    this.btnComment = btnComment;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that the inflated layout root, not the parent, is what gets
    // added and bound.
    View root = inflater.inflate(R.layout.edit_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNoteBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message
    String missingId;
    // A lookup returning null breaks out with missingId still naming that view; when all five are
    // found the method returns from inside the block.
    missingId: {
      missingId = "btnColor";
      Button btnColor = (Button) rootView.findViewById(R.id.btn_color);
      if (btnColor == null) {
        break missingId;
      }

      missingId = "btnComment";
      Button btnComment = (Button) rootView.findViewById(R.id.btn_comment);
      if (btnComment == null) {
        break missingId;
      }

      missingId = "btnCopy";
      Button btnCopy = (Button) rootView.findViewById(R.id.btn_copy);
      if (btnCopy == null) {
        break missingId;
      }

      missingId = "btnDelete";
      Button btnDelete = (Button) rootView.findViewById(R.id.btn_delete);
      if (btnDelete == null) {
        break missingId;
      }

      missingId = "btnShare";
      Button btnShare = (Button) rootView.findViewById(R.id.btn_share);
      if (btnShare == null) {
        break missingId;
      }

      return new EditNoteBinding((LinearLayout) rootView, btnColor, btnComment, btnCopy, btnDelete,
          btnShare);
    }
    // With btn_color present but btn_comment missing, for example, the message ends in
    // "btnComment".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
