/*
 * Binds the store_v3_a6_layout resource, which pairs a RecyclerView for the book list with an
 * included title section. bind finds both by id under the ConstraintLayout root and wraps the
 * title view in a LayoutBookStoreTitleBinding. The title's own views are then reached through
 * titleGroup.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class StoreV3A6LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final LayoutBookStoreTitleBinding titleGroup;

  private StoreV3A6LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull LayoutBookStoreTitleBinding titleGroup) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3A6LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3A6LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the flag below decides, and it needs a non-null parent when
    // true.
    View root = inflater.inflate(R.layout.store_v3_a6_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3A6LayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.book_list;
      // book_list is checked first, so when both views are absent the exception names book_list.
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.title_group;
      View titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }
      // The title view is handed to its own binding's bind only after book_list was found. The
      // outer object is built only if that call returns.
      LayoutBookStoreTitleBinding binding_titleGroup = LayoutBookStoreTitleBinding.bind(titleGroup);

      return new StoreV3A6LayoutBinding((ConstraintLayout) rootView, bookList, binding_titleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
