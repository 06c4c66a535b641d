/*
 * Binds search_tip_layout, whose RelativeLayout root carries its own id and holds one ListView.
 * bind looks up only the list and takes the second RelativeLayout reference straight from the
 * root. It throws a NullPointerException naming search_tip_list when that list is absent.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class SearchTipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView searchTipList;

  /**
   * The same object as rootView, exposed publicly under the layout's own id.
   */
  @NonNull
  public final RelativeLayout searchTipRl;

  private SearchTipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView searchTipList, @NonNull RelativeLayout searchTipRl) {
    this.rootView = rootView;
    this.searchTipList = searchTipList;
    this.searchTipRl = searchTipRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTipLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.search_tip_list;
      ListView searchTipList = ViewBindings.findChildViewById(rootView, id);
      if (searchTipList == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById searches only below
      // the starting view and would never return the root itself.
      RelativeLayout searchTipRl = (RelativeLayout) rootView;

      // The root must be a RelativeLayout; otherwise both casts fail with ClassCastException once
      // the list has been found.
      return new SearchTipLayoutBinding((RelativeLayout) rootView, searchTipList, searchTipRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
