/*
 * Wraps an inflated book-store item layout and keeps typed references to its cover view, bottom
 * background view, description and name texts, and tag list. An instance comes from inflate, which
 * inflates the layout and passes its root to bind, or from calling bind directly on a view that
 * already holds the layout. bind finds each child by resource ID and throws if any is absent, so
 * every public field is non-null once an instance exists.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class LayoutBookStoreH1ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final View bottomBgView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView tags;

  private LayoutBookStoreH1ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull View bottomBgView, @NonNull TextView desc,
      @NonNull TextView name, @NonNull RecyclerView tags) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bottomBgView = bottomBgView;
    this.desc = desc;
    this.name = name;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH1ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH1ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params here, and
    // addView below does the attaching, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.layout_book_store_h1_item, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH1ItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.bottom_bg_view;
      View bottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgView == null) {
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

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new LayoutBookStoreH1ItemBinding((ConstraintLayout) rootView, bookCover, bottomBgView,
          desc, name, tags);
    }
    // id still holds the lookup that broke out. For example, if desc and tags are both absent, the
    // break after the desc lookup leaves id at R.id.desc, so the message names desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
