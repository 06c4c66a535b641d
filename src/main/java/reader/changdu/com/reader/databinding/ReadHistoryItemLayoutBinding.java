/*
 * Provides typed fields for a row from read_history_item_layout, whose ConstraintLayout root holds
 * four TextViews and two ImageViews. inflate and bind share one path: inflate produces the root,
 * and bind looks up the six children in field order and builds the holder. A missing child raises
 * NullPointerException with its resource name. The root is exposed twice, through getRoot and
 * through mainRoot.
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

import reader.changdu.com.reader.R;

public final class ReadHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addShelf;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView delHistory;

  /**
   * Same object as rootView. bind takes it from the root itself rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView updateTime;

  private ReadHistoryItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addShelf, @NonNull TextView author, @NonNull TextView bookName,
      @NonNull ImageView cover, @NonNull ImageView delHistory, @NonNull ConstraintLayout mainRoot,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.addShelf = addShelf;
    this.author = author;
    this.bookName = bookName;
    this.cover = cover;
    this.delHistory = delHistory;
    this.mainRoot = mainRoot;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this row even when it is attached below.
    // Inflating with attach true would return parent instead.
    View root = inflater.inflate(R.layout.read_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_shelf;
      TextView addShelf = ViewBindings.findChildViewById(rootView, id);
      if (addShelf == null) {
        break missingId;
      }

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

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.del_history;
      ImageView delHistory = ViewBindings.findChildViewById(rootView, id);
      if (delHistory == null) {
        break missingId;
      }

      // Taken from the root itself with no id lookup or null check, so it can never be the cause
      // of the missing-view error. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      return new ReadHistoryItemLayoutBinding((ConstraintLayout) rootView, addShelf, author,
          bookName, cover, delHistory, mainRoot, updateTime);
    }
    // If del_history is present but update_time is missing, id was last set to R.id.update_time,
    // so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
