/*
 * Binds R.layout.act_swipe_bind_email_layout: inflate builds the tree and bind looks up its
 * twenty-four named children, then passes them with the FrameLayout root to the private
 * constructor. Besides plain widgets, the required set includes ConstraintLayout Groups and
 * Guidelines, a SwipeBackLayout and a MaxHeightRecyclerView. bind checks the children one by one
 * in a fixed order and throws a NullPointerException naming the first one that is missing, so a
 * binding returned by bind never holds a null field.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.MaxHeightRecyclerView;
import com.tormelin.commonlib.view.SwipeBackLayout;

import reader.changdu.com.reader.R;

/**
 * Fields keep bind's lookup order, so the constructor's twenty-five parameters (root plus
 * children) can be matched against the final return in bind.
 */
public final class ActSwipeBindEmailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView agree;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText codeEd;

  @NonNull
  public final ImageView codeIcon;

  @NonNull
  public final TextView codeSendedTip;

  /**
   * A ConstraintLayout Group is a view that sets the visibility of every view it references, so
   * changing emailGroup shows or hides those views together.
   */
  @NonNull
  public final Group emailGroup;

  @NonNull
  public final MaxHeightRecyclerView emailTip;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftText;

  /**
   * Same mechanism as emailGroup, for a separate set of referenced views, so the two sets can be
   * toggled independently.
   */
  @NonNull
  public final Group groupGift;

  /**
   * A Guideline draws nothing and only anchors constraints, yet bind still requires it, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final EditText mailEd;

  @NonNull
  public final ImageView mailIcon;

  /**
   * Named child distinct from the FrameLayout root, so a caller working on its children uses this
   * field, not getRoot.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView privacy;

  /**
   * Paired with leftLine, and held for the same reason: as an anchor that is required even though
   * it draws nothing.
   */
  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final View shadow;

  @NonNull
  public final SwipeBackLayout swipe;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toBind;

  @NonNull
  public final TextView toClaim;

  private ActSwipeBindEmailLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView agree,
      @NonNull ImageView close, @NonNull EditText codeEd, @NonNull ImageView codeIcon,
      @NonNull TextView codeSendedTip, @NonNull Group emailGroup,
      @NonNull MaxHeightRecyclerView emailTip, @NonNull ImageView giftIcon,
      @NonNull TextView giftText, @NonNull Group groupGift, @NonNull Guideline leftLine,
      @NonNull View line1, @NonNull View line2, @NonNull EditText mailEd,
      @NonNull ImageView mailIcon, @NonNull ConstraintLayout mainView, @NonNull TextView privacy,
      @NonNull Guideline rightLine, @NonNull TextView sendCode, @NonNull View shadow,
      @NonNull SwipeBackLayout swipe, @NonNull TextView title, @NonNull TextView toBind,
      @NonNull TextView toClaim) {
    this.rootView = rootView;
    this.agree = agree;
    this.close = close;
    this.codeEd = codeEd;
    this.codeIcon = codeIcon;
    this.codeSendedTip = codeSendedTip;
    this.emailGroup = emailGroup;
    this.emailTip = emailTip;
    this.giftIcon = giftIcon;
    this.giftText = giftText;
    this.groupGift = groupGift;
    this.leftLine = leftLine;
    this.line1 = line1;
    this.line2 = line2;
    this.mailEd = mailEd;
    this.mailIcon = mailIcon;
    this.mainView = mainView;
    this.privacy = privacy;
    this.rightLine = rightLine;
    this.sendCode = sendCode;
    this.shadow = shadow;
    this.swipe = swipe;
    this.title = title;
    this.toBind = toBind;
    this.toClaim = toClaim;
  }

  /**
   * Returns the FrameLayout root, not the mainView or swipe children, so code that attaches this
   * screen attaches the whole tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSwipeBindEmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so attaching needs a real parent.
   */
  @NonNull
  public static ActSwipeBindEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the inflater returns this layout's root rather than the parent,
    // which keeps the FrameLayout cast in bind valid.
    View root = inflater.inflate(R.layout.act_swipe_bind_email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root, and every listed ID must exist under it, or
   * bind throws.
   */
  @NonNull
  public static ActSwipeBindEmailLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup.
    int id;
    // Each break jumps to the error path below and skips the return, with id holding the ID that
    // was just looked up and not found.
    missingId: {
      id = R.id.agree;
      ImageView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.code_ed;
      EditText codeEd = ViewBindings.findChildViewById(rootView, id);
      if (codeEd == null) {
        break missingId;
      }

      id = R.id.code_icon;
      ImageView codeIcon = ViewBindings.findChildViewById(rootView, id);
      if (codeIcon == null) {
        break missingId;
      }

      id = R.id.code_sended_tip;
      TextView codeSendedTip = ViewBindings.findChildViewById(rootView, id);
      if (codeSendedTip == null) {
        break missingId;
      }

      id = R.id.email_group;
      // A Group is a real view in the hierarchy, so it is found by ID like any widget, and its
      // absence also ends the lookup.
      Group emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.email_tip;
      MaxHeightRecyclerView emailTip = ViewBindings.findChildViewById(rootView, id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_text;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.group_gift;
      Group groupGift = ViewBindings.findChildViewById(rootView, id);
      if (groupGift == null) {
        break missingId;
      }

      // Guidelines are looked up the same way, so leftLine and rightLine count toward the required
      // set.
      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mail_ed;
      EditText mailEd = ViewBindings.findChildViewById(rootView, id);
      if (mailEd == null) {
        break missingId;
      }

      id = R.id.mail_icon;
      ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.send_code;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeBackLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_bind;
      TextView toBind = ViewBindings.findChildViewById(rootView, id);
      if (toBind == null) {
        break missingId;
      }

      id = R.id.to_claim;
      TextView toClaim = ViewBindings.findChildViewById(rootView, id);
      if (toClaim == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, because several neighbours
      // share a type (Guideline, Group, EditText), so a swapped pair would still compile but bind
      // the wrong views.
      return new ActSwipeBindEmailLayoutBinding((FrameLayout) rootView, agree, close, codeEd,
          codeIcon, codeSendedTip, emailGroup, emailTip, giftIcon, giftText, groupGift, leftLine,
          line1, line2, mailEd, mailIcon, mainView, privacy, rightLine, sendCode, shadow, swipe,
          title, toBind, toClaim);
    }
    // Runs only after a break, and getResourceName turns the failing int ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception fires during binding, so a layout that lacks a required child fails on the
    // first bind instead of on later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
