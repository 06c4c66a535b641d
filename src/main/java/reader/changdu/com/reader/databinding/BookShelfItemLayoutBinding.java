/*
 * Binds the book_shelf_item_layout tree, a ConstraintLayout root holding a StoreBookCoverView, an
 * ImageView and four TextViews, into final fields. Both inflate overloads route into bind, which
 * looks up six children by id and also exposes the root a second time as mainGroup. A binding is
 * returned only when all six lookups succeed; otherwise bind throws, naming the first missing id.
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

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class BookShelfItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView delBtn;

  @NonNull
  public final ImageView leftCorner;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout mainGroup;

  @NonNull
  public final TextView readNum;

  @NonNull
  public final TextView updateCount;

  private BookShelfItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookName, @NonNull StoreBookCoverView cover, @NonNull TextView delBtn,
      @NonNull ImageView leftCorner, @NonNull ConstraintLayout mainGroup,
      @NonNull TextView readNum, @NonNull TextView updateCount) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.cover = cover;
    this.delBtn = delBtn;
    this.leftCorner = leftCorner;
    this.mainGroup = mainGroup;
    this.readNum = readNum;
    this.updateCount = updateCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_shelf_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, because addView is called on the
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.del_btn;
      TextView delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.left_corner;
      ImageView leftCorner = ViewBindings.findChildViewById(rootView, id);
      if (leftCorner == null) {
        break missingId;
      }

      // mainGroup is the root itself: findChildViewById only searches below the root, so the root
      // is cast instead of looked up, and no null check or id change happens here. id still holds
      // R.id.left_corner at this point, but it is reassigned before the next lookup.
      ConstraintLayout mainGroup = (ConstraintLayout) rootView;

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.update_count;
      TextView updateCount = ViewBindings.findChildViewById(rootView, id);
      if (updateCount == null) {
        break missingId;
      }

      // The cast repeats the one made for mainGroup, so both fields end up pointing at the same
      // ConstraintLayout.
      return new BookShelfItemLayoutBinding((ConstraintLayout) rootView, bookName, cover, delBtn,
          leftCorner, mainGroup, readNum, updateCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
