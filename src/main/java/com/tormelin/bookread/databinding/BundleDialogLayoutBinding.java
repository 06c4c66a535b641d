/*
 * Binds the bundle dialog layout: inflate loads bundle_dialog_layout, and bind gathers eight
 * required views (two ViewStubs, close and buy controls, the inner main_group, the pay_way list,
 * the title and a plain top view) into public final fields beside the ConstraintLayout root. A
 * missing id makes bind throw a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;

public final class BundleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as stubs: bind expects a ViewStub at each stub id, so it belongs on a tree whose stubs
   * are not yet inflated, since an inflated stub is removed from the hierarchy.
   */
  @NonNull
  public final ViewStub bundleDialogType1;

  @NonNull
  public final ViewStub bundleDialogType2;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView doBuyBtn;

  @NonNull
  public final ConstraintLayout mainGroup;

  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any view class under top_bg_view satisfies bind.
   */
  @NonNull
  public final View topBgView;

  private BundleDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub bundleDialogType1, @NonNull ViewStub bundleDialogType2, @NonNull ImageView closeIm, @NonNull TextView doBuyBtn, @NonNull ConstraintLayout mainGroup, @NonNull RecyclerView payWay, @NonNull TextView title, @NonNull View topBgView) {
    this.rootView = rootView;
    this.bundleDialogType1 = bundleDialogType1;
    this.bundleDialogType2 = bundleDialogType2;
    this.closeIm = closeIm;
    this.doBuyBtn = doBuyBtn;
    this.mainGroup = mainGroup;
    this.payWay = payWay;
    this.title = title;
    this.topBgView = topBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BundleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added with addView only when asked; attachToParent true
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.bundle_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so a break names the right view; with bundle_dialog_type2 and
    // title both missing, the message names bundle_dialog_type2 because it is looked up first.
    missingId: {
      id = R.id.bundle_dialog_type1;
      ViewStub bundleDialogType1 = ViewBindings.findChildViewById(rootView, id);
      if (bundleDialogType1 == null) {
        break missingId;
      }

      id = R.id.bundle_dialog_type2;
      ViewStub bundleDialogType2 = ViewBindings.findChildViewById(rootView, id);
      if (bundleDialogType2 == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.do_buy_btn;
      TextView doBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (doBuyBtn == null) {
        break missingId;
      }

      id = R.id.main_group;
      ConstraintLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.pay_way;
      RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to ConstraintLayout, while mainGroup is a
      // separate ConstraintLayout found under it.
      return new BundleDialogLayoutBinding((ConstraintLayout) rootView, bundleDialogType1, bundleDialogType2, closeIm, doBuyBtn, mainGroup, payWay, title, topBgView);
    }
    // Only reached by a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
