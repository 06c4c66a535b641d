/*
 * Holds typed references to the exchange list layout: a LinearLayout root with an exchangeList
 * RecyclerView, a NavigationBar and a SmartRefreshLayout. Both inflate overloads pass the inflated
 * root to bind, which resolves the three children and constructs the binding only when all exist.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActExchangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView exchangeList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  private ActExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView exchangeList, @NonNull NavigationBar navigationBar,
      @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.exchangeList = exchangeList;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_exchange_layout, parent, false);
    // Attaching after inflate keeps root the layout root; a null parent with attachToParent true
    // throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any of the three lookups breaks out of this block, skipping the return below.
    missingId: {
      id = R.id.exchange_list;
      RecyclerView exchangeList = ViewBindings.findChildViewById(rootView, id);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // Reached only with all three children present; the root must be a LinearLayout for the
      // cast.
      return new ActExchangeLayoutBinding((LinearLayout) rootView, exchangeList, navigationBar,
          refreshGroup);
    }
    // Example: if refresh_group alone is missing, id holds R.id.refresh_group and the exception
    // text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
