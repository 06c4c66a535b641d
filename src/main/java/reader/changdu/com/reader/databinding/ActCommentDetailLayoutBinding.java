/*
 * Holds typed references to the views of the comment-detail layout: a RelativeLayout root with a
 * reply ListView, a SmartRefreshLayout, a NavigationBar and an edit row with a smiley ImageView
 * and a send TextView. Both inflate overloads build the tree and pass it to bind. bind resolves
 * each child by ID and only then calls the private constructor, so an instance exists only when
 * every view was found. The fields are final and set once, so they stay tied to the tree given to
 * bind.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import reader.changdu.com.reader.R;

public final class ActCommentDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView commentReplyList;

  @NonNull
  public final LinearLayout editGroup;

  @NonNull
  public final TextView editView;

  @NonNull
  public final ImageView imgSmiley;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView send;

  private ActCommentDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView commentReplyList, @NonNull LinearLayout editGroup,
      @NonNull TextView editView, @NonNull ImageView imgSmiley, @NonNull LinearLayout main,
      @NonNull NavigationBar navigationBar, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView send) {
    this.rootView = rootView;
    this.commentReplyList = commentReplyList;
    this.editGroup = editGroup;
    this.editView = editView;
    this.imgSmiley = imgSmiley;
    this.main = main;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params, the
    // addView below does the attaching, and bind therefore gets the layout's own root instead of
    // the parent.
    View root = inflater.inflate(R.layout.act_comment_detail_layout, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCommentDetailLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Lookups run in field order and the first null breaks out of this block; if edit_view and
    // send were both absent, only edit_view would be named.
    missingId: {
      id = R.id.comment_reply_list;
      ListView commentReplyList = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyList == null) {
        break missingId;
      }

      id = R.id.edit_group;
      LinearLayout editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.edit_view;
      TextView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.img_smiley;
      ImageView imgSmiley = ViewBindings.findChildViewById(rootView, id);
      if (imgSmiley == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new ActCommentDetailLayoutBinding((RelativeLayout) rootView, commentReplyList,
          editGroup, editView, imgSmiley, main, navigationBar, refreshGroup, send);
    }
    // Example: with img_smiley absent, id equals R.id.img_smiley, getResourceName yields its full
    // name ending in id/img_smiley, and that text follows the fixed prefix in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
