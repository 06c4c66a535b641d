/*
 * Binds the book_detail_similar_book_layout tree, a LinearLayout root with two TextViews and a
 * RoundedImageView, into final fields so item code sets text and images without id lookups. Both
 * inflate overloads pass their root to bind, and bind can also wrap a root inflated elsewhere, as
 * long as it carries all three ids.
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

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class BookDetailSimilarBookLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final TextView sameAuthor;

  private BookDetailSimilarBookLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookName, @NonNull RoundedImageView img, @NonNull TextView sameAuthor) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.img = img;
    this.sameAuthor = sameAuthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailSimilarBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailSimilarBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_detail_similar_book_layout, parent, false);
    // Because the view was inflated with attachToRoot false and is added by hand, root is the
    // layout's own LinearLayout rather than the parent, which is what bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailSimilarBookLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Reached only when book_name and img were both found; a missing same_author is reported by
      // its own id because id was reassigned just above.
      id = R.id.same_author;
      TextView sameAuthor = ViewBindings.findChildViewById(rootView, id);
      if (sameAuthor == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new BookDetailSimilarBookLayoutBinding((LinearLayout) rootView, bookName, img,
          sameAuthor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
