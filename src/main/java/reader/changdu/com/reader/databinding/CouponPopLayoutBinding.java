/*
 * Binds the coupon_pop_layout resource, whose root is a FrameLayout holding an image view, a list
 * view and a text view. Construction goes through bind, directly or via inflate, and requires all
 * three children. The first absent child causes a NullPointerException carrying its resource name.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightListView;

import reader.changdu.com.reader.R;

public final class CouponPopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as the library's ExpandableHeightListView, so the view with ID coupon_list must be that
   * class or a subclass, or the assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final ExpandableHeightListView couponList;

  @NonNull
  public final TextView toUseCoupon;

  private CouponPopLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull ExpandableHeightListView couponList, @NonNull TextView toUseCoupon) {
    this.rootView = rootView;
    this.close = close;
    this.couponList = couponList;
    this.toUseCoupon = toUseCoupon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own FrameLayout. A true
    // attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.coupon_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null, so the order here decides which ID is reported when several
    // are absent.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coupon_list;
      ExpandableHeightListView couponList = ViewBindings.findChildViewById(rootView, id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.to_use_coupon;
      TextView toUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (toUseCoupon == null) {
        break missingId;
      }

      return new CouponPopLayoutBinding((FrameLayout) rootView, close, couponList, toUseCoupon);
    }
    // Runs only after a break, converting the recorded ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
