/*
 * Binds R.layout.bundle_exit_vip_dialog_layout to a ConstraintLayout root and nine named child
 * views, including a RoundedImageView, a RecyclerView and a plain View. Inflation goes through
 * bind, which resolves each ID in order. bind only constructs the binding once all nine are found;
 * otherwise it throws a NullPointerException with the first missing ID's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.tormelin.bookread.R;

public final class BundleExitVipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundedImageView, so the element under bg_view must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView bgView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView chargeTip;

  @NonNull
  public final ImageView closeIm;

  /**
   * Declared as a plain View, so any view class may sit under night_mask.
   */
  @NonNull
  public final View nightMask;

  /**
   * The binding only finds this RecyclerView. It sets no adapter or layout manager, so callers
   * must supply both.
   */
  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final ImageView questionIm;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private BundleExitVipDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView bgView, @NonNull TextView btnOk, @NonNull TextView chargeTip, @NonNull ImageView closeIm, @NonNull View nightMask, @NonNull RecyclerView payWay, @NonNull ImageView questionIm, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnOk = btnOk;
    this.chargeTip = chargeTip;
    this.closeIm = closeIm;
    this.nightMask = nightMask;
    this.payWay = payWay;
    this.questionIm = questionIm;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleExitVipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleExitVipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. Attaching happens
    // separately when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.bundle_exit_vip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleExitVipDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every search, so after a break it holds the ID that failed. The
    // checks stop at the first absent view.
    missingId: {
      id = R.id.bg_view;
      RoundedImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.charge_tip;
      TextView chargeTip = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.pay_way;
      RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.question_im;
      ImageView questionIm = ViewBindings.findChildViewById(rootView, id);
      if (questionIm == null) {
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

      // Runs only after all nine lookups succeeded. It also requires the root view to be a
      // ConstraintLayout, or the cast throws.
      return new BundleExitVipDialogLayoutBinding((ConstraintLayout) rootView, bgView, btnOk, chargeTip, closeIm, nightMask, payWay, questionIm, subTitle, title);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
