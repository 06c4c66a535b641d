/*
 * Gives typed access to the views of the act_read_history_layout layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up ten required children by ID in a
 * fixed order and calls the private constructor only if all of them are found. The binding keeps
 * the root and those children in final fields, so callers read views from one instance instead of
 * searching the tree again.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActReadHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView delCancel;

  @NonNull
  public final TextView delConfirm;

  @NonNull
  public final LinearLayout delConfirmGroup;

  @NonNull
  public final LinearLayout delFrame;

  @NonNull
  public final TextView delTitle;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout noneDate;

  @NonNull
  public final RecyclerView readHistory;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView toStoreView;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each field is set once
   * to a view inside the tree that rootView heads.
   */
  private ActReadHistoryLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView delCancel,
      @NonNull TextView delConfirm, @NonNull LinearLayout delConfirmGroup,
      @NonNull LinearLayout delFrame, @NonNull TextView delTitle,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout noneDate,
      @NonNull RecyclerView readHistory, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView toStoreView) {
    this.rootView = rootView;
    this.delCancel = delCancel;
    this.delConfirm = delConfirm;
    this.delConfirmGroup = delConfirmGroup;
    this.delFrame = delFrame;
    this.delTitle = delTitle;
    this.navigationBar = navigationBar;
    this.noneDate = noneDate;
    this.readHistory = readHistory;
    this.refreshGroup = refreshGroup;
    this.toStoreView = toStoreView;
  }

  /**
   * Returns the layout's top view, narrowed from View to RelativeLayout because bind casts the
   * root to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActReadHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params from, so layout_*
    // attributes on the root element are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActReadHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set it would return parent rather
    // than the layout's root, and bind needs the layout's own root. parent is still passed so the
    // root gets layout params suited to it.
    View root = inflater.inflate(R.layout.act_read_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActReadHistoryLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // The labeled block is an early exit: any failed lookup breaks to the throw below, and only a
    // full pass reaches the return. Lookup order decides which ID is reported. If del_confirm and
    // navigationBar are both missing, del_cancel is found, id becomes del_confirm, the break
    // fires, and only del_confirm is named.
    missingId: {
      id = R.id.del_cancel;
      TextView delCancel = ViewBindings.findChildViewById(rootView, id);
      if (delCancel == null) {
        break missingId;
      }

      id = R.id.del_confirm;
      TextView delConfirm = ViewBindings.findChildViewById(rootView, id);
      if (delConfirm == null) {
        break missingId;
      }

      id = R.id.del_confirm_group;
      LinearLayout delConfirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (delConfirmGroup == null) {
        break missingId;
      }

      id = R.id.del_frame;
      LinearLayout delFrame = ViewBindings.findChildViewById(rootView, id);
      if (delFrame == null) {
        break missingId;
      }

      id = R.id.del_title;
      TextView delTitle = ViewBindings.findChildViewById(rootView, id);
      if (delTitle == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.none_date;
      LinearLayout noneDate = ViewBindings.findChildViewById(rootView, id);
      if (noneDate == null) {
        break missingId;
      }

      id = R.id.read_history;
      RecyclerView readHistory = ViewBindings.findChildViewById(rootView, id);
      if (readHistory == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.to_store_view;
      TextView toStoreView = ViewBindings.findChildViewById(rootView, id);
      if (toStoreView == null) {
        break missingId;
      }

      // The cast requires the passed root to be a RelativeLayout; any other view type fails here
      // with ClassCastException rather than the missing-view error.
      return new ActReadHistoryLayoutBinding((RelativeLayout) rootView, delCancel, delConfirm,
          delConfirmGroup, delFrame, delTitle, navigationBar, noneDate, readHistory, refreshGroup,
          toStoreView);
    }
    // getResourceName yields the qualified name in package:id/entry form, so the message shows a
    // readable ID instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
