/*
 * Binds the layout_search_book_item layout, whose root is a FrameLayout, to twelve typed child
 * views. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * each child by id in field order, stops at the first one missing and throws an exception naming
 * it, and otherwise builds the binding through the private constructor. Every public field of a
 * constructed instance is therefore a non-null view of its declared type.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.ConnerMarkView;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class LayoutSearchBookItemBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings in this package, this root is a
   * FrameLayout, and getRoot returns it as one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView authorIcon;

  @NonNull
  public final TextView bookName;

  /**
   * The fields typed ConnerMarkView, RoundedImageView, ConstraintLayout and RecyclerView require
   * the views with these ids to be of those classes or subclasses. Otherwise the typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final FrameLayout coverCv;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusDivider;

  /**
   * tags is only located here; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView tags;

  /**
   * Private; callers obtain instances through bind, which has already ruled out null for every
   * argument.
   */
  private LayoutSearchBookItemBinding(@NonNull FrameLayout rootView, @NonNull TextView author,
      @NonNull ImageView authorIcon, @NonNull TextView bookName, @NonNull ConnerMarkView corner,
      @NonNull RoundedImageView cover, @NonNull FrameLayout coverCv,
      @NonNull ConstraintLayout group, @NonNull TextView introduce, @NonNull TextView score,
      @NonNull TextView status, @NonNull ImageView statusDivider, @NonNull RecyclerView tags) {
    this.rootView = rootView;
    this.author = author;
    this.authorIcon = authorIcon;
    this.bookName = bookName;
    this.corner = corner;
    this.cover = cover;
    this.coverCv = coverCv;
    this.group = group;
    this.introduce = introduce;
    this.score = score;
    this.status = status;
    this.statusDivider = statusDivider;
    this.tags = tags;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: the caller attaches getRoot() itself, and layout_ attributes on the root
   * have no parent to be resolved against.
   */
  @NonNull
  public static LayoutSearchBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that root is the FrameLayout itself rather than
    // parent. parent only supplies layout parameters until addView attaches the root, and it must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBookItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that a break carries the missing view's id to the error
    // path below. With several views absent, only the first in this order, starting with author,
    // is reported.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_icon;
      ImageView authorIcon = ViewBindings.findChildViewById(rootView, id);
      if (authorIcon == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_cv;
      FrameLayout coverCv = ViewBindings.findChildViewById(rootView, id);
      if (coverCv == null) {
        break missingId;
      }

      id = R.id.group;
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_divider;
      ImageView statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root; a root of any other type throws ClassCastException
      // here even after all twelve children were found.
      return new LayoutSearchBookItemBinding((FrameLayout) rootView, author, authorIcon, bookName,
          corner, cover, coverCv, group, introduce, score, status, statusDivider, tags);
    }
    // getResourceName gives the package-qualified name; for example, a missing tags view yields
    // one ending in id/tags.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return keeps the @NonNull result of bind and of
    // both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
