/*
 * Binds the layout_chapter_pay_vip layout: a ConstraintLayout root with two required children, a
 * TextView and an ImageView, looked up by ID in bind, which both inflate overloads call after
 * inflating. A missing child makes bind throw a NullPointerException naming its ID.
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

public final class LayoutChapterPayVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final ImageView vipTip;

  /**
   * Private; bind calls it only once both lookups succeed.
   */
  private LayoutChapterPayVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipText,
      @NonNull ImageView vipTip) {
    this.rootView = rootView;
    this.vipText = vipText;
    this.vipTip = vipTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params; adding happens below
    // when asked.
    View root = inflater.inflate(R.layout.layout_chapter_pay_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayVipBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // vip_text is checked before vip_tip, so if both are absent the message names vip_text.
      id = R.id.vip_text;
      TextView vipText = ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      id = R.id.vip_tip;
      ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
      if (vipTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutChapterPayVipBinding((ConstraintLayout) rootView, vipText, vipTip);
    }
    // id keeps the failed lookup's ID for getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
