/*
 * Holds typed references to an ImageView and a TextView inside a LinearLayout-rooted layout.
 * inflate passes the new tree to bind, and bind passes the views it finds to the private
 * constructor. Both children must be present, or bind throws before any binding is created.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class ReadTaskNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout panelReadTask;

  private ReadTaskNormalLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView info, @NonNull LinearLayout panelReadTask) {
    this.rootView = rootView;
    this.icon = icon;
    this.info = info;
    this.panelReadTask = panelReadTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadTaskNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadTaskNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters without attaching it. Attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.read_task_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadTaskNormalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // This panel is the root view itself, not a child, so it is taken from rootView instead of
      // being looked up. panelReadTask and getRoot return the same object.
      LinearLayout panelReadTask = (LinearLayout) rootView;

      return new ReadTaskNormalLayoutBinding((LinearLayout) rootView, icon, info, panelReadTask);
    }
    // Reached only by a break, with id still holding the id of the lookup that failed. For
    // example, it is R.id.info when the icon was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
