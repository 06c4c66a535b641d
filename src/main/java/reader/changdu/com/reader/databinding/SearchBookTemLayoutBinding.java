/*
 * Binds the nine named children of search_book_tem_layout under a FrameLayout root. The inflate
 * overloads always route through bind, which finds each child by id in the order the fields are
 * declared. The first id that cannot be found ends the lookups and is reported by resource name in
 * a NullPointerException. The resulting object only holds references; it does not alter any view.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class SearchBookTemLayoutBinding implements ViewBinding {
  /**
   * The layout's top FrameLayout, distinct from coverCv, which bind finds further down the tree.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView classify;

  @NonNull
  public final StoreBookCoverView cover;

  /**
   * Found by id below the root rather than taken from it, so the layout needs a second FrameLayout
   * carrying cover_cv.
   */
  @NonNull
  public final FrameLayout coverCv;

  @NonNull
  public final RoundedImageView flag;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView numCount;

  @NonNull
  public final TextView score;

  private SearchBookTemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView author,
      @NonNull TextView bookName, @NonNull TextView classify, @NonNull StoreBookCoverView cover,
      @NonNull FrameLayout coverCv, @NonNull RoundedImageView flag, @NonNull TextView introduce,
      @NonNull TextView numCount, @NonNull TextView score) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.classify = classify;
    this.cover = cover;
    this.coverCv = coverCv;
    this.flag = flag;
    this.introduce = introduce;
    this.numCount = numCount;
    this.score = score;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookTemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBookTemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the same detached root whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.search_book_tem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBookTemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.author;
      // A view with this id that is not a TextView throws ClassCastException instead of being
      // treated as missing.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.cover;
      // Only the id and the StoreBookCoverView class are checked here; nothing about the view's
      // state is inspected.
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_cv;
      FrameLayout coverCv = ViewBindings.findChildViewById(rootView, id);
      if (coverCv == null) {
        break missingId;
      }

      id = R.id.flag;
      RoundedImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.num_count;
      TextView numCount = ViewBindings.findChildViewById(rootView, id);
      if (numCount == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a FrameLayout for this cast
      // to pass.
      return new SearchBookTemLayoutBinding((FrameLayout) rootView, author, bookName, classify,
          cover, coverCv, flag, introduce, numCount, score);
    }
    // If author exists but book_name does not, id still equals R.id.book_name, the later ids are
    // never looked up, and the message ends with book_name's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
