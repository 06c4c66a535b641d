/*
 * Binds the fourteen children of search_layout under a RelativeLayout root, including two
 * ViewStubs that are held but not inflated here. Callers reach it through either inflate overload
 * or by passing an existing view to bind. bind queries the ids in field order and constructs the
 * binding only when every one resolves. The first missing id becomes the message of a
 * NullPointerException, so later ids are never checked.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightListView;
import com.google.android.flexbox.FlexboxLayout;

import reader.changdu.com.reader.R;

public final class SearchLayoutBinding implements ViewBinding {
  /**
   * The layout's top RelativeLayout, separate from searchRl, which is looked up below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clearHistoryConfirm;

  @NonNull
  public final ImageView clearHistoryIv;

  @NonNull
  public final TextView commonBack;

  /**
   * A ScrollView nested inside the root, not the root itself, since the root must be a
   * RelativeLayout.
   */
  @NonNull
  public final ScrollView defaultLayout;

  @NonNull
  public final ExpandableHeightListView hotSearchList;

  @NonNull
  public final TextView removeTv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final FlexboxLayout searchHistoryFlex;

  @NonNull
  public final LinearLayout searchHistoryGroup;

  /**
   * Holds the unexpanded stub; once inflated it leaves the hierarchy, so the field no longer
   * refers to anything on screen.
   */
  @NonNull
  public final ViewStub searchResultLlStub;

  /**
   * Must be a descendant RelativeLayout with the search_rl id; the root does not count, because
   * the lookup skips the view it starts from.
   */
  @NonNull
  public final RelativeLayout searchRl;

  @NonNull
  public final ViewStub searchTipRlStub;

  @NonNull
  public final LinearLayout searchTop;

  /**
   * Typed as plain View, so whatever class carries title_bar is accepted without a cast failure.
   */
  @NonNull
  public final View titleBar;

  private SearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView clearHistoryConfirm, @NonNull ImageView clearHistoryIv,
      @NonNull TextView commonBack, @NonNull ScrollView defaultLayout,
      @NonNull ExpandableHeightListView hotSearchList, @NonNull TextView removeTv,
      @NonNull EditText searchEt, @NonNull FlexboxLayout searchHistoryFlex,
      @NonNull LinearLayout searchHistoryGroup, @NonNull ViewStub searchResultLlStub,
      @NonNull RelativeLayout searchRl, @NonNull ViewStub searchTipRlStub,
      @NonNull LinearLayout searchTop, @NonNull View titleBar) {
    this.rootView = rootView;
    this.clearHistoryConfirm = clearHistoryConfirm;
    this.clearHistoryIv = clearHistoryIv;
    this.commonBack = commonBack;
    this.defaultLayout = defaultLayout;
    this.hotSearchList = hotSearchList;
    this.removeTv = removeTv;
    this.searchEt = searchEt;
    this.searchHistoryFlex = searchHistoryFlex;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchResultLlStub = searchResultLlStub;
    this.searchRl = searchRl;
    this.searchTipRlStub = searchTipRlStub;
    this.searchTop = searchTop;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; nothing is attached until the explicit addView
    // below.
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.clear_history_confirm;
      TextView clearHistoryConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryConfirm == null) {
        break missingId;
      }

      id = R.id.clear_history_iv;
      ImageView clearHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryIv == null) {
        break missingId;
      }

      id = R.id.common_back;
      TextView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.default_layout;
      ScrollView defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_list;
      ExpandableHeightListView hotSearchList = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchList == null) {
        break missingId;
      }

      id = R.id.remove_tv;
      TextView removeTv = ViewBindings.findChildViewById(rootView, id);
      if (removeTv == null) {
        break missingId;
      }

      id = R.id.search_et;
      // Any view with search_et that is not an EditText throws ClassCastException here rather than
      // being reported as missing.
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_history_flex;
      FlexboxLayout searchHistoryFlex = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryFlex == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      LinearLayout searchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_result_ll_stub;
      // A stub that was already inflated before bind runs is gone from the tree, so this lookup
      // would fail with the stub's id as the error.
      ViewStub searchResultLlStub = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLlStub == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = ViewBindings.findChildViewById(rootView, id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.search_tip_rl_stub;
      ViewStub searchTipRlStub = ViewBindings.findChildViewById(rootView, id);
      if (searchTipRlStub == null) {
        break missingId;
      }

      id = R.id.search_top;
      LinearLayout searchTop = ViewBindings.findChildViewById(rootView, id);
      if (searchTop == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Checked last, so a layout lacking only title_bar passes the thirteen earlier lookups
      // before failing.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast comes after all fourteen lookups, so a missing child is reported before a
      // root that is not a RelativeLayout.
      return new SearchLayoutBinding((RelativeLayout) rootView, clearHistoryConfirm,
          clearHistoryIv, commonBack, defaultLayout, hotSearchList, removeTv, searchEt,
          searchHistoryFlex, searchHistoryGroup, searchResultLlStub, searchRl, searchTipRlStub,
          searchTop, titleBar);
    }
    // The message carries the full "package:id/name" form of whichever id stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
