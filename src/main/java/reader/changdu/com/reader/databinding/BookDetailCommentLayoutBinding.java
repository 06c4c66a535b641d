/*
 * Binds the book_detail_comment_layout tree, a LinearLayout root with seven descendants (a
 * RecyclerView for comment content, a LinearLayout title group and five TextViews), into final
 * fields. Callers either inflate through one of the two overloads or hand an already inflated root
 * to bind. Every path ends in bind, which looks the children up once so later code touches no ids.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class BookDetailCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commentContentList;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final LinearLayout commentTitleGroup;

  @NonNull
  public final TextView commentTitleTv;

  @NonNull
  public final TextView notComment;

  @NonNull
  public final TextView showBookComment;

  @NonNull
  public final TextView toComment;

  private BookDetailCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commentContentList, @NonNull TextView commentCount,
      @NonNull LinearLayout commentTitleGroup, @NonNull TextView commentTitleTv,
      @NonNull TextView notComment, @NonNull TextView showBookComment,
      @NonNull TextView toComment) {
    this.rootView = rootView;
    this.commentContentList = commentContentList;
    this.commentCount = commentCount;
    this.commentTitleGroup = commentTitleGroup;
    this.commentTitleTv = commentTitleTv;
    this.notComment = notComment;
    this.showBookComment = showBookComment;
    this.toComment = toComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied; the three-argument form suits a view that
    // will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent true with a null parent reaches
    // parent.addView and throws a NullPointerException.
    View root = inflater.inflate(R.layout.book_detail_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailCommentLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the
    // child that was missing.
    int id;
    missingId: {
      // Children are checked in declaration order and the first absent one stops the search; if
      // both comment_count and to_comment were missing, only comment_count would be reported.
      id = R.id.comment_content_list;
      RecyclerView commentContentList = ViewBindings.findChildViewById(rootView, id);
      if (commentContentList == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_title_group;
      LinearLayout commentTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleGroup == null) {
        break missingId;
      }

      id = R.id.comment_title_tv;
      TextView commentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleTv == null) {
        break missingId;
      }

      id = R.id.not_comment;
      TextView notComment = ViewBindings.findChildViewById(rootView, id);
      if (notComment == null) {
        break missingId;
      }

      id = R.id.show_book_comment;
      TextView showBookComment = ViewBindings.findChildViewById(rootView, id);
      if (showBookComment == null) {
        break missingId;
      }

      id = R.id.to_comment;
      TextView toComment = ViewBindings.findChildViewById(rootView, id);
      if (toComment == null) {
        break missingId;
      }

      // The cast assumes the passed root is a LinearLayout; any other root type raises
      // ClassCastException even when every child was found.
      return new BookDetailCommentLayoutBinding((LinearLayout) rootView, commentContentList,
          commentCount, commentTitleGroup, commentTitleTv, notComment, showBookComment, toComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
