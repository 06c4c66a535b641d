/*
 * Inflates the upgrade list item or wraps an existing one, and exposes eight children of a
 * FrameLayout root: a corner FrameLayout with image and text, a nested LinearLayout, and text
 * views for original price, price, title and unit. Both inflate overloads lead to bind. bind
 * resolves each id in sequence and constructs the binding only when none is missing. When a lookup
 * fails, it stops at once and throws a NullPointerException naming that id. The fields stay fixed
 * after construction.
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

import reader.changdu.com.reader.R;

@SuppressWarnings("all")
public final class ListItemChangXiangVipUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * corner is a FrameLayout found by id under the root, a different view from the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout corner;

  @NonNull
  public final ImageView cornerImg;

  @NonNull
  public final TextView cornerText;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  /**
   * Private; reached only from bind once all eight children are known to be non-null.
   */
  private ListItemChangXiangVipUpBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout corner, @NonNull ImageView cornerImg, @NonNull TextView cornerText,
      @NonNull LinearLayout main, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.corner = corner;
    this.cornerImg = cornerImg;
    this.cornerText = cornerText;
    this.main = main;
    this.originPrice = originPrice;
    this.price = price;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChangXiangVipUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChangXiangVipUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_chang_xiang_vip_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChangXiangVipUpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Order: corner, corner_img, corner_text, main, origin_price, price, title, unit. With unit
    // alone missing, seven lookups succeed before the break, and the message names unit.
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
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new ListItemChangXiangVipUpBinding((FrameLayout) rootView, corner, cornerImg,
          cornerText, main, originPrice, price, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
