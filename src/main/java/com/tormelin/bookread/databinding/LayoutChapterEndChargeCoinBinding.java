/*
 * Wraps the view tree inflated from layout_chapter_end_charge_coin and exposes its eleven ID'd
 * children as typed final fields. Both inflate overloads lead into bind. bind resolves every child
 * under the root once and passes them to the private constructor, so a binding exists only when
 * all children were found. Callers then read the fields and getRoot; no lookup happens again, so
 * views later added or swapped under the same IDs are not picked up.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.view.CustomCountDowView;

public final class LayoutChapterEndChargeCoinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomCountDowView countDownView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view whose ID it references,
   * so the referenced views show or hide together.
   */
  @NonNull
  public final Group couponGroup;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView extraConner;

  /**
   * Same Group behaviour as couponGroup, applied to whichever views the layout lists under this
   * group.
   */
  @NonNull
  public final Group extraGroup;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * Private, so a binding can only come from bind, which has already checked that every argument
   * is non-null.
   */
  private LayoutChapterEndChargeCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDownView, @NonNull Group couponGroup,
      @NonNull ImageView couponIcon, @NonNull TextView couponText, @NonNull TextView extraConner,
      @NonNull Group extraGroup, @NonNull ImageView extraIcon, @NonNull TextView extraText,
      @NonNull LinearLayout groupCorner, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.couponGroup = couponGroup;
    this.couponIcon = couponIcon;
    this.couponText = couponText;
    this.extraConner = extraConner;
    this.extraGroup = extraGroup;
    this.extraIcon = extraIcon;
    this.extraText = extraText;
    this.groupCorner = groupCorner;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent with attachToParent false: without a parent, the root's layout_
   * attributes are not turned into LayoutParams until it is added to a container.
   */
  @NonNull
  public static LayoutChapterEndChargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterEndChargeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutInflater can build LayoutParams of the parent's type, but attach
    // stays false. With attach true LayoutInflater would return the parent, and bind needs the
    // layout's own root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_chapter_end_charge_coin, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutChapterEndChargeCoinBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; the success
    // path returns from inside it. id is set before each lookup, so after a break it holds the ID
    // that was not found.
    missingId: {
      // IDs are checked in alphabetical order of their names. If coupon_icon and price were both
      // absent, only coupon_icon would be reported, because it is checked third and the block
      // exits there.
      id = R.id.count_down_view;
      // findChildViewById searches the root's descendants, so the child may sit at any depth, not
      // only directly under the root.
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.coupon_group;
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.extra_conner;
      TextView extraConner = ViewBindings.findChildViewById(rootView, id);
      if (extraConner == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new LayoutChapterEndChargeCoinBinding((ConstraintLayout) rootView, countDownView,
          couponGroup, couponIcon, couponText, extraConner, extraGroup, extraIcon, extraText,
          groupCorner, name, price);
    }
    // getResourceName turns the int ID back into its package:type/entry name, for example one
    // ending in id/coupon_icon, so the message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException and no binding is returned, so code that handles a failed
    // bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
