/*
 * Binds the store_read_last_layout resource, whose root is a ConstraintLayout, to six typed
 * children. inflate creates the layout and passes it to bind, which looks up each child id in
 * order and throws, naming the first one missing. Only when all six are present does it cast the
 * root and build the binding, whose public final fields then refer to the same views for its whole
 * life. getRoot returns that root for attaching or display.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class StoreReadLastLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView toRead;

  /**
   * Private, so every instance comes from bind after all six lookups succeeded; no null checks are
   * repeated here.
   */
  private StoreReadLastLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull RoundedImageView bookCover, @NonNull TextView bookName,
      @NonNull TextView chapterName, @NonNull ImageView close, @NonNull TextView toRead) {
    this.rootView = rootView;
    this.bg = bg;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.chapterName = chapterName;
    this.close = close;
    this.toRead = toRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreReadLastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes yield no layout params until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreReadLastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root rather than parent.
    View root = inflater.inflate(R.layout.store_read_last_layout, parent, false);
    // A null parent combined with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreReadLastLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_cover;
      // Each lookup runs only if every earlier one succeeded, so at most one missing id is ever
      // reported.
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.close;
      // Declared as ImageView, so the view found under this id must be an ImageView or a subclass.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.to_read;
      TextView toRead = ViewBindings.findChildViewById(rootView, id);
      if (toRead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // six children found.
      return new StoreReadLastLayoutBinding((ConstraintLayout) rootView, bg, bookCover, bookName,
          chapterName, close, toRead);
    }
    // Only a break reaches here; the message carries the full resource name of the first missing
    // view rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
