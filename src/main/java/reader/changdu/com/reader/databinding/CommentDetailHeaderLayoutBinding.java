/*
 * Binds the comment detail header. bind finds a comment count text and an included sub-layout by
 * id under a LinearLayout root, binds that sub-layout with BookDetailCommentBinding, and holds
 * both results. inflate builds the root from its layout resource and then follows the same path.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class CommentDetailHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCount;

  /**
   * This field holds the binding of the nested layout rather than its root view; the nested views
   * are reached through this object.
   */
  @NonNull
  public final BookDetailCommentBinding commentHeader;

  private CommentDetailHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentCount, @NonNull BookDetailCommentBinding commentHeader) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.commentHeader = commentHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_detail_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_header;
      // The view is looked up as a plain View because only its presence is checked here; its own
      // children are bound by the nested call below.
      View commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }
      // This runs only after the included root was found, so the missing-id path in this block
      // covers only the include itself. Any failure inside the nested bind comes from that call,
      // not from this block.
      BookDetailCommentBinding binding_commentHeader = BookDetailCommentBinding.bind(commentHeader);

      return new CommentDetailHeaderLayoutBinding((LinearLayout) rootView, commentCount,
          binding_commentHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
