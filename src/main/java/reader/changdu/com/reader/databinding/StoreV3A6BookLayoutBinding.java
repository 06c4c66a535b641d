/*
 * Binds the store_v3_a6_book_layout resource. inflate builds the tree, and bind resolves the book
 * cover, name, read-count subtree and tag group by id under a ConstraintLayout root. The
 * read-count subtree is wrapped in its own StoreReadNumLayoutBinding, so its children are reached
 * through readNumGroup rather than directly.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class StoreV3A6BookLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView name;

  /**
   * Holds the binding of the included read-count subtree, not the raw view; its root is the view
   * found under read_num_group.
   */
  @NonNull
  public final StoreReadNumLayoutBinding readNumGroup;

  /**
   * A ConstraintLayout Group, which applies visibility to the views it references rather than
   * holding children.
   */
  @NonNull
  public final Group tagGroup;

  private StoreV3A6BookLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView name,
      @NonNull StoreReadNumLayoutBinding readNumGroup, @NonNull Group tagGroup) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.name = name;
    this.readNumGroup = readNumGroup;
    this.tagGroup = tagGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV3A6BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreV3A6BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, so layout params come from parent while attaching stays
    // under the flag. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.store_v3_a6_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreV3A6BookLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.read_num_group;
      View readNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (readNumGroup == null) {
        break missingId;
      }
      // Bound right after it is found and before tag_group is looked up, so whatever
      // StoreReadNumLayoutBinding.bind requires of that subtree is checked first.
      StoreReadNumLayoutBinding binding_readNumGroup = StoreReadNumLayoutBinding.bind(readNumGroup);

      id = R.id.tag_group;
      Group tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      return new StoreV3A6BookLayoutBinding((ConstraintLayout) rootView, bookCover, name,
          binding_readNumGroup, tagGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
