/*
 * Holds typed references to the fifteen child views of the store_index_type_5_layout resource,
 * whose root is a ConstraintLayout. Both inflate overloads inflate that layout and pass the new
 * view to bind. bind looks up each child by id in a fixed order and builds the binding only when
 * every one is found; otherwise it throws, naming the first id it could not find. Callers then
 * read the public final fields, which cannot change after construction, and use getRoot to attach
 * or show the layout.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.ConnerMarkView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class StoreIndexType5LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ConnerMarkView cornerTv;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView hotImg;

  @NonNull
  public final RoundedImageView rankGroup;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final FrameLayout type1;

  @NonNull
  public final TextView type1Tv;

  @NonNull
  public final LinearLayout type2;

  @NonNull
  public final TextView type2CommentInfo;

  @NonNull
  public final LinearLayout type3Bottom;

  @NonNull
  public final TextView type3HotInfo;

  @NonNull
  public final FrameLayout type3Top;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself checks nothing.
   */
  private StoreIndexType5LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull TextView bookName, @NonNull ConnerMarkView cornerTv,
      @NonNull RoundedImageView cover, @NonNull TextView desc, @NonNull ImageView hotImg,
      @NonNull RoundedImageView rankGroup, @NonNull TextView rankTv, @NonNull FrameLayout type1,
      @NonNull TextView type1Tv, @NonNull LinearLayout type2,
      @NonNull TextView type2CommentInfo, @NonNull LinearLayout type3Bottom,
      @NonNull TextView type3HotInfo, @NonNull FrameLayout type3Top) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.cornerTv = cornerTv;
    this.cover = cover;
    this.desc = desc;
    this.hotImg = hotImg;
    this.rankGroup = rankGroup;
    this.rankTv = rankTv;
    this.type1 = type1;
    this.type1Tv = type1Tv;
    this.type2 = type2;
    this.type2CommentInfo = type2CommentInfo;
    this.type3Bottom = type3Bottom;
    this.type3HotInfo = type3HotInfo;
    this.type3Top = type3Top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreIndexType5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root's
    // XML layout attributes, so whoever adds this root to a container decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreIndexType5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's root rather than the
    // parent; the parent is still passed so the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.store_index_type_5_layout, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so when attaching, the returned root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static StoreIndexType5LayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // The block always ends in a return, so control only leaves it early through a break, and then
    // id still holds the lookup that failed.
    missingId: {
      // Lookups run in this order, so if both author and book_name are absent the exception names
      // author.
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

      id = R.id.corner_tv;
      ConnerMarkView cornerTv = ViewBindings.findChildViewById(rootView, id);
      if (cornerTv == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.hot_img;
      ImageView hotImg = ViewBindings.findChildViewById(rootView, id);
      if (hotImg == null) {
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

      id = R.id.type_1;
      FrameLayout type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type_1_tv;
      TextView type1Tv = ViewBindings.findChildViewById(rootView, id);
      if (type1Tv == null) {
        break missingId;
      }

      id = R.id.type_2;
      LinearLayout type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type_2_comment_info;
      TextView type2CommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (type2CommentInfo == null) {
        break missingId;
      }

      id = R.id.type_3_bottom;
      LinearLayout type3Bottom = ViewBindings.findChildViewById(rootView, id);
      if (type3Bottom == null) {
        break missingId;
      }

      id = R.id.type_3_hot_info;
      TextView type3HotInfo = ViewBindings.findChildViewById(rootView, id);
      if (type3HotInfo == null) {
        break missingId;
      }

      id = R.id.type_3_top;
      FrameLayout type3Top = ViewBindings.findChildViewById(rootView, id);
      if (type3Top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new StoreIndexType5LayoutBinding((ConstraintLayout) rootView, author, bookName,
          cornerTv, cover, desc, hotImg, rankGroup, rankTv, type1, type1Tv, type2,
          type2CommentInfo, type3Bottom, type3HotInfo, type3Top);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/name form, so a missing cover yields a message ending in id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails here, at bind time, instead of producing a null field that
    // would fail later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
