/*
 * Binds act_goods_remark_layout: a NavigationBar, a LinearLayout no-data panel, a
 * SmartRefreshLayout and a ListView, under a LinearLayout root. inflate inflates the resource and
 * hands the root to bind. bind requires all four ids and throws, naming the first one it cannot
 * find.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActGoodsRemarkLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast means the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelNoData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final ListView remarkList;

  private ActGoodsRemarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelNoData,
      @NonNull SmartRefreshLayout refreshGroup, @NonNull ListView remarkList) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.remarkList = remarkList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root is returned. Attaching, if asked for,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.act_goods_remark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Order matters only for which id gets reported. If panel_no_data and remark_list are both
    // absent, the break happens at panel_no_data, so only that name appears in the message.
    missingId: {
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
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

      // Reached only after all four lookups returned views. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ActGoodsRemarkLayoutBinding((LinearLayout) rootView, navigationBar, panelNoData,
          refreshGroup, remarkList);
    }
    // Converts the stored id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
