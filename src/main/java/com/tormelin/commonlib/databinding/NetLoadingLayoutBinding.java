/*
 * View binding for the loading layout. Every inflate path ends in bind, which wraps the root
 * LinearLayout; the layout has no child ids, so the binding holds nothing else.
 */
package com.tormelin.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.commonlib.R;

/**
 * Binding for net_loading_layout (the loading view, also included by act_read_end_layout). It
 * exposes only the root LinearLayout, with no child views.
 */
public final class NetLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NetLoadingLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view unattached and adds it afterwards, so attachToParent true needs a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.net_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetLoadingLayoutBinding bind(@NonNull View rootView) {
    // Checked at run time because @NonNull is only an annotation and does not stop a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new NetLoadingLayoutBinding((LinearLayout) rootView);
  }
}
