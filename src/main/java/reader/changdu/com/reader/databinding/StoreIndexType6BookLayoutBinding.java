/*
 * Binds the store_index_type_6_book_layout resource, whose root is a LinearLayout, to three typed
 * child fields. inflate creates the layout and calls bind, which requires every child id and
 * throws, naming the first one it cannot find.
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

public final class StoreIndexType6BookLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView readNum;

  private StoreIndexType6BookLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookName, @NonNull RoundedImageView cover, @NonNull TextView readNum) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.cover = cover;
    this.readNum = readNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreIndexType6BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreIndexType6BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned, not the parent; attaching is done
    // next, and only when asked.
    View root = inflater.inflate(R.layout.store_index_type_6_book_layout, parent, false);
    // attachToParent true with a null parent fails at this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreIndexType6BookLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Checked in the order book_name, cover, read_num; the first miss stops the search and leaves
    // id set to that resource.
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

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      // Reached only when all three views were found, so every field of the new binding is
      // non-null.
      return new StoreIndexType6BookLayoutBinding((LinearLayout) rootView, bookName, cover,
          readNum);
    }
    // The full resource name gives the message the readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
