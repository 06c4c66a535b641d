/*
 * Binds the list_item_tag_search layout, a ConstraintLayout root with seven required children:
 * four TextView fields, one ImageView and two RoundedImageView fields. bind looks each one up by
 * id, stops at the first absent one, and passes all seven to the private constructor. As a result,
 * every public field of a returned binding refers to a view inside the root.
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

public final class ListItemTagSearchBinding implements ViewBinding {
  /**
   * getRoot returns this with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView hotImg;

  @NonNull
  public final RoundedImageView rankGroup;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final TextView readNum;

  private ListItemTagSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView bookName, @NonNull RoundedImageView cover, @NonNull ImageView hotImg,
      @NonNull RoundedImageView rankGroup, @NonNull TextView rankTv, @NonNull TextView readNum) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.cover = cover;
    this.hotImg = hotImg;
    this.rankGroup = rankGroup;
    this.rankTv = rankTv;
    this.readNum = readNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTagSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTagSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTagSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.author;
      // findChildViewById searches the views below rootView, so an id set only on the root itself
      // would not be found here.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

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

      id = R.id.hot_img;
      ImageView hotImg = ViewBindings.findChildViewById(rootView, id);
      if (hotImg == null) {
        break missingId;
      }

      id = R.id.rank_group;
      // rank_group is read as a RoundedImageView, the same class as cover. A layout that makes it
      // another view class fails the assignment with ClassCastException.
      RoundedImageView rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.rank_tv;
      TextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      // Reached only after all seven lookups. The cast requires the layout's top element to be a
      // ConstraintLayout.
      return new ListItemTagSearchBinding((ConstraintLayout) rootView, author, bookName, cover,
          hotImg, rankGroup, rankTv, readNum);
    }
    // For example, a layout without read_num passes the first six lookups and reports read_num
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
