/*
 * Binds the layout_chapter_pay_new_shop_d layout by keeping its four required children in final
 * fields: two RecyclerViews, an ImageView and a ViewPager2, all under a ConstraintLayout root.
 * inflate creates the root, attaches it only on request, and passes it to bind. bind builds the
 * object once every lookup succeeds and otherwise throws a NullPointerException naming the first
 * missing ID.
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

public final class LayoutChapterPayNewShopDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ViewPager2 panelSubModules;

  /**
   * Private so that only bind creates instances, and only with all four children found.
   */
  private LayoutChapterPayNewShopDBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView coinBundles, @NonNull ImageView moreCharge,
      @NonNull RecyclerView newTabs, @NonNull ViewPager2 panelSubModules) {
    this.rootView = rootView;
    this.coinBundles = coinBundles;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelSubModules = panelSubModules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params suited to parent
    // without being added; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // Checked in the order coin_bundles, more_charge, new_tabs, panel_sub_modules; with only
      // panel_sub_modules absent, three lookups succeed and the message names panel_sub_modules.
      id = R.id.coin_bundles;
      RecyclerView coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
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

      id = R.id.panel_sub_modules;
      ViewPager2 panelSubModules = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModules == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutChapterPayNewShopDBinding((ConstraintLayout) rootView, coinBundles,
          moreCharge, newTabs, panelSubModules);
    }
    // id holds the ID of the failed lookup; getResourceName gives its full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
