/*
 * Binds the four named views of the store book layout under a ConstraintLayout root: a background
 * view, a StoreBookCoverView, a name text and a LinearLayout row. The inflate overloads create the
 * view tree and defer to bind. bind finds the four children by id in order and constructs the
 * binding only after every one is found; the first absent id is reported through a
 * NullPointerException carrying its resource name.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class StoreV3A15BookLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout readNumGroup;

  private StoreV3A15BookLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView, @NonNull StoreBookCoverView bookCover, @NonNull TextView name, @NonNull LinearLayout readNumGroup) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bookCover = bookCover;
    this.name = name;
    this.readNumGroup = readNumGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3A15BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3A15BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the new root; when attachToParent is set
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.store_v3_a15_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3A15BookLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it holds the id that failed; with both
    // name and read_num_group absent, the message names name, which is checked first.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.book_cover;
      // findChildViewById returns whatever view has the id and the assignment casts it, so a
      // layout that gives book_cover another view type fails here with ClassCastException.
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.read_num_group;
      LinearLayout readNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (readNumGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, the type getRoot returns.
      return new StoreV3A15BookLayoutBinding((ConstraintLayout) rootView, bgView, bookCover, name, readNumGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
