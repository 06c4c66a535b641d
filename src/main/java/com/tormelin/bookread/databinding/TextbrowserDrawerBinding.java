/*
 * Binds the drawer layout in R.layout.textbrowser_drawer, whose root DrawerLayout holds two
 * FrameLayouts, container and drawer; inflate creates the tree and bind checks both ids, returning
 * a binding or throwing with the first missing id's name.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class TextbrowserDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout drawer;

  private TextbrowserDrawerBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout drawer) {
    this.rootView = rootView;
    this.container = container;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbrowserDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's DrawerLayout root, never the
    // parent.
    View root = inflater.inflate(R.layout.textbrowser_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drawer;
      FrameLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      // The cast assumes the root is a DrawerLayout; any other root type throws ClassCastException
      // here even though both children were found.
      return new TextbrowserDrawerBinding((DrawerLayout) rootView, container, drawer);
    }
    // Reached only by a break, with id naming container or drawer, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
