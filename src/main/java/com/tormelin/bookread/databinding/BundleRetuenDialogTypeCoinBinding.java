/*
 * Binds R.layout.bundle_retuen_dialog_type_coin to final fields. These are the same eight view
 * names, types and lookup order as BundleDialogType2LayoutBinding, but the layout resource is
 * different. Both inflate overloads end in bind, which only builds an instance when every ID is
 * found and otherwise throws a NullPointerException naming the first missing one.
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

import com.tormelin.commonlib.view.CustomCountDowView;

import com.tormelin.bookread.R;

public final class BundleRetuenDialogTypeCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bundleDialogType2AndIcon;

  /**
   * The layout's cdv element must be a CustomCountDowView or a subclass. Another class fails in
   * bind with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CustomCountDowView cdv;

  @NonNull
  public final TextView chargeTip;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final TextView giftMoneyOriginTv;

  @NonNull
  public final TextView giftMoneyTv;

  @NonNull
  public final TextView giftTv;

  @NonNull
  public final TextView moneyTv;

  /**
   * Private, so an instance exists only after bind has found all eight views.
   */
  private BundleRetuenDialogTypeCoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bundleDialogType2AndIcon, @NonNull CustomCountDowView cdv, @NonNull TextView chargeTip, @NonNull TextView coinTv, @NonNull TextView giftMoneyOriginTv, @NonNull TextView giftMoneyTv, @NonNull TextView giftTv, @NonNull TextView moneyTv) {
    this.rootView = rootView;
    this.bundleDialogType2AndIcon = bundleDialogType2AndIcon;
    this.cdv = cdv;
    this.chargeTip = chargeTip;
    this.coinTv = coinTv;
    this.giftMoneyOriginTv = giftMoneyOriginTv;
    this.giftMoneyTv = giftMoneyTv;
    this.giftTv = giftTv;
    this.moneyTv = moneyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleRetuenDialogTypeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleRetuenDialogTypeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root parent-derived layout params
    // without attaching it. A true attachToParent then adds it once, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bundle_retuen_dialog_type_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleRetuenDialogTypeCoinBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID to id before searching. A break leaves the first unfound ID there,
    // and the code after the block reports it.
    missingId: {
      id = R.id.bundle_dialog_type2_and_icon;
      ImageView bundleDialogType2AndIcon = ViewBindings.findChildViewById(rootView, id);
      if (bundleDialogType2AndIcon == null) {
        break missingId;
      }

      id = R.id.cdv;
      CustomCountDowView cdv = ViewBindings.findChildViewById(rootView, id);
      if (cdv == null) {
        break missingId;
      }

      id = R.id.charge_tip;
      TextView chargeTip = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.gift_money_origin_tv;
      TextView giftMoneyOriginTv = ViewBindings.findChildViewById(rootView, id);
      if (giftMoneyOriginTv == null) {
        break missingId;
      }

      id = R.id.gift_money_tv;
      TextView giftMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (giftMoneyTv == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.money_tv;
      TextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      // Only reached when no lookup returned null. The cast requires the layout's top element to
      // be a ConstraintLayout.
      return new BundleRetuenDialogTypeCoinBinding((ConstraintLayout) rootView, bundleDialogType2AndIcon, cdv, chargeTip, coinTv, giftMoneyOriginTv, giftMoneyTv, giftTv, moneyTv);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
