/*
 * Keeps typed references to the eight required children of the layout_chapter_pay_new_shop_new
 * layout, whose root must be a ConstraintLayout. Either inflate overload inflates the root and
 * passes it to bind. bind finds each child beneath the root by ID, in field order, and calls the
 * private constructor only when none is missing, so no public field of a returned object is null.
 * The first missing child stops the lookups and is named in a NullPointerException.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.bookread.R;

public final class LayoutChapterPayNewShopNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 coinBundlePager;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final ViewPager2 coinPackMonthly;

  @NonNull
  public final ViewPager2 coinVipPager;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  /**
   * A ConstraintLayout child with its own ID, separate from the root;
   * LayoutChapterPayNewShopBinding has no such field and does not require this ID.
   */
  @NonNull
  public final ConstraintLayout panelCoinBundles;

  @NonNull
  public final ConstraintLayout panelCoinPackMonthly;

  /**
   * Private, reached only from bind after all eight lookups succeed.
   */
  private LayoutChapterPayNewShopNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 coinBundlePager, @NonNull RecyclerView coinBundles,
      @NonNull ViewPager2 coinPackMonthly, @NonNull ViewPager2 coinVipPager,
      @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs,
      @NonNull ConstraintLayout panelCoinBundles,
      @NonNull ConstraintLayout panelCoinPackMonthly) {
    this.rootView = rootView;
    this.coinBundlePager = coinBundlePager;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.coinVipPager = coinVipPager;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelCoinBundles = panelCoinBundles;
    this.panelCoinPackMonthly = panelCoinPackMonthly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned unattached, with no parent to base its
    // layout params on.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching is done only by the explicit addView below, while
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // If coin_vip_pager and panel_coin_bundles were both absent, coin_vip_pager would be
      // reported, since it is looked up first.
      id = R.id.coin_bundle_pager;
      ViewPager2 coinBundlePager = ViewBindings.findChildViewById(rootView, id);
      if (coinBundlePager == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      RecyclerView coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_pack_monthly;
      ViewPager2 coinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (coinPackMonthly == null) {
        break missingId;
      }

      id = R.id.coin_vip_pager;
      ViewPager2 coinVipPager = ViewBindings.findChildViewById(rootView, id);
      if (coinVipPager == null) {
        break missingId;
      }

      id = R.id.more_charge;
      ImageView moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      id = R.id.new_tabs;
      RecyclerView newTabs = ViewBindings.findChildViewById(rootView, id);
      if (newTabs == null) {
        break missingId;
      }

      id = R.id.panel_coin_bundles;
      ConstraintLayout panelCoinBundles = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinBundles == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_monthly;
      ConstraintLayout panelCoinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackMonthly == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a ConstraintLayout.
      return new LayoutChapterPayNewShopNewBinding((ConstraintLayout) rootView, coinBundlePager,
          coinBundles, coinPackMonthly, coinVipPager, moreCharge, newTabs, panelCoinBundles,
          panelCoinPackMonthly);
    }
    // Only reached by a break, with id still set to the failed lookup's ID, which getResourceName
    // turns into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
