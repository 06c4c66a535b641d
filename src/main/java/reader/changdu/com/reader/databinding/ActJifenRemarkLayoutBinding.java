/*
 * Binds act_jifen_remark_layout: two TextViews, two LinearLayout panels, a NavigationBar, a
 * SmartRefreshLayout and a ListView, under a LinearLayout root. Either inflate overload ends in
 * bind. bind checks seven ids in a fixed order and constructs the binding only when every one is
 * present. Otherwise it throws with the resource name of the first missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActJifenRemarkLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind means the inflated layout must have a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gainText;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelNoData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final ListView remarkList;

  @NonNull
  public final TextView useText;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   */
  private ActJifenRemarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gainText, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout panelInfo, @NonNull LinearLayout panelNoData,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull ListView remarkList,
      @NonNull TextView useText) {
    this.rootView = rootView;
    this.gainText = gainText;
    this.navigationBar = navigationBar;
    this.panelInfo = panelInfo;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.remarkList = remarkList;
    this.useText = useText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Passing false makes inflate return the inflated
    // root, which bind then searches.
    View root = inflater.inflate(R.layout.act_jifen_remark_layout, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Example: if panel_info is missing, gain_text and navigationBar have been found, id has just
    // been set to R.id.panel_info, and the break jumps to the throw with that id, so the remaining
    // four ids are never looked up.
    missingId: {
      id = R.id.gain_text;
      TextView gainText = ViewBindings.findChildViewById(rootView, id);
      if (gainText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_info;
      LinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      LinearLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.remark_list;
      ListView remarkList = ViewBindings.findChildViewById(rootView, id);
      if (remarkList == null) {
        break missingId;
      }

      id = R.id.use_text;
      TextView useText = ViewBindings.findChildViewById(rootView, id);
      if (useText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActJifenRemarkLayoutBinding((LinearLayout) rootView, gainText, navigationBar,
          panelInfo, panelNoData, refreshGroup, remarkList, useText);
    }
    // The message carries the entry name, for example ending in id/panel_info, instead of the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
