/*
 * Binds the list_item_vipcard layout, a FrameLayout root with eight required children, to a
 * binding whose public final fields give typed access to them. inflate creates the view tree and
 * hands it to bind. bind checks the children in a fixed order and then either builds the binding
 * through the private constructor or throws NullPointerException naming the first missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ListItemVipcardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView anchor;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout priceGroup;

  @NonNull
  public final TextView title;

  private ListItemVipcardBinding(@NonNull FrameLayout rootView, @NonNull ImageView anchor,
      @NonNull ImageView corner, @NonNull TextView desc, @NonNull LinearLayout group,
      @NonNull TextView originPrice, @NonNull TextView price, @NonNull RelativeLayout priceGroup,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.corner = corner;
    this.desc = desc;
    this.group = group;
    this.originPrice = originPrice;
    this.price = price;
    this.priceGroup = priceGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this step. The addView that follows attaches the
    // root, and it throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_vipcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipcardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so the error path below always sees the id that
      // failed.
      id = R.id.anchor;
      ImageView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.corner;
      ImageView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.group;
      // group is assigned as a LinearLayout and price_group below as a RelativeLayout. A layout
      // that changes either class throws ClassCastException at the assignment rather than taking
      // the missing-view path.
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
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

      id = R.id.price_group;
      RelativeLayout priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      // title is the last of the eight checks. Getting past it means every constructor argument is
      // non-null.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the top element of list_item_vipcard to be a FrameLayout.
      return new ListItemVipcardBinding((FrameLayout) rootView, anchor, corner, desc, group,
          originPrice, price, priceGroup, title);
    }
    // For example, if desc and title are both missing, the block exits at desc, so only desc's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
