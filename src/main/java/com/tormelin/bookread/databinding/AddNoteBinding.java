/*
 * Holds typed references to the views of the add_note layout. inflate inflates that layout and
 * passes its root to bind. bind finds the five buttons by id and either builds the binding or
 * throws, naming the first button it could not find. The root has to be a LinearLayout, because
 * bind casts it to one.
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

public final class AddNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnComment;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnNote;

  @NonNull
  public final Button btnShare;

  /**
   * Private, so every instance comes from bind with all five buttons already found.
   */
  private AddNoteBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnComment, @NonNull Button btnCopy, @NonNull Button btnNote,
      @NonNull Button btnShare) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComment = btnComment;
    this.btnCopy = btnCopy;
    this.btnNote = btnNote;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand afterwards, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNoteBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId naming that view; only a
    // complete set of buttons reaches the return inside it.
    missingId: {
      missingId = "btnCancel";
      Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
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

      missingId = "btnNote";
      Button btnNote = (Button) rootView.findViewById(R.id.btn_note);
      if (btnNote == null) {
        break missingId;
      }

      missingId = "btnShare";
      Button btnShare = (Button) rootView.findViewById(R.id.btn_share);
      if (btnShare == null) {
        break missingId;
      }

      return new AddNoteBinding((LinearLayout) rootView, btnCancel, btnComment, btnCopy, btnNote,
          btnShare);
    }
    // For example, if btn_note is absent the message ends in "btnNote", and btn_share is never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
