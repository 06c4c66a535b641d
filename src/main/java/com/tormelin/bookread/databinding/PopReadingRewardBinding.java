/*
 * Binds the six child views of the pop_reading_reward layout to typed fields. inflate produces the
 * tree and hands its root to bind. bind resolves close, content, image, pick, sub_title and title
 * by ID in that order. It builds the binding only when all six are present and otherwise throws
 * with the first missing ID's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class PopReadingRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pick;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private PopReadingRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close, @NonNull LinearLayout content, @NonNull ImageView image, @NonNull TextView pick, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.image = image;
    this.pick = pick;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReadingRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReadingRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-typed layout params while it
    // stays detached, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.pop_reading_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReadingRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup so that, after a break to the throw, id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      // The lookup is generic, so assigning its result to LinearLayout casts: a view with this ID
      // of another type throws ClassCastException.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopReadingRewardBinding((ConstraintLayout) rootView, close, content, image, pick, subTitle, title);
    }
    // Only a break reaches here; the message names the missing view by its package:type/name
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
