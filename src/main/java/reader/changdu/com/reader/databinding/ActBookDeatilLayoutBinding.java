/*
 * Holds typed references to the root RelativeLayout of R.layout.act_book_deatil_layout and nine of
 * its child views. inflate inflates that layout and always ends in bind, and a caller with an
 * already inflated view can call bind directly. bind looks up each child by id in a fixed order
 * and builds an instance only when all nine are found. Because the constructor is private and only
 * bind calls it, every public field of an existing instance is non-null.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActBookDeatilLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout addShelfRl;

  public final TextView addShelfTv;

  public final ConstraintLayout batchBuyRl;

  public final TextView batchBuyTv;

  public final TextView batchTip;

  public final ListView commentList;

  public final NavigationBar navigationBar;

  public final TextView readNowTv;

  public final SmartRefreshLayout refreshGroup;

  /**
   * Private, so each field is set exactly once, from a view that bind has already checked for
   * null.
   */
  private ActBookDeatilLayoutBinding(RelativeLayout rootView, RelativeLayout addShelfRl,
      TextView addShelfTv, ConstraintLayout batchBuyRl, TextView batchBuyTv, TextView batchTip,
      ListView commentList, NavigationBar navigationBar, TextView readNowTv,
      SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.addShelfRl = addShelfRl;
    this.addShelfTv = addShelfTv;
    this.batchBuyRl = batchBuyRl;
    this.batchBuyTv = batchBuyTv;
    this.batchTip = batchTip;
    this.commentList = commentList;
    this.navigationBar = navigationBar;
    this.readNowTv = readNowTv;
    this.refreshGroup = refreshGroup;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached anywhere and gets no layout params from a container.
   */
  public static ActBookDeatilLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActBookDeatilLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root for bind. A
    // given parent still supplies the root's layout params. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_book_deatil_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActBookDeatilLayoutBinding bind(View rootView) {
    int id;
    // Field name of the first required view that is not found.
    String missingName;
    // Each lookup sets missingName before searching. A null result breaks past the return to the
    // throw, so the error names the first missing view in lookup order.
    missingId: {
      id = R.id.add_shelf_rl;
      missingName = "addShelfRl";
      RelativeLayout addShelfRl = rootView.findViewById(id);
      if (addShelfRl == null) {
        break missingId;
      }

      id = R.id.add_shelf_tv;
      missingName = "addShelfTv";
      TextView addShelfTv = rootView.findViewById(id);
      if (addShelfTv == null) {
        break missingId;
      }

      id = R.id.batch_buy_rl;
      missingName = "batchBuyRl";
      ConstraintLayout batchBuyRl = rootView.findViewById(id);
      if (batchBuyRl == null) {
        break missingId;
      }

      id = R.id.batch_buy_tv;
      missingName = "batchBuyTv";
      TextView batchBuyTv = rootView.findViewById(id);
      if (batchBuyTv == null) {
        break missingId;
      }

      id = R.id.batch_tip;
      missingName = "batchTip";
      TextView batchTip = rootView.findViewById(id);
      if (batchTip == null) {
        break missingId;
      }

      id = R.id.comment_list;
      missingName = "commentList";
      ListView commentList = rootView.findViewById(id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      missingName = "navigationBar";
      NavigationBar navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.read_now_tv;
      missingName = "readNowTv";
      TextView readNowTv = rootView.findViewById(id);
      if (readNowTv == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      missingName = "refreshGroup";
      SmartRefreshLayout refreshGroup = rootView.findViewById(id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, and any other type throws
      // ClassCastException.
      return new ActBookDeatilLayoutBinding((RelativeLayout) rootView, addShelfRl, addShelfTv,
          batchBuyRl, batchBuyTv, batchTip, commentList, navigationBar, readNowTv, refreshGroup);
    }
    // Reached only through a break. If batch_tip is absent while the four earlier views exist, the
    // message is "Missing required view with ID: batchTip".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
