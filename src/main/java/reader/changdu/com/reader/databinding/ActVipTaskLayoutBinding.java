/*
 * Binds the act_vip_task_layout layout to typed fields for its LinearLayout root and three
 * required children: a grid view, a navigation bar and a LinearLayout. inflate builds the layout
 * and hands its root to bind, and bind can also be called on a view inflated elsewhere. bind
 * checks the ids in the order of the fields and throws a NullPointerException naming the first one
 * it cannot find.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.view.ExpandableHeightGridView;

import reader.changdu.com.reader.R;

public final class ActVipTaskLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightGridView bookList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout rules;

  private ActVipTaskLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightGridView bookList, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout rules) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.navigationBar = navigationBar;
    this.rules = rules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVipTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVipTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout itself; a given parent only supplies
    // layout parameters until addView attaches the view.
    View root = inflater.inflate(R.layout.act_vip_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVipTaskLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Because the lookups run in a fixed order, a layout missing several of book_list,
      // navigationBar and rules reports only the first of them.
      id = R.id.book_list;
      ExpandableHeightGridView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rules;
      LinearLayout rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout's top view to
      // be a LinearLayout.
      return new ActVipTaskLayoutBinding((LinearLayout) rootView, bookList, navigationBar, rules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
