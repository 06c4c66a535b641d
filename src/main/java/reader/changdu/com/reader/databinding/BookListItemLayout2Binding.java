/*
 * Binds the book_list_item_layout_2 tree, a ConstraintLayout root holding a StoreBookCoverView and
 * four TextViews, into final fields. Both inflate overloads route into bind, which resolves each
 * child once and either returns a fully populated binding or throws, so no field is ever left
 * null.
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

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class BookListItemLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView originCoin;

  private BookListItemLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName, @NonNull TextView coins,
      @NonNull TextView originCoin) {
    this.rootView = rootView;
    this.author = author;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.coins = coins;
    this.originCoin = originCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookListItemLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root then gets no layout params from a
    // container, so the three-argument form suits views placed into a list or other ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookListItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ConstraintLayout root itself, which
    // bind needs for its cast, whether or not it is attached below.
    View root = inflater.inflate(R.layout.book_list_item_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookListItemLayout2Binding bind(@NonNull View rootView) {
    // Five lookups run in field order author, book_cover, book_name, coins, origin_coin; id tracks
    // the current one so a failure names it.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.origin_coin;
      TextView originCoin = ViewBindings.findChildViewById(rootView, id);
      if (originCoin == null) {
        break missingId;
      }

      return new BookListItemLayout2Binding((ConstraintLayout) rootView, author, bookCover,
          bookName, coins, originCoin);
    }
    // For a missing coins view the exception message is the fixed prefix followed by the resource
    // name of R.id.coins, in package:id/coins form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
