/*
 * Binds the layout_chapter_pay_shop layout, whose root must be a LinearLayout, holding its six
 * required children (four TextViews and two RecyclerViews) in final fields. inflate inflates the
 * root, adds it to parent only on request, and passes it to bind. bind looks up each child by ID,
 * builds the object when all are found and otherwise throws a NullPointerException naming the
 * first missing one.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class LayoutChapterPayShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeTip;

  @NonNull
  public final TextView chargeTip2;

  @NonNull
  public final RecyclerView footLinks;

  @NonNull
  public final TextView goToGp;

  @NonNull
  public final TextView options;

  @NonNull
  public final RecyclerView payChannels;

  /**
   * Private; only bind calls it, after all six children were found.
   */
  private LayoutChapterPayShopBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeTip,
      @NonNull TextView chargeTip2, @NonNull RecyclerView footLinks, @NonNull TextView goToGp,
      @NonNull TextView options, @NonNull RecyclerView payChannels) {
    this.rootView = rootView;
    this.chargeTip = chargeTip;
    this.chargeTip2 = chargeTip2;
    this.footLinks = footLinks;
    this.goToGp = goToGp;
    this.options = options;
    this.payChannels = payChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params while attachToRoot stays false; the addView below does
    // the attaching, only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayShopBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // Order is charge_tip, charge_tip_2, foot_links, goToGp, options, pay_channels; with
      // charge_tip_2 and options both absent, charge_tip_2 is reported.
      id = R.id.charge_tip;
      TextView chargeTip = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip == null) {
        break missingId;
      }

      id = R.id.charge_tip_2;
      TextView chargeTip2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip2 == null) {
        break missingId;
      }

      id = R.id.foot_links;
      RecyclerView footLinks = ViewBindings.findChildViewById(rootView, id);
      if (footLinks == null) {
        break missingId;
      }

      // The ID is spelled goToGp in camel case, unlike the other IDs here, and the lookup uses it
      // exactly as written.
      id = R.id.goToGp;
      TextView goToGp = ViewBindings.findChildViewById(rootView, id);
      if (goToGp == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.pay_channels;
      RecyclerView payChannels = ViewBindings.findChildViewById(rootView, id);
      if (payChannels == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new LayoutChapterPayShopBinding((LinearLayout) rootView, chargeTip, chargeTip2,
          footLinks, goToGp, options, payChannels);
    }
    // id is the ID whose lookup returned null; getResourceName gives it as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
