/*
 * Ties the charge coupon item layout to typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up the coupon text and the right-hand
 * image by id and returns an instance holding them, which callers use through the public fields
 * and getRoot.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ChargeCouponItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView couponTxt;

  @NonNull
  public final ImageView right;

  private ChargeCouponItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView couponTxt, @NonNull ImageView right) {
    this.rootView = rootView;
    this.couponTxt = couponTxt;
    this.right = right;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeCouponItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeCouponItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for its layout params and does not attach the root, because
    // attachToRoot is false. If attachToParent is true, parent must be non-null or the addView
    // call below fails.
    View root = inflater.inflate(R.layout.charge_coupon_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeCouponItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.coupon_txt;
      TextView couponTxt = ViewBindings.findChildViewById(rootView, id);
      if (couponTxt == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. Since id is reassigned before each
      // lookup, a layout that has coupon_txt but lacks right produces a message naming right.
      return new ChargeCouponItemLayoutBinding((RelativeLayout) rootView, couponTxt, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
