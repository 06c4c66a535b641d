/*
 * Exposes seven children of a ConstraintLayout root from read_end_title_layout: three ImageViews,
 * two TextViews, a Space and a plain View. The single-argument inflate delegates with no parent
 * and no attachment. The three-argument one inflates, optionally adds the root to parent, and
 * hands it to bind. bind resolves the children in field order and stops at the first missing one,
 * turning its id into a readable resource name for the NullPointerException.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ReadEndTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView changeTv;

  @NonNull
  public final Space titleBarStatus;

  @NonNull
  public final View titleHeightSpace;

  @NonNull
  public final ImageView toShare;

  @NonNull
  public final ImageView toShelf;

  /**
   * Takes the root and the already checked children in declaration order, and only bind calls it.
   */
  private ReadEndTitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView bookName, @NonNull TextView changeTv, @NonNull Space titleBarStatus,
      @NonNull View titleHeightSpace, @NonNull ImageView toShare, @NonNull ImageView toShelf) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bookName = bookName;
    this.changeTv = changeTv;
    this.titleBarStatus = titleBarStatus;
    this.titleHeightSpace = titleHeightSpace;
    this.toShare = toShare;
    this.toShelf = toShelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadEndTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes from XML into
    // layout params. The caller's container then applies its own defaults when the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadEndTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_end_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadEndTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      // Checked in field order. If back_img, book_name and change_tv exist but title_bar_status
      // does not, id equals R.id.title_bar_status when the block is left, and the last three
      // lookups never run.
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.change_tv;
      TextView changeTv = ViewBindings.findChildViewById(rootView, id);
      if (changeTv == null) {
        break missingId;
      }

      id = R.id.title_bar_status;
      Space titleBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleBarStatus == null) {
        break missingId;
      }

      id = R.id.title_height_space;
      View titleHeightSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleHeightSpace == null) {
        break missingId;
      }

      id = R.id.to_share;
      ImageView toShare = ViewBindings.findChildViewById(rootView, id);
      if (toShare == null) {
        break missingId;
      }

      id = R.id.to_shelf;
      ImageView toShelf = ViewBindings.findChildViewById(rootView, id);
      if (toShelf == null) {
        break missingId;
      }

      return new ReadEndTitleLayoutBinding((ConstraintLayout) rootView, backImg, bookName,
          changeTv, titleBarStatus, titleHeightSpace, toShare, toShelf);
    }
    // Runs only after a break, because a successful bind returns from inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
