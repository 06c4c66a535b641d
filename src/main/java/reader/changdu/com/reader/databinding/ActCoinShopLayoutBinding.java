/*
 * Gives typed access to the views of the act_coin_shop_layout resource, whose root is a
 * RelativeLayout. Both inflate methods funnel into bind, which checks eighteen required children
 * in order and passes them to the private constructor. One of them, vip_agreement, is an included
 * layout. Its root view is found like the others and then wrapped by
 * LayoutVipAgreementBinding.bind, and that nested binding is what gets stored. A missing child
 * aborts construction with an exception naming it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActCoinShopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chargeTips;

  @NonNull
  public final ViewPager2 coinBundles;

  @NonNull
  public final RecyclerView coinItems;

  @NonNull
  public final ViewPager2 coinVipPager;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponRemark;

  /**
   * A child ConstraintLayout found by id, distinct from the RelativeLayout that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  /**
   * A ConstraintLayout Group holds no children of its own; it references other views by id and
   * applies visibility changes to all of them, so toggling it shows or hides several views at
   * once.
   */
  @NonNull
  public final Group moreSubscribeGroup;

  @NonNull
  public final ImageView moreSubscribeIm;

  @NonNull
  public final TextView moreSubscribeTxt;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView payWayTitle;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final NestedScrollView scrollMainRoot;

  @NonNull
  public final ConstraintLayout subscribeGroup;

  @NonNull
  public final TextView subscribeTitle;

  @NonNull
  public final TextView title;

  /**
   * Holds the nested binding built from the included layout's root rather than a view.
   */
  @NonNull
  public final LayoutVipAgreementBinding vipAgreement;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which supply every
   * argument already checked for null.
   */
  private ActCoinShopLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chargeTips, @NonNull ViewPager2 coinBundles,
      @NonNull RecyclerView coinItems, @NonNull ViewPager2 coinVipPager,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponRemark,
      @NonNull ConstraintLayout mainRoot, @NonNull Group moreSubscribeGroup,
      @NonNull ImageView moreSubscribeIm, @NonNull TextView moreSubscribeTxt,
      @NonNull NavigationBar navigationBar, @NonNull TextView payWayTitle,
      @NonNull RecyclerView payWays, @NonNull NestedScrollView scrollMainRoot,
      @NonNull ConstraintLayout subscribeGroup, @NonNull TextView subscribeTitle,
      @NonNull TextView title, @NonNull LayoutVipAgreementBinding vipAgreement) {
    this.rootView = rootView;
    this.chargeTips = chargeTips;
    this.coinBundles = coinBundles;
    this.coinItems = coinItems;
    this.coinVipPager = coinVipPager;
    this.couponLayout = couponLayout;
    this.couponRemark = couponRemark;
    this.mainRoot = mainRoot;
    this.moreSubscribeGroup = moreSubscribeGroup;
    this.moreSubscribeIm = moreSubscribeIm;
    this.moreSubscribeTxt = moreSubscribeTxt;
    this.navigationBar = navigationBar;
    this.payWayTitle = payWayTitle;
    this.payWays = payWays;
    this.scrollMainRoot = scrollMainRoot;
    this.subscribeGroup = subscribeGroup;
    this.subscribeTitle = subscribeTitle;
    this.title = title;
    this.vipAgreement = vipAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCoinShopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCoinShopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_coin_shop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCoinShopLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each lookup sets id first, so breaking out leaves id naming the view that was not found.
    // Only the first miss is reported: if both coupon_remark and title are absent, the message
    // names coupon_remark, which is checked earlier.
    missingId: {
      id = R.id.charge_tips;
      TextView chargeTips = ViewBindings.findChildViewById(rootView, id);
      if (chargeTips == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      ViewPager2 coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_items;
      RecyclerView coinItems = ViewBindings.findChildViewById(rootView, id);
      if (coinItems == null) {
        break missingId;
      }

      id = R.id.coin_vip_pager;
      ViewPager2 coinVipPager = ViewBindings.findChildViewById(rootView, id);
      if (coinVipPager == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_remark;
      TextView couponRemark = ViewBindings.findChildViewById(rootView, id);
      if (couponRemark == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.more_subscribe_group;
      Group moreSubscribeGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreSubscribeGroup == null) {
        break missingId;
      }

      id = R.id.more_subscribe_im;
      ImageView moreSubscribeIm = ViewBindings.findChildViewById(rootView, id);
      if (moreSubscribeIm == null) {
        break missingId;
      }

      id = R.id.more_subscribe_txt;
      TextView moreSubscribeTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreSubscribeTxt == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pay_way_title;
      TextView payWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.scroll_main_root;
      NestedScrollView scrollMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollMainRoot == null) {
        break missingId;
      }

      id = R.id.subscribe_group;
      ConstraintLayout subscribeGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscribeGroup == null) {
        break missingId;
      }

      id = R.id.subscribe_title;
      TextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_agreement;
      // The included layout is first found as a plain View. Only after the null check is it handed
      // to LayoutVipAgreementBinding.bind, so a missing include is reported here under
      // vip_agreement.
      View vipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreement == null) {
        break missingId;
      }
      // Children inside the included layout are left to that nested bind call; this method does
      // not check them.
      LayoutVipAgreementBinding binding_vipAgreement = LayoutVipAgreementBinding.bind(vipAgreement);

      // Runs only when all eighteen lookups succeeded; the root must itself be a RelativeLayout or
      // the cast throws ClassCastException.
      return new ActCoinShopLayoutBinding((RelativeLayout) rootView, chargeTips, coinBundles,
          coinItems, coinVipPager, couponLayout, couponRemark, mainRoot, moreSubscribeGroup,
          moreSubscribeIm, moreSubscribeTxt, navigationBar, payWayTitle, payWays, scrollMainRoot,
          subscribeGroup, subscribeTitle, title, binding_vipAgreement);
    }
    // getResourceName yields the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
