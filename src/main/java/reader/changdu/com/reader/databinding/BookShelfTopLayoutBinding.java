/*
 * Binds the book_shelf_top_layout layout, whose ConstraintLayout root holds a book name, a rounded
 * cover image, a progress text and a read text. bind looks the four children up in a fixed order
 * and stops at the first that is absent, reporting that id. topMainView is not looked up but is
 * the same object as the root. inflate produces the tree and passes it straight to bind.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class BookShelfTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView read;

  /**
   * Same reference as rootView, kept under its own name alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout topMainView;

  private BookShelfTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookName, @NonNull RoundedImageView cover, @NonNull TextView progress,
      @NonNull TextView read, @NonNull ConstraintLayout topMainView) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.cover = cover;
    this.progress = progress;
    this.read = read;
    this.topMainView = topMainView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_shelf_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfTopLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups run book_name, cover, progress, read. If both cover and read are missing, only
    // cover is reported, because the first break ends the block.
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.read;
      TextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      // The root itself is used here, so this field can never be the cause of the missing-view
      // error.
      ConstraintLayout topMainView =(ConstraintLayout) rootView;

      return new BookShelfTopLayoutBinding((ConstraintLayout) rootView, bookName, cover, progress,
          read, topMainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
