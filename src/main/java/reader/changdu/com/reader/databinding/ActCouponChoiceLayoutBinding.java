/*
 * Holds typed references to the coupon-choice layout: a RelativeLayout root containing a
 * couponList RecyclerView, a hasNoCoupon LinearLayout, a NavigationBar and an unuseCoupon
 * TextView. inflate builds the tree and passes it to bind. bind looks up the four children by ID
 * and constructs the binding only when all are present.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActCouponChoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final LinearLayout hasNoCoupon;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView unuseCoupon;

  private ActCouponChoiceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView couponList, @NonNull LinearLayout hasNoCoupon,
      @NonNull NavigationBar navigationBar, @NonNull TextView unuseCoupon) {
    this.rootView = rootView;
    this.couponList = couponList;
    this.hasNoCoupon = hasNoCoupon;
    this.navigationBar = navigationBar;
    this.unuseCoupon = unuseCoupon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCouponChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCouponChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_coupon_choice_layout, parent, false);
    // The view is added after inflation rather than by inflate itself, so root stays the layout
    // root handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCouponChoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run coupon_list, has_no_coupon, navigationBar, unuse_coupon; the first null jumps
    // past the return to the throw.
    missingId: {
      id = R.id.coupon_list;
      RecyclerView couponList = ViewBindings.findChildViewById(rootView, id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.has_no_coupon;
      LinearLayout hasNoCoupon = ViewBindings.findChildViewById(rootView, id);
      if (hasNoCoupon == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.unuse_coupon;
      TextView unuseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (unuseCoupon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type raises
      // ClassCastException here, after all lookups have passed.
      return new ActCouponChoiceLayoutBinding((RelativeLayout) rootView, couponList, hasNoCoupon,
          navigationBar, unuseCoupon);
    }
    // Turns the ID left in id into its resource name for the message; for example, it resolves
    // R.id.unuse_coupon when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
