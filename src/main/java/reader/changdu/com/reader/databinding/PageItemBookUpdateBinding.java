/*
 * Binds page_item_book_update, a ConstraintLayout root with six required children that include a
 * nested ConstraintLayout, main_root. inflate builds the tree and calls bind. bind resolves the
 * children in a fixed order and stops at the first one not found by throwing a
 * NullPointerException with its resource name.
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

public final class PageItemBookUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView changeUpdate;

  @NonNull
  public final ImageView cover;

  /**
   * mainRoot is found below the root, so it is a separate view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView progress;

  /**
   * Reached only from bind after all six lookups succeed.
   */
  private PageItemBookUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author, @NonNull TextView bookName, @NonNull TextView changeUpdate, @NonNull ImageView cover, @NonNull ConstraintLayout mainRoot, @NonNull TextView progress) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.changeUpdate = changeUpdate;
    this.cover = cover;
    this.mainRoot = mainRoot;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemBookUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemBookUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies layout params; attachToParent then decides
    // whether addView runs.
    View root = inflater.inflate(R.layout.page_item_book_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemBookUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for reporting: with cover and progress both absent, the error names cover
      // because it is tried first.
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

      id = R.id.change_update;
      TextView changeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (changeUpdate == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.main_root;
      // Typed as ConstraintLayout; if the view with main_root is another type, the assignment
      // fails with ClassCastException.
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for a non-ConstraintLayout root.
      return new PageItemBookUpdateBinding((ConstraintLayout) rootView, author, bookName, changeUpdate, cover, mainRoot, progress);
    }
    // id still holds the failed lookup's id when control arrives here via break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
