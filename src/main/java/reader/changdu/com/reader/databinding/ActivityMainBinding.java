/*
 * Binds the activity_main layout: a tab bar container, a fragment container, a divider and four
 * tab items. Each tab item is an included layout bound through MainTabItemLayoutBinding. inflate
 * always inflates detached, optionally adds the root to a parent, then calls bind. For the four
 * tabs, bind finds the included root and binds it at once, so those fields expose nested bindings
 * rather than raw views. The first absent id stops the process with a NullPointerException naming
 * it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.SpaceView;

import reader.changdu.com.reader.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTab;

  @NonNull
  public final FrameLayout fragmentGroup;

  @NonNull
  public final SpaceView line;

  /**
   * Holds a nested binding, not a View; its root is the view found under shelf_tab, and the other
   * three tab fields work the same way.
   */
  @NonNull
  public final MainTabItemLayoutBinding shelfTab;

  @NonNull
  public final MainTabItemLayoutBinding storeTab;

  @NonNull
  public final MainTabItemLayoutBinding userTab;

  @NonNull
  public final MainTabItemLayoutBinding welfareTab;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomTab,
      @NonNull FrameLayout fragmentGroup, @NonNull SpaceView line,
      @NonNull MainTabItemLayoutBinding shelfTab, @NonNull MainTabItemLayoutBinding storeTab,
      @NonNull MainTabItemLayoutBinding userTab, @NonNull MainTabItemLayoutBinding welfareTab) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.fragmentGroup = fragmentGroup;
    this.line = line;
    this.shelfTab = shelfTab;
    this.storeTab = storeTab;
    this.userTab = userTab;
    this.welfareTab = welfareTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root, so the cast in bind applies
    // to it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottom_tab;
      LinearLayout bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.fragment_group;
      FrameLayout fragmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroup == null) {
        break missingId;
      }

      id = R.id.line;
      SpaceView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.shelf_tab;
      // Found as a plain View, because the field stores the nested binding built from it in the
      // next step rather than the view.
      View shelfTab = ViewBindings.findChildViewById(rootView, id);
      if (shelfTab == null) {
        break missingId;
      }
      // Runs before the store tab is looked up. Any exception from the nested bind propagates at
      // once, and the later ids are never checked.
      MainTabItemLayoutBinding binding_shelfTab = MainTabItemLayoutBinding.bind(shelfTab);

      id = R.id.store_tab;
      View storeTab = ViewBindings.findChildViewById(rootView, id);
      if (storeTab == null) {
        break missingId;
      }
      MainTabItemLayoutBinding binding_storeTab = MainTabItemLayoutBinding.bind(storeTab);

      id = R.id.user_tab;
      View userTab = ViewBindings.findChildViewById(rootView, id);
      if (userTab == null) {
        break missingId;
      }
      MainTabItemLayoutBinding binding_userTab = MainTabItemLayoutBinding.bind(userTab);

      id = R.id.welfare_tab;
      View welfareTab = ViewBindings.findChildViewById(rootView, id);
      if (welfareTab == null) {
        break missingId;
      }
      MainTabItemLayoutBinding binding_welfareTab = MainTabItemLayoutBinding.bind(welfareTab);

      // Needs a ConstraintLayout root; the four nested bindings are passed in place of the tab
      // views.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomTab, fragmentGroup, line,
          binding_shelfTab, binding_storeTab, binding_userTab, binding_welfareTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
