/*
 * Wraps a ConstraintLayout-rooted layout and exposes twenty-four of its descendants as typed final
 * fields: six image views, twelve text views, two nested ConstraintLayouts, two LinearLayouts, a
 * plain View and a CountdownView. Both inflate overloads build or receive the tree and pass it to
 * bind. bind must find every one of those views before the private constructor runs, so every
 * field is non-null on any returned binding. Nothing changes after construction, so a binding
 * stays tied to one view tree.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.bookread.R;
import com.tormelin.commonlib.view.CountdownView;

public final class RechargeRemainLayoutBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot. contentGroup and topGroup are looked up by id under
   * it as separate descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView behindLight;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView doIt;

  @NonNull
  public final TextView leftBaseNum;

  @NonNull
  public final TextView leftExtNum;

  @NonNull
  public final TextView leftExtTitle;

  @NonNull
  public final LinearLayout leftGroup;

  @NonNull
  public final ImageView leftShadow;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView rightBaseNum;

  @NonNull
  public final TextView rightExtNum;

  @NonNull
  public final TextView rightExtTitle;

  @NonNull
  public final LinearLayout rightGroup;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView starSmall;

  @NonNull
  public final TextView subTitle;

  /**
   * Typed as CountdownView, so the view with id time_down must be that class. If a view of another
   * class sits there, the assignment in bind throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final CountdownView timeDown;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Declared as a plain View, so any view class with id top_center_line satisfies bind, and no
   * subtype check applies.
   */
  @NonNull
  public final View topCenterLine;

  @NonNull
  public final ConstraintLayout topGroup;

  /**
   * Takes the views in the same order bind finds them. Because the constructor is private, bind is
   * its only caller in this class, so no binding can be built with an absent view.
   */
  private RechargeRemainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView behindLight, @NonNull ImageView box, @NonNull ImageView close,
      @NonNull ConstraintLayout contentGroup, @NonNull TextView doIt,
      @NonNull TextView leftBaseNum, @NonNull TextView leftExtNum, @NonNull TextView leftExtTitle,
      @NonNull LinearLayout leftGroup, @NonNull ImageView leftShadow, @NonNull TextView leftTitle,
      @NonNull TextView rightBaseNum, @NonNull TextView rightExtNum,
      @NonNull TextView rightExtTitle, @NonNull LinearLayout rightGroup,
      @NonNull TextView rightTitle, @NonNull ImageView star, @NonNull ImageView starSmall,
      @NonNull TextView subTitle, @NonNull CountdownView timeDown, @NonNull TextView tip,
      @NonNull TextView title, @NonNull View topCenterLine, @NonNull ConstraintLayout topGroup) {
    this.rootView = rootView;
    this.behindLight = behindLight;
    this.box = box;
    this.close = close;
    this.contentGroup = contentGroup;
    this.doIt = doIt;
    this.leftBaseNum = leftBaseNum;
    this.leftExtNum = leftExtNum;
    this.leftExtTitle = leftExtTitle;
    this.leftGroup = leftGroup;
    this.leftShadow = leftShadow;
    this.leftTitle = leftTitle;
    this.rightBaseNum = rightBaseNum;
    this.rightExtNum = rightExtNum;
    this.rightExtTitle = rightExtTitle;
    this.rightGroup = rightGroup;
    this.rightTitle = rightTitle;
    this.star = star;
    this.starSmall = starSmall;
    this.subTitle = subTitle;
    this.timeDown = timeDown;
    this.tip = tip;
    this.title = title;
    this.topCenterLine = topCenterLine;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeRemainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRemainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. It only uses parent for layout parameters, and
    // attachToParent is honoured by addView on the next line, which fails if parent is null.
    View root = inflater.inflate(R.layout.recharge_remain_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRemainLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block runs twenty-four lookups in a fixed order and leaves at the first null.
    // Because id is overwritten just before each lookup, it still holds the failing id when
    // control lands after the block. With left_shadow missing, for example, nine lookups succeed,
    // the tenth breaks, and the message names left_shadow.
    missingId: {
      id = R.id.behind_light;
      ImageView behindLight = ViewBindings.findChildViewById(rootView, id);
      if (behindLight == null) {
        break missingId;
      }

      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_group;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.do_it;
      TextView doIt = ViewBindings.findChildViewById(rootView, id);
      if (doIt == null) {
        break missingId;
      }

      id = R.id.left_base_num;
      TextView leftBaseNum = ViewBindings.findChildViewById(rootView, id);
      if (leftBaseNum == null) {
        break missingId;
      }

      id = R.id.left_ext_num;
      TextView leftExtNum = ViewBindings.findChildViewById(rootView, id);
      if (leftExtNum == null) {
        break missingId;
      }

      id = R.id.left_ext_title;
      TextView leftExtTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftExtTitle == null) {
        break missingId;
      }

      id = R.id.left_group;
      LinearLayout leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.left_shadow;
      ImageView leftShadow = ViewBindings.findChildViewById(rootView, id);
      if (leftShadow == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_base_num;
      TextView rightBaseNum = ViewBindings.findChildViewById(rootView, id);
      if (rightBaseNum == null) {
        break missingId;
      }

      id = R.id.right_ext_num;
      TextView rightExtNum = ViewBindings.findChildViewById(rootView, id);
      if (rightExtNum == null) {
        break missingId;
      }

      id = R.id.right_ext_title;
      TextView rightExtTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightExtTitle == null) {
        break missingId;
      }

      id = R.id.right_group;
      LinearLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star_small;
      ImageView starSmall = ViewBindings.findChildViewById(rootView, id);
      if (starSmall == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.time_down;
      // The null check is the same as for the other views. The CountdownView type only adds a
      // class check on the returned view and does not change how it is found.
      CountdownView timeDown = ViewBindings.findChildViewById(rootView, id);
      if (timeDown == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_center_line;
      View topCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (topCenterLine == null) {
        break missingId;
      }

      id = R.id.top_group;
      ConstraintLayout topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null. The cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new RechargeRemainLayoutBinding((ConstraintLayout) rootView, behindLight, box, close,
          contentGroup, doIt, leftBaseNum, leftExtNum, leftExtTitle, leftGroup, leftShadow,
          leftTitle, rightBaseNum, rightExtNum, rightExtTitle, rightGroup, rightTitle, star,
          starSmall, subTitle, timeDown, tip, title, topCenterLine, topGroup);
    }
    // Turns the numeric id into its resource name for the message. The failure surfaces as a
    // NullPointerException, so a caller that wants to handle a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
