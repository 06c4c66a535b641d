/*
 * Inflates the charge list item or wraps an existing one, and exposes eight children of a
 * LinearLayout root: a corner FrameLayout with its image and text, a nested ConstraintLayout, and
 * text views for money, original price, subtitle and title. inflate builds the tree, attaches it
 * only when asked, and hands it to bind. bind checks the ids one by one and constructs the binding
 * only after every lookup succeeds. The first failed lookup ends the search and raises a
 * NullPointerException naming that id. Fields are final once set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

@SuppressWarnings("all")
public final class ListItemChangXiangVipChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout corner;

  @NonNull
  public final ImageView cornerImg;

  @NonNull
  public final TextView cornerText;

  /**
   * main is a nested ConstraintLayout found by id, separate from the LinearLayout root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the sole caller, and it supplies non-null views for all eight children.
   */
  private ListItemChangXiangVipChargeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout corner, @NonNull ImageView cornerImg, @NonNull TextView cornerText,
      @NonNull ConstraintLayout main, @NonNull TextView money, @NonNull TextView originPrice,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.corner = corner;
    this.cornerImg = cornerImg;
    this.cornerText = cornerText;
    this.main = main;
    this.money = money;
    this.originPrice = originPrice;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChangXiangVipChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChangXiangVipChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_chang_xiang_vip_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChangXiangVipChargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Eight lookups in order: corner, corner_img, corner_text, main, money, origin_price,
    // sub_title, title. If money is missing, the first four succeed, the last three are never
    // tried, and the error names money.
    missingId: {
      id = R.id.corner;
      FrameLayout corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.corner_img;
      ImageView cornerImg = ViewBindings.findChildViewById(rootView, id);
      if (cornerImg == null) {
        break missingId;
      }

      id = R.id.corner_text;
      TextView cornerText = ViewBindings.findChildViewById(rootView, id);
      if (cornerText == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or it throws ClassCastException.
      return new ListItemChangXiangVipChargeBinding((LinearLayout) rootView, corner, cornerImg,
          cornerText, main, money, originPrice, subTitle, title);
    }
    // getResourceName turns the integer id left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
