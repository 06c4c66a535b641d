/*
 * Binds R.layout.bundle_return_dialog_bundle_layout to typed final fields. These are the sixteen
 * views of BundleDialogType1LayoutBinding plus a night_mask View, seventeen lookups in all.
 * Callers either inflate through one of the two overloads, which both end in bind, or call bind on
 * a root they already have. bind resolves the IDs in a fixed order and passes them to the private
 * constructor only once all are found. The first absent ID stops binding with a
 * NullPointerException that names it, so no field is ever null.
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

import com.tormelin.commonlib.view.CustomCountDowView;

import com.tormelin.bookread.R;

public final class BundleReturnDialogBundleLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and exposed only through getRoot, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allNumTv;

  /**
   * Must be a CustomCountDowView or a subclass. Another class under cdv makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CustomCountDowView cdv;

  @NonNull
  public final TextView monthGiftMoneyPerDay;

  @NonNull
  public final TextView monthGiftMoneyTv;

  @NonNull
  public final TextView monthOriginGiftMoneyTv;

  @NonNull
  public final TextView moreGainTv;

  /**
   * Plain View, so any view class may sit under night_mask. This is the one field not shared with
   * BundleDialogType1LayoutBinding.
   */
  @NonNull
  public final View nightMask;

  /**
   * Held as a plain View, like onceGiftBox and topBg, so bind places no class requirement on these
   * IDs.
   */
  @NonNull
  public final View onceAddGiftBox;

  @NonNull
  public final TextView onceAddGiftMoney;

  @NonNull
  public final View onceGiftBox;

  @NonNull
  public final ImageView onceGiftMoneyIm;

  @NonNull
  public final TextView onceGiftMoneyTv;

  @NonNull
  public final TextView onceMoneyTv;

  @NonNull
  public final TextView onceOriginGiftMoneyTv;

  @NonNull
  public final ImageView questionIm;

  @NonNull
  public final LinearLayout signPerDayGroup;

  @NonNull
  public final View topBg;

  /**
   * Private, so instances come only from bind. The argument order matches the lookup order, with
   * nightMask between moreGainTv and onceAddGiftBox.
   */
  private BundleReturnDialogBundleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allNumTv, @NonNull CustomCountDowView cdv, @NonNull TextView monthGiftMoneyPerDay, @NonNull TextView monthGiftMoneyTv, @NonNull TextView monthOriginGiftMoneyTv, @NonNull TextView moreGainTv, @NonNull View nightMask, @NonNull View onceAddGiftBox, @NonNull TextView onceAddGiftMoney, @NonNull View onceGiftBox, @NonNull ImageView onceGiftMoneyIm, @NonNull TextView onceGiftMoneyTv, @NonNull TextView onceMoneyTv, @NonNull TextView onceOriginGiftMoneyTv, @NonNull ImageView questionIm, @NonNull LinearLayout signPerDayGroup, @NonNull View topBg) {
    this.rootView = rootView;
    this.allNumTv = allNumTv;
    this.cdv = cdv;
    this.monthGiftMoneyPerDay = monthGiftMoneyPerDay;
    this.monthGiftMoneyTv = monthGiftMoneyTv;
    this.monthOriginGiftMoneyTv = monthOriginGiftMoneyTv;
    this.moreGainTv = moreGainTv;
    this.nightMask = nightMask;
    this.onceAddGiftBox = onceAddGiftBox;
    this.onceAddGiftMoney = onceAddGiftMoney;
    this.onceGiftBox = onceGiftBox;
    this.onceGiftMoneyIm = onceGiftMoneyIm;
    this.onceGiftMoneyTv = onceGiftMoneyTv;
    this.onceMoneyTv = onceMoneyTv;
    this.onceOriginGiftMoneyTv = onceOriginGiftMoneyTv;
    this.questionIm = questionIm;
    this.signPerDayGroup = signPerDayGroup;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleReturnDialogBundleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleReturnDialogBundleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is used only to build layout params for the root. Attaching
    // happens just below, and only when asked. attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.bundle_return_dialog_bundle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleReturnDialogBundleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break out of this labelled block carries the first
    // unfound ID to the error below. Because checks run in order, if both more_gain_tv and
    // night_mask are missing, more_gain_tv is reported.
    missingId: {
      id = R.id.all_num_tv;
      // Searches the root's descendants for the ID. The generic result is cast to the declared
      // variable type here.
      TextView allNumTv = ViewBindings.findChildViewById(rootView, id);
      if (allNumTv == null) {
        break missingId;
      }

      id = R.id.cdv;
      CustomCountDowView cdv = ViewBindings.findChildViewById(rootView, id);
      if (cdv == null) {
        break missingId;
      }

      id = R.id.month_gift_money_per_day;
      TextView monthGiftMoneyPerDay = ViewBindings.findChildViewById(rootView, id);
      if (monthGiftMoneyPerDay == null) {
        break missingId;
      }

      id = R.id.month_gift_money_tv;
      TextView monthGiftMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (monthGiftMoneyTv == null) {
        break missingId;
      }

      id = R.id.month_origin_gift_money_tv;
      TextView monthOriginGiftMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (monthOriginGiftMoneyTv == null) {
        break missingId;
      }

      id = R.id.more_gain_tv;
      TextView moreGainTv = ViewBindings.findChildViewById(rootView, id);
      if (moreGainTv == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.once_add_gift_box;
      View onceAddGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (onceAddGiftBox == null) {
        break missingId;
      }

      id = R.id.once_add_gift_money;
      TextView onceAddGiftMoney = ViewBindings.findChildViewById(rootView, id);
      if (onceAddGiftMoney == null) {
        break missingId;
      }

      id = R.id.once_gift_box;
      View onceGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (onceGiftBox == null) {
        break missingId;
      }

      id = R.id.once_gift_money_im;
      ImageView onceGiftMoneyIm = ViewBindings.findChildViewById(rootView, id);
      if (onceGiftMoneyIm == null) {
        break missingId;
      }

      id = R.id.once_gift_money_tv;
      TextView onceGiftMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (onceGiftMoneyTv == null) {
        break missingId;
      }

      id = R.id.once_money_tv;
      TextView onceMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (onceMoneyTv == null) {
        break missingId;
      }

      id = R.id.once_origin_gift_money_tv;
      TextView onceOriginGiftMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (onceOriginGiftMoneyTv == null) {
        break missingId;
      }

      id = R.id.question_im;
      ImageView questionIm = ViewBindings.findChildViewById(rootView, id);
      if (questionIm == null) {
        break missingId;
      }

      id = R.id.sign_per_day_group;
      LinearLayout signPerDayGroup = ViewBindings.findChildViewById(rootView, id);
      if (signPerDayGroup == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new BundleReturnDialogBundleLayoutBinding((ConstraintLayout) rootView, allNumTv, cdv, monthGiftMoneyPerDay, monthGiftMoneyTv, monthOriginGiftMoneyTv, moreGainTv, nightMask, onceAddGiftBox, onceAddGiftMoney, onceGiftBox, onceGiftMoneyIm, onceGiftMoneyTv, onceMoneyTv, onceOriginGiftMoneyTv, questionIm, signPerDayGroup, topBg);
    }
    // Only reached through a break. getResourceName turns the numeric id into its resource name so
    // the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
