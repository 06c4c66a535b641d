/*
 * Holds typed references to the views of the coupon_detail_item_layout resource, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated view to bind. Both paths end in bind, which looks up each required child by
 * its resource ID, stops at the first one that is absent and throws, and otherwise passes every
 * view to the private constructor. The resulting object never changes: all its references are
 * final and set once.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class CouponDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final FrameLayout canNotTop;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final TextView extern;

  @NonNull
  public final LinearLayout mainGroup;

  @NonNull
  public final TextView priceFlag;

  @NonNull
  public final ImageView selView;

  @NonNull
  public final ImageView shrinkImg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toUse;

  private CouponDetailItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull FrameLayout canNotTop, @NonNull ImageView corner, @NonNull TextView extern,
      @NonNull LinearLayout mainGroup, @NonNull TextView priceFlag, @NonNull ImageView selView,
      @NonNull ImageView shrinkImg, @NonNull TextView subTitle, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView toUse) {
    this.rootView = rootView;
    this.amount = amount;
    this.canNotTop = canNotTop;
    this.corner = corner;
    this.extern = extern;
    this.mainGroup = mainGroup;
    this.priceFlag = priceFlag;
    this.selView = selView;
    this.shrinkImg = shrinkImg;
    this.subTitle = subTitle;
    this.time = time;
    this.title = title;
    this.toUse = toUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards, so bind
    // always receives the layout's own root rather than the parent. A given parent only supplies
    // layout parameters. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.coupon_detail_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDetailItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. Each step sets it before the lookup so that, after
    // a break, it names the view that was missing.
    int id;
    // A break leaves this labeled block, skips the constructor call and falls through to the throw
    // below. The checks run in order, so only the first absent view is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.can_not_top;
      FrameLayout canNotTop = ViewBindings.findChildViewById(rootView, id);
      if (canNotTop == null) {
        break missingId;
      }

      id = R.id.corner;
      ImageView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.extern;
      TextView extern = ViewBindings.findChildViewById(rootView, id);
      if (extern == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and id still holds R.id.extern here. A root
      // that is not a LinearLayout fails with ClassCastException, not with the missing-view error.
      LinearLayout mainGroup = (LinearLayout) rootView;

      id = R.id.price_flag;
      TextView priceFlag = ViewBindings.findChildViewById(rootView, id);
      if (priceFlag == null) {
        break missingId;
      }

      id = R.id.sel_view;
      ImageView selView = ViewBindings.findChildViewById(rootView, id);
      if (selView == null) {
        break missingId;
      }

      id = R.id.shrink_img;
      ImageView shrinkImg = ViewBindings.findChildViewById(rootView, id);
      if (shrinkImg == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_use;
      TextView toUse = ViewBindings.findChildViewById(rootView, id);
      if (toUse == null) {
        break missingId;
      }

      return new CouponDetailItemLayoutBinding((LinearLayout) rootView, amount, canNotTop, corner,
          extern, mainGroup, priceFlag, selView, shrinkImg, subTitle, time, title, toUse);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name for the message; for
    // example, a layout without a to_use child fails with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
