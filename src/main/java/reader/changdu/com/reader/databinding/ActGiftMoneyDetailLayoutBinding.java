/*
 * Binds the act_gift_money_detail_layout views, including a nested binding for an included no-data
 * layout. bind looks up eight child ids in turn. For no_data_layout it first finds the plain View
 * and then passes it to NoDataLayoutBinding.bind, so the noDataLayout field holds a binding object
 * rather than a view. inflate inflates the resource and delegates to bind, so both ways of
 * creating the binding share the same checks.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActGiftMoneyDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final TextView giftNum1;

  @NonNull
  public final TextView giftTip;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout noDataGroup;

  /**
   * Holds a binding, not a view. Its views are reached through that binding's own fields, and the
   * view it was built from is the one with id no_data_layout.
   */
  @NonNull
  public final NoDataLayoutBinding noDataLayout;

  @NonNull
  public final LinearLayout top;

  private ActGiftMoneyDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView giftList, @NonNull TextView giftNum, @NonNull TextView giftNum1,
      @NonNull TextView giftTip, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout noDataGroup, @NonNull NoDataLayoutBinding noDataLayout,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.giftList = giftList;
    this.giftNum = giftNum;
    this.giftNum1 = giftNum1;
    this.giftTip = giftTip;
    this.navigationBar = navigationBar;
    this.noDataGroup = noDataGroup;
    this.noDataLayout = noDataLayout;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGiftMoneyDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGiftMoneyDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, so inflate returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.act_gift_money_detail_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGiftMoneyDetailLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Every lookup sets id first, so whichever lookup returns null leaves its own id behind for
    // the message after the block.
    missingId: {
      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.gift_num_1;
      TextView giftNum1 = ViewBindings.findChildViewById(rootView, id);
      if (giftNum1 == null) {
        break missingId;
      }

      id = R.id.gift_tip;
      TextView giftTip = ViewBindings.findChildViewById(rootView, id);
      if (giftTip == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_data_group;
      LinearLayout noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      // Looked up as a plain View because the field stores a binding. The null check here covers
      // only the lookup of the included root.
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Built before top is looked up. If top then turns out to be missing, this nested binding is
      // discarded along with the views already found.
      NoDataLayoutBinding binding_noDataLayout = NoDataLayoutBinding.bind(noDataLayout);

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw view, in the noDataLayout slot. The root cast
      // requires a LinearLayout.
      return new ActGiftMoneyDetailLayoutBinding((LinearLayout) rootView, giftList, giftNum,
          giftNum1, giftTip, navigationBar, noDataGroup, binding_noDataLayout, top);
    }
    // id holds the last id assigned, so a missing top is reported as top even though the nested
    // binding was already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
