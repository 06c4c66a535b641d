/*
 * Holds typed references to the children of the layout_chapter_pay_new_shop layout. Both inflate
 * overloads end in bind, which looks up nine required children beneath the root by ID. Only then
 * does bind call the private constructor, so each public field of a returned object is non-null.
 * If a child is absent, bind throws a NullPointerException naming the first missing ID in lookup
 * order. The root itself must be a ConstraintLayout because bind casts it.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.bookread.R;

public final class LayoutChapterPayNewShopBinding implements ViewBinding {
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

  /**
   * leftLine and rightLine are Guideline helpers, yet bind still requires both IDs, so a layout
   * lacking either one fails to bind.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ConstraintLayout panelCoinPackMonthly;

  @NonNull
  public final Guideline rightLine;

  /**
   * Private so that instances come only from bind, after all nine lookups have succeeded.
   */
  private LayoutChapterPayNewShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 coinBundlePager, @NonNull RecyclerView coinBundles,
      @NonNull ViewPager2 coinPackMonthly, @NonNull ViewPager2 coinVipPager,
      @NonNull Guideline leftLine, @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs,
      @NonNull ConstraintLayout panelCoinPackMonthly, @NonNull Guideline rightLine) {
    this.rootView = rootView;
    this.coinBundlePager = coinBundlePager;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.coinVipPager = coinVipPager;
    this.leftLine = leftLine;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelCoinPackMonthly = panelCoinPackMonthly;
    this.rightLine = rightLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching: parent still lets the inflater create
    // matching layout params for the root, and the adding happens below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order and the first null leaves the block, so if both coin_bundles
      // and new_tabs were absent the message would name coin_bundles.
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

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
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

      id = R.id.panel_coin_pack_monthly;
      ConstraintLayout panelCoinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackMonthly == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even after all
      // nine children were found.
      return new LayoutChapterPayNewShopBinding((ConstraintLayout) rootView, coinBundlePager,
          coinBundles, coinPackMonthly, coinVipPager, leftLine, moreCharge, newTabs,
          panelCoinPackMonthly, rightLine);
    }
    // Reached only through a break; id still holds the ID whose lookup failed, and getResourceName
    // turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
