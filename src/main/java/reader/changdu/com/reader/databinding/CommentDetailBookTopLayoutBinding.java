/*
 * Binds the book header of the comment detail screen. bind looks up the author, book name, comment
 * count, cover, rating bar and score text by id under a LinearLayout root and returns them in one
 * holder; inflate creates that root from the layout resource first. The six lookups run in
 * declaration order and the first absent view aborts binding, so an instance always carries six
 * non-null views.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import reader.changdu.com.reader.R;

public final class CommentDetailBookTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final MaterialRatingBar rating;

  @NonNull
  public final TextView scoreTv;

  /**
   * The constructor is private, so instances come only from bind, which checks each argument
   * before calling it.
   */
  private CommentDetailBookTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView author, @NonNull TextView bookName, @NonNull TextView commentCount,
      @NonNull RoundedImageView cover, @NonNull MaterialRatingBar rating,
      @NonNull TextView scoreTv) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.commentCount = commentCount;
    this.cover = cover;
    this.rating = rating;
    this.scoreTv = scoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailBookTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailBookTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params during inflation; attaching it is a separate step
    // below.
    View root = inflater.inflate(R.layout.comment_detail_book_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailBookTopLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.rating;
      // If the rating id exists but the view is not a MaterialRatingBar, this assignment casts and
      // throws ClassCastException rather than taking the missing-view path.
      MaterialRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // score_tv is the last check. A layout missing only score_tv passes five lookups and then
      // breaks out with id set to score_tv.
      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      return new CommentDetailBookTopLayoutBinding((LinearLayout) rootView, author, bookName,
          commentCount, cover, rating, scoreTv);
    }
    // The message is built from the resource name of the failed id, so it names the view in the
    // layout rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
