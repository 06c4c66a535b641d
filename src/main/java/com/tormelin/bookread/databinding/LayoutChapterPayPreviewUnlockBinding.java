/*
 * Binds the layout_chapter_pay_preview_unlock layout, keeping seven required children of a
 * ConstraintLayout root: a plain View, four TextViews, an ImageView and a ViewStub. inflate
 * inflates the root, attaches it only when asked, and hands it to bind. bind looks up each child
 * by ID and creates the object only if all are present; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class LayoutChapterPayPreviewUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Being final, this stays the ViewStub object itself; ViewStub.inflate() swaps the stub out of
   * its parent, so the inflated view must be taken from that call's return value.
   */
  @NonNull
  public final ViewStub vip;

  /**
   * Private; bind calls it only once all seven lookups have succeeded.
   */
  private LayoutChapterPayPreviewUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView coin, @NonNull ImageView icon, @NonNull TextView origin,
      @NonNull TextView title, @NonNull TextView unit, @NonNull ViewStub vip) {
    this.rootView = rootView;
    this.bg = bg;
    this.coin = coin;
    this.icon = icon;
    this.origin = origin;
    this.title = title;
    this.unit = unit;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so adding to parent happens only in the addView below, while parent
    // still gives the root suitable layout params.
    View root = inflater.inflate(R.layout.layout_chapter_pay_preview_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // Lookups go bg, coin, icon, origin, title, unit, vip; if only unit were absent, the first
      // five would succeed and the error would name unit.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.vip;
      ViewStub vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutChapterPayPreviewUnlockBinding((ConstraintLayout) rootView, bg, coin, icon,
          origin, title, unit, vip);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
