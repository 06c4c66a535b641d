/*
 * Binds the activity_coin_bundle layout: inflate creates the view tree and passes its root to
 * bind. bind resolves nine required children by id and wraps them, with the ConstraintLayout root,
 * in an immutable holder. A missing child aborts binding with a NullPointerException naming that
 * id, so the layout and this holder must list the same ids.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.ExpandableHeightListView;

import reader.changdu.com.reader.R;

public final class ActivityCoinBundleBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bundles;

  /**
   * NavigationBar and ExpandableHeightListView are project views; only their presence by id is
   * checked here.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final ExpandableHeightListView rules;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View userInfoBg;

  @NonNull
  public final TextView userInfoSubTitle;

  @NonNull
  public final TextView userInfoTitle;

  private ActivityCoinBundleBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView bundles, @NonNull NavigationBar navigationBar, @NonNull RecyclerView payWays, @NonNull TextView ruleTv, @NonNull ExpandableHeightListView rules, @NonNull NestedScrollView scrollView, @NonNull View userInfoBg, @NonNull TextView userInfoSubTitle, @NonNull TextView userInfoTitle) {
    this.rootView = rootView;
    this.bundles = bundles;
    this.navigationBar = navigationBar;
    this.payWays = payWays;
    this.ruleTv = ruleTv;
    this.rules = rules;
    this.scrollView = scrollView;
    this.userInfoBg = userInfoBg;
    this.userInfoSubTitle = userInfoSubTitle;
    this.userInfoTitle = userInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinBundleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root's layout_* attributes from XML get no LayoutParams from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coin_bundle, parent, false);
    // parent is @Nullable but must be non-null on this branch, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBundleBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks to the throw below, and only a full pass reaches
    // the return.
    missingId: {
      id = R.id.bundles;
      RecyclerView bundles = ViewBindings.findChildViewById(rootView, id);
      if (bundles == null) {
        break missingId;
      }

      // Lookups run in this order, so with both navigation_bar and rules absent the error names
      // navigation_bar.
      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      TextView ruleTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTv == null) {
        break missingId;
      }

      id = R.id.rules;
      ExpandableHeightListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.user_info_bg;
      View userInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBg == null) {
        break missingId;
      }

      id = R.id.user_info_sub_title;
      TextView userInfoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSubTitle == null) {
        break missingId;
      }

      id = R.id.user_info_title;
      TextView userInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTitle == null) {
        break missingId;
      }

      // The argument order must match the parameter list; swapping two RecyclerView arguments such
      // as bundles and payWays would compile yet bind the wrong views.
      return new ActivityCoinBundleBinding((ConstraintLayout) rootView, bundles, navigationBar, payWays, ruleTv, rules, scrollView, userInfoBg, userInfoSubTitle, userInfoTitle);
    }
    // getResourceName turns the numeric id into a readable name; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
