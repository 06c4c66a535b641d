/*
 * Binds a LinearLayout-rooted layout with a ViewPager2 of books, a name text, a description text
 * and an included title group. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves book_list, desc, name and title_group in that order and wraps the title group in
 * its own binding. If any id is missing, bind throws a NullPointerException naming the first one
 * not found.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import reader.changdu.com.reader.R;

public final class StoreV3S2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same id book_list is a RecyclerView in the A15 layout, so each binding's field type
   * follows its own layout, not the id.
   */
  @NonNull
  public final ViewPager2 bookList;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final LayoutBookStoreTitleBinding titleGroup;

  private StoreV3S2LayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 bookList, @NonNull TextView desc, @NonNull TextView name, @NonNull LayoutBookStoreTitleBinding titleGroup) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.desc = desc;
    this.name = name;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3S2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3S2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root is returned; attaching is done by hand below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.store_v3_s2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3S2LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_list;
      ViewPager2 bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title_group;
      View titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }
      // The included title view is handed to its own binding, so titleGroup exposes that layout's
      // views.
      LayoutBookStoreTitleBinding binding_titleGroup = LayoutBookStoreTitleBinding.bind(titleGroup);

      // Reached only when all four lookups succeeded; the cast needs a LinearLayout root.
      return new StoreV3S2LayoutBinding((LinearLayout) rootView, bookList, desc, name, binding_titleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
