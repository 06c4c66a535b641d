/*
 * Gives typed access to the views of the act_message_layout layout, whose root is a LinearLayout.
 * Inflate creates the tree from the layout resource and passes its root to bind. Bind resolves
 * fourteen child ids one after another; if all are present it passes them to the private
 * constructor, and otherwise it throws naming the first id it could not find. The references are
 * final and set once, so a binding always points at the same tree it was created from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.smiley.SmileyView;
import com.tormelin.commonlib.view.SpanEditText;

import reader.changdu.com.reader.R;

public final class ActMessageLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with its LinearLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  @NonNull
  public final TextView closeService;

  @NonNull
  public final ImageView imagePick;

  /**
   * Declared as a plain View, so bind accepts any view type with this id.
   */
  @NonNull
  public final View line;

  /**
   * Typed as ListView while quickTips is a RecyclerView; each needs its own kind of adapter.
   */
  @NonNull
  public final ListView lvMore;

  @NonNull
  public final RelativeLayout messageContent;

  /**
   * Its type comes from a library, and the layout must declare a view of that type under this id
   * or the lookup in bind cannot return it as one.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelBottom;

  @NonNull
  public final RecyclerView quickTips;

  /**
   * Like navigationBar and smsEdit, a custom library view type; bind only checks that a view with
   * the id exists, and the declared type is what callers receive.
   */
  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final SpanEditText smsEdit;

  @NonNull
  public final TextView tvHelpInfo;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActMessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSend,
      @NonNull ImageView chatImgTypeSelected, @NonNull LinearLayout chatLayoutTypeSelected,
      @NonNull TextView closeService, @NonNull ImageView imagePick, @NonNull View line,
      @NonNull ListView lvMore, @NonNull RelativeLayout messageContent,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelBottom,
      @NonNull RecyclerView quickTips, @NonNull SmileyView smileyView, @NonNull SpanEditText smsEdit,
      @NonNull TextView tvHelpInfo) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.closeService = closeService;
    this.imagePick = imagePick;
    this.line = line;
    this.lvMore = lvMore;
    this.messageContent = messageContent;
    this.navigationBar = navigationBar;
    this.panelBottom = panelBottom;
    this.quickTips = quickTips;
    this.smileyView = smileyView;
    this.smsEdit = smsEdit;
    this.tvHelpInfo = tvHelpInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached without container layout
    // parameters until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when given, only supplies layout
    // parameters for it.
    View root = inflater.inflate(R.layout.act_message_layout, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // Runs after attaching, so a missing view leaves the root already added to parent when bind
    // throws.
    return bind(root);
  }

  @NonNull
  public static ActMessageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A failed lookup exits this block with id still holding the missing view's id. Lookups follow
    // the listed order, so if both btn_send and tv_help_info are absent, btn_send is reported.
    missingId: {
      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.chat_layout_type_selected;
      LinearLayout chatLayoutTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatLayoutTypeSelected == null) {
        break missingId;
      }

      id = R.id.close_service;
      TextView closeService = ViewBindings.findChildViewById(rootView, id);
      if (closeService == null) {
        break missingId;
      }

      id = R.id.image_pick;
      ImageView imagePick = ViewBindings.findChildViewById(rootView, id);
      if (imagePick == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lv_more;
      ListView lvMore = ViewBindings.findChildViewById(rootView, id);
      if (lvMore == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      LinearLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.quick_tips;
      RecyclerView quickTips = ViewBindings.findChildViewById(rootView, id);
      if (quickTips == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      SpanEditText smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.tv_help_info;
      TextView tvHelpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpInfo == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException
      // after all fourteen lookups have succeeded.
      return new ActMessageLayoutBinding((LinearLayout) rootView, btnSend, chatImgTypeSelected,
          chatLayoutTypeSelected, closeService, imagePick, line, lvMore, messageContent,
          navigationBar, panelBottom, quickTips, smileyView, smsEdit, tvHelpInfo);
    }
    // For example, if quick_tips is missing, id is R.id.quick_tips here and getResourceName gives
    // its full name ending in id/quick_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the fixed prefix plus that resource name, not as
    // a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
