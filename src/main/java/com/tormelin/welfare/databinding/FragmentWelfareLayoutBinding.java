/*
 * Gives typed, non-null references to the views of fragment_welfare_layout. Both inflate methods
 * inflate the layout without attaching it, add the root to the parent only when asked, and hand
 * the root to bind. bind looks each required view up by id in a fixed order and builds the binding
 * only if all eleven are found. The root must be a CoordinatorLayout, and the three ViewStub
 * fields come back uninflated for callers to inflate later.
 */
package com.tormelin.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.welfare.R;

public final class FragmentWelfareLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewStub bottomFloatStub;

  @NonNull
  public final ViewStub errorPageCommon;

  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final ImageView questionImgTop;

  @NonNull
  public final ViewStub signRewardListStub;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final LinearLayout tabTopGroup;

  @NonNull
  public final RecyclerView tabTopList;

  @NonNull
  public final LinearLayout topRootView;

  @NonNull
  public final LinearLayout userInfoGroup;

  @NonNull
  public final RecyclerView welfareList;

  private FragmentWelfareLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewStub bottomFloatStub, @NonNull ViewStub errorPageCommon, @NonNull LinearLayout navigationBar, @NonNull ImageView questionImgTop, @NonNull ViewStub signRewardListStub, @NonNull RecyclerView tabList, @NonNull LinearLayout tabTopGroup, @NonNull RecyclerView tabTopList, @NonNull LinearLayout topRootView, @NonNull LinearLayout userInfoGroup, @NonNull RecyclerView welfareList) {
    this.rootView = rootView;
    this.bottomFloatStub = bottomFloatStub;
    this.errorPageCommon = errorPageCommon;
    this.navigationBar = navigationBar;
    this.questionImgTop = questionImgTop;
    this.signRewardListStub = signRewardListStub;
    this.tabList = tabList;
    this.tabTopGroup = tabTopGroup;
    this.tabTopList = tabTopList;
    this.topRootView = topRootView;
    this.userInfoGroup = userInfoGroup;
    this.welfareList = welfareList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no LayoutParams are generated for the root, so layout_ attributes on the
    // root element of the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, because with attach set to true inflate would
    // return the parent, and bind needs the layout's own root; attaching happens in the next step
    // instead.
    View root = inflater.inflate(R.layout.fragment_welfare_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelfareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so the constructor call is skipped.
    missingId: {
      id = R.id.bottom_float_stub;
      // The lookups run in this order, so when several views are missing the error names the first
      // one, bottom_float_stub before the rest.
      ViewStub bottomFloatStub = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatStub == null) {
        break missingId;
      }

      id = R.id.error_page_common;
      ViewStub errorPageCommon = ViewBindings.findChildViewById(rootView, id);
      if (errorPageCommon == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.question_img_top;
      ImageView questionImgTop = ViewBindings.findChildViewById(rootView, id);
      if (questionImgTop == null) {
        break missingId;
      }

      id = R.id.sign_reward_list_stub;
      ViewStub signRewardListStub = ViewBindings.findChildViewById(rootView, id);
      if (signRewardListStub == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tab_top_group;
      LinearLayout tabTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabTopGroup == null) {
        break missingId;
      }

      id = R.id.tab_top_list;
      RecyclerView tabTopList = ViewBindings.findChildViewById(rootView, id);
      if (tabTopList == null) {
        break missingId;
      }

      id = R.id.top_root_view;
      LinearLayout topRootView = ViewBindings.findChildViewById(rootView, id);
      if (topRootView == null) {
        break missingId;
      }

      id = R.id.user_info_group;
      LinearLayout userInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (userInfoGroup == null) {
        break missingId;
      }

      id = R.id.welfare_list;
      RecyclerView welfareList = ViewBindings.findChildViewById(rootView, id);
      if (welfareList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentWelfareLayoutBinding((CoordinatorLayout) rootView, bottomFloatStub, errorPageCommon, navigationBar, questionImgTop, signRewardListStub, tabList, tabTopGroup, tabTopList, topRootView, userInfoGroup, welfareList);
    }
    // getResourceName gives the package:type/entry form, for example a name ending in
    // id/welfare_list when that list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
