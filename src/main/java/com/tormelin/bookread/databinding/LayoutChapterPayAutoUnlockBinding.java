/*
 * Binds layout_chapter_pay_auto_unlock, whose root is a ConstraintLayout, to two children: a
 * TextView and an ImageView. inflate hands the tree to bind. bind requires both children before it
 * builds the binding; otherwise it throws and names the first missing ID.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class LayoutChapterPayAutoUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final ImageView imgCheckHint;

  /**
   * Private; only bind calls it, after both children have been found.
   */
  private LayoutChapterPayAutoUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkHint, @NonNull ImageView imgCheckHint) {
    this.rootView = rootView;
    this.checkHint = checkHint;
    this.imgCheckHint = imgCheckHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView so that bind gets the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_auto_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // check_hint is looked up before img_check_hint, so if both are absent only check_hint is
      // named in the exception.
      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      // The root cast comes last; a root of another type throws ClassCastException here.
      return new LayoutChapterPayAutoUnlockBinding((ConstraintLayout) rootView, checkHint,
          imgCheckHint);
    }
    // Maps the ID that failed to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
