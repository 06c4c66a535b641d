/*
 * Wraps a FrameLayout-rooted layout and its single RoundedImageView child. inflate builds the
 * tree, and bind checks for that one child before the private constructor stores both references.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

public final class SchemeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView schemeItem;

  private SchemeItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView schemeItem) {
    this.rootView = rootView;
    this.schemeItem = schemeItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters. Attaching happens on the next line
    // when requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.scheme_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchemeItemLayoutBinding bind(@NonNull View rootView) {
    // With one required view there is nothing to break out of, so the check and throw sit inline.
    // The message names scheme_item when that view is absent, and the cast below throws
    // ClassCastException if the root is not a FrameLayout.
    int id = R.id.scheme_item;
    RoundedImageView schemeItem = ViewBindings.findChildViewById(rootView, id);
    if (schemeItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SchemeItemLayoutBinding((FrameLayout) rootView, schemeItem);
  }
}
