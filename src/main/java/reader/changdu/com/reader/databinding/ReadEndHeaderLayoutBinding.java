/*
 * Gives typed access to seven children of a ConstraintLayout root inflated from
 * read_end_header_layout: a ViewStub, a plain View, a TextView, two LinearLayouts and two Space
 * views. Callers either inflate through this class or pass an existing root to bind, and both
 * paths end in bind. bind checks all seven children before any holder exists, so every public
 * field is non-null once an instance is returned.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ReadEndHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as the ViewStub itself. Once the stub is inflated it removes itself from the hierarchy,
   * so this reference no longer points at a child of the root.
   */
  @NonNull
  public final ViewStub addChapterGroup;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final LinearLayout commentGroup;

  @NonNull
  public final Space middle;

  @NonNull
  public final Space statusHeightView;

  @NonNull
  public final LinearLayout storeGroup;

  private ReadEndHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub addChapterGroup, @NonNull View bgView, @NonNull TextView bookStatus,
      @NonNull LinearLayout commentGroup, @NonNull Space middle, @NonNull Space statusHeightView,
      @NonNull LinearLayout storeGroup) {
    this.rootView = rootView;
    this.addChapterGroup = addChapterGroup;
    this.bgView = bgView;
    this.bookStatus = bookStatus;
    this.commentGroup = commentGroup;
    this.middle = middle;
    this.statusHeightView = statusHeightView;
    this.storeGroup = storeGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadEndHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadEndHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_end_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadEndHeaderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. The id is stored before each one, so a
      // failed lookup leaves the exact missing id for the error below.
      id = R.id.add_chapter_group;
      ViewStub addChapterGroup = ViewBindings.findChildViewById(rootView, id);
      if (addChapterGroup == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.book_status;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.comment_group;
      LinearLayout commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.middle;
      Space middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.status_height_view;
      Space statusHeightView = ViewBindings.findChildViewById(rootView, id);
      if (statusHeightView == null) {
        break missingId;
      }

      id = R.id.store_group;
      LinearLayout storeGroup = ViewBindings.findChildViewById(rootView, id);
      if (storeGroup == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // fails here with ClassCastException, after all children were found.
      return new ReadEndHeaderLayoutBinding((ConstraintLayout) rootView, addChapterGroup, bgView,
          bookStatus, commentGroup, middle, statusHeightView, storeGroup);
    }
    // Turns the numeric id into its resource name. If every view up to middle is found but
    // status_height_view is not, the exception names status_height_view and store_group is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
