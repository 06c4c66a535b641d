/*
 * Binds the book_shelf_search_layout layout: a LinearLayout root and one LinearLayout child,
 * searchBg. inflate builds the view tree and defers to bind, which looks up the child once and
 * throws if it is absent, so a returned holder always has both references set.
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

import reader.changdu.com.reader.R;

public final class BookShelfSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBg;

  private BookShelfSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchBg) {
    this.rootView = rootView;
    this.searchBg = searchBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always handed to the inflater as false and applied afterwards with
    // addView, so when it is true the parent must be non-null.
    View root = inflater.inflate(R.layout.book_shelf_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfSearchLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.search_bg;
      LinearLayout searchBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBg == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different root type makes this cast throw
      // ClassCastException rather than the missing-view error.
      return new BookShelfSearchLayoutBinding((LinearLayout) rootView, searchBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
