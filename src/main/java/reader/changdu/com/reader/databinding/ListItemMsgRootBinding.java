/*
 * Binds the list_item_msg_root layout to typed references for its nine required child views,
 * including two UserHeadView fields and nested FrameLayout and LinearLayout containers. Inflation
 * and binding are split: inflate creates the tree and then calls bind, and bind can also be called
 * directly on a tree inflated some other way. bind resolves every child before the private
 * constructor runs, so a returned binding never holds a null field.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.UserHeadView;

import reader.changdu.com.reader.R;

public final class ListItemMsgRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final TextView invTime;

  @NonNull
  public final UserHeadView mineAvatar;

  @NonNull
  public final FrameLayout msgBackground;

  @NonNull
  public final FrameLayout msgContent;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final UserHeadView otherAvatar;

  @NonNull
  public final LinearLayout panelChats;

  @NonNull
  public final LinearLayout panelMsgContent;

  private ListItemMsgRootBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSend,
      @NonNull TextView invTime, @NonNull UserHeadView mineAvatar,
      @NonNull FrameLayout msgBackground, @NonNull FrameLayout msgContent,
      @NonNull TextView msgTitle, @NonNull UserHeadView otherAvatar,
      @NonNull LinearLayout panelChats, @NonNull LinearLayout panelMsgContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.invTime = invTime;
    this.mineAvatar = mineAvatar;
    this.msgBackground = msgBackground;
    this.msgContent = msgContent;
    this.msgTitle = msgTitle;
    this.otherAvatar = otherAvatar;
    this.panelChats = panelChats;
    this.panelMsgContent = panelMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMsgRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are generated for the root, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMsgRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards means the inflater never attaches on its own.
    // parent may be null only while attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_msg_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMsgRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_send;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself. A
      // missing id leaves this null and ends the block.
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.inv_time;
      TextView invTime = ViewBindings.findChildViewById(rootView, id);
      if (invTime == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      // The assignment casts the found view to UserHeadView. If a layout change gives mine_avatar
      // a different view class, this line fails with ClassCastException instead of returning null.
      UserHeadView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.msg_background;
      FrameLayout msgBackground = ViewBindings.findChildViewById(rootView, id);
      if (msgBackground == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FrameLayout msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      UserHeadView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.panel_chats;
      LinearLayout panelChats = ViewBindings.findChildViewById(rootView, id);
      if (panelChats == null) {
        break missingId;
      }

      id = R.id.panel_msg_content;
      LinearLayout panelMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (panelMsgContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast expects the layout's top
      // element to be a LinearLayout.
      return new ListItemMsgRootBinding((LinearLayout) rootView, btnSend, invTime, mineAvatar,
          msgBackground, msgContent, msgTitle, otherAvatar, panelChats, panelMsgContent);
    }
    // id still holds the last value assigned before the break. For example, a missing msg_title
    // leaves id at R.id.msg_title, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
