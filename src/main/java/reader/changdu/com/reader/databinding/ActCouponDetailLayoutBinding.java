/*
 * Holds typed references to the coupon-detail layout: a LinearLayout root with a MagicIndicator
 * couponTab, a RecyclerView list, a SmartRefreshLayout, a hasNoCoupon LinearLayout and a
 * NavigationBar. Creation always runs through bind, either directly or from inflate. The private
 * constructor is reached only when all five children are found.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import reader.changdu.com.reader.R;

public final class ActCouponDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator couponTab;

  @NonNull
  public final LinearLayout hasNoCoupon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  private ActCouponDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator couponTab, @NonNull LinearLayout hasNoCoupon,
      @NonNull RecyclerView list, @NonNull NavigationBar navigationBar,
      @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.couponTab = couponTab;
    this.hasNoCoupon = hasNoCoupon;
    this.list = list;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCouponDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCouponDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets it supply the root's layout params; false keeps inflate from
    // attaching, which makes root the layout root.
    View root = inflater.inflate(R.layout.act_coupon_detail_layout, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails with NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCouponDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups leave this labelled block through break, so the throw after it runs only on a
    // missing view.
    missingId: {
      id = R.id.coupon_tab;
      MagicIndicator couponTab = ViewBindings.findChildViewById(rootView, id);
      if (couponTab == null) {
        break missingId;
      }

      id = R.id.has_no_coupon;
      LinearLayout hasNoCoupon = ViewBindings.findChildViewById(rootView, id);
      if (hasNoCoupon == null) {
        break missingId;
      }

      // Resolved like the others; if list is missing while coupon_tab and has_no_coupon exist, the
      // error names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      return new ActCouponDetailLayoutBinding((LinearLayout) rootView, couponTab, hasNoCoupon,
          list, navigationBar, refreshGroup);
    }
    // getResourceName turns the stored int ID into a readable name, so the message identifies the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
