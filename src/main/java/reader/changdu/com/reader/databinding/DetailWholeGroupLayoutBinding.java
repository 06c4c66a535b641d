/*
 * Binds the detail_whole_group_layout resource, whose root is a ConstraintLayout, to four TextView
 * children and to the root itself. bind, reached directly or from inflate, finds the children by
 * ID and exposes the root twice: privately for getRoot and publicly as wholeBookGroup. It throws a
 * NullPointerException naming the first child it could not find.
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

import reader.changdu.com.reader.R;

public final class DetailWholeGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView wholeBookDis;

  /**
   * Alias of the root view, not a nested group, so changes made through it apply to the whole
   * layout.
   */
  @NonNull
  public final ConstraintLayout wholeBookGroup;

  @NonNull
  public final TextView wholeBtn;

  @NonNull
  public final TextView wholeSubTitle;

  @NonNull
  public final TextView wholeTitle;

  private DetailWholeGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView wholeBookDis, @NonNull ConstraintLayout wholeBookGroup,
      @NonNull TextView wholeBtn, @NonNull TextView wholeSubTitle, @NonNull TextView wholeTitle) {
    this.rootView = rootView;
    this.wholeBookDis = wholeBookDis;
    this.wholeBookGroup = wholeBookGroup;
    this.wholeBtn = wholeBtn;
    this.wholeSubTitle = wholeSubTitle;
    this.wholeTitle = wholeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailWholeGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailWholeGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind works on the layout's own ConstraintLayout. A true
    // attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_whole_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailWholeGroupLayoutBinding bind(@NonNull View rootView) {
    // Records the ID being sought; the error branch after the block reads it.
    int id;
    missingId: {
      id = R.id.whole_book_dis;
      TextView wholeBookDis = ViewBindings.findChildViewById(rootView, id);
      if (wholeBookDis == null) {
        break missingId;
      }

      // No lookup happens here, so id stays R.id.whole_book_dis. A root of a different class would
      // throw ClassCastException.
      ConstraintLayout wholeBookGroup = (ConstraintLayout) rootView;

      id = R.id.whole_btn;
      TextView wholeBtn = ViewBindings.findChildViewById(rootView, id);
      if (wholeBtn == null) {
        break missingId;
      }

      id = R.id.whole_sub_title;
      TextView wholeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (wholeSubTitle == null) {
        break missingId;
      }

      id = R.id.whole_title;
      TextView wholeTitle = ViewBindings.findChildViewById(rootView, id);
      if (wholeTitle == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view. The root is passed both as rootView and
      // as wholeBookGroup.
      return new DetailWholeGroupLayoutBinding((ConstraintLayout) rootView, wholeBookDis,
          wholeBookGroup, wholeBtn, wholeSubTitle, wholeTitle);
    }
    // Turns the last recorded ID into its resource name so the exception identifies the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
