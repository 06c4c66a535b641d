/*
 * Binds the store_index_best_sell_book_layout views: a ConstraintLayout root holding four
 * TextViews and two RoundedImageViews. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the six children one after another and returns a binding only if every
 * one is present, otherwise it throws naming the first missing ID.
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

public final class StoreIndexBestSellBookLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView bookName;

  /**
   * Typed as a RoundedImageView, not a group, so callers set an image on it rather than adding
   * children.
   */
  @NonNull
  public final RoundedImageView rankGroup;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final TextView type;

  private StoreIndexBestSellBookLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull RoundedImageView bookCover, @NonNull TextView bookName,
      @NonNull RoundedImageView rankGroup, @NonNull TextView rankTv, @NonNull TextView type) {
    this.rootView = rootView;
    this.author = author;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.rankGroup = rankGroup;
    this.rankTv = rankTv;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreIndexBestSellBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreIndexBestSellBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params but attaches nothing; only the check
    // below attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_index_best_sell_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreIndexBestSellBookLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow field order and stop at the first miss; if both book_name and type are
    // missing, the message names book_name, and type is never searched.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.rank_group;
      RoundedImageView rankGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.rank_tv;
      TextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      // Last required child; reaching the return below means all six were found.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a wrong
      // root type throws ClassCastException only when none is missing.
      return new StoreIndexBestSellBookLayoutBinding((ConstraintLayout) rootView, author, bookCover,
          bookName, rankGroup, rankTv, type);
    }
    // getResourceName turns the ID left in id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
