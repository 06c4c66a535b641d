/*
 * Wraps the menu_top layout, whose LinearLayout root is the only view bound: with no child IDs to
 * find, bind only checks for null and casts.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.R;

public final class MenuTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuTopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding classes, parent only supplies layout params unless attachToParent is
    // true.
    View root = inflater.inflate(R.layout.menu_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTopBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw in Java, so without it a null root would yield a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuTopBinding((LinearLayout) rootView);
  }
}
