/*
 * Binds the act_book_list_layout screen: a LinearLayout root holding a RecyclerView, a
 * NavigationBar, a SmartRefreshLayout and an included empty-state layout, which is exposed as its
 * own NoDataLayoutBinding. inflate builds the tree and passes it to bind. bind resolves the four
 * ids in order and builds the binding only if all of them are present.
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

public final class ActBookListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookListView;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * A nested binding rather than a view, so the empty-state children are reached through noData's
   * own fields. Its root is the view with id no_data.
   */
  @NonNull
  public final NoDataLayoutBinding noData;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  private ActBookListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookListView, @NonNull NavigationBar navigationBar,
      @NonNull NoDataLayoutBinding noData, @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.bookListView = bookListView;
    this.navigationBar = navigationBar;
    this.noData = noData;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBookListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.book_list_view;
      RecyclerView bookListView = ViewBindings.findChildViewById(rootView, id);
      if (bookListView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Typed as a plain View because only the included layout's root is needed here. Its children
      // are resolved by NoDataLayoutBinding.bind.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // The nested bind runs before refresh_group is looked up, so a view missing inside the
      // included layout throws from that call, with its own message, first.
      NoDataLayoutBinding binding_noData = NoDataLayoutBinding.bind(noData);

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      return new ActBookListLayoutBinding((LinearLayout) rootView, bookListView, navigationBar,
          binding_noData, refreshGroup);
    }
    // Same error path for all four lookups: id holds whichever one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
