/*
 * Binds the store_normal_layout resource, whose root is a ConstraintLayout, to its list and
 * refresh views. inflate creates the layout and hands it to bind, which looks up book_store_list
 * and then refresh_group, throwing for the first one absent, and otherwise returns a binding whose
 * fields cannot change. getRoot gives back the inflated root.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.BetterRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class StoreNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterRecyclerView bookStoreList;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  private StoreNormalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView bookStoreList, @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.bookStoreList = bookStoreList;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root; the optional add to parent
    // follows as a separate step.
    View root = inflater.inflate(R.layout.store_normal_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreNormalLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // book_store_list is checked before refresh_group, so when both are missing only
      // book_store_list appears in the error.
      id = R.id.book_store_list;
      BetterRecyclerView bookStoreList = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreList == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws here
      // after both lookups succeed.
      return new StoreNormalLayoutBinding((ConstraintLayout) rootView, bookStoreList,
          refreshGroup);
    }
    // getResourceName converts the failed int id into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
