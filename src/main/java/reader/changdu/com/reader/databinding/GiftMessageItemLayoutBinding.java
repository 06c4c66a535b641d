/*
 * Holds the views of the gift_message_item_layout layout: a ConstraintLayout root with the bg
 * view, the img image, the right_space Space and two TextViewAdapterItalic fields, user_name and
 * gift_name. It follows the same path as the other bindings: inflate builds the tree, bind finds
 * the five children in order, and a missing child ends in a NullPointerException that names its
 * ID.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.TextViewAdapterItalic;

import reader.changdu.com.reader.R;

public final class GiftMessageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextViewAdapterItalic giftName;

  @NonNull
  public final ImageView img;

  /**
   * rightSpace is a Space, a view that draws nothing. It is still bound like the others, so the
   * layout must contain it or bind fails.
   */
  @NonNull
  public final Space rightSpace;

  @NonNull
  public final TextViewAdapterItalic userName;

  private GiftMessageItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextViewAdapterItalic giftName, @NonNull ImageView img,
      @NonNull Space rightSpace, @NonNull TextViewAdapterItalic userName) {
    this.rootView = rootView;
    this.bg = bg;
    this.giftName = giftName;
    this.img = img;
    this.rightSpace = rightSpace;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_message_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftMessageItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextViewAdapterItalic giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextViewAdapterItalic userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // This cast requires rootView itself to be a ConstraintLayout.
      return new GiftMessageItemLayoutBinding((ConstraintLayout) rootView, bg, giftName, img,
          rightSpace, userName);
    }
    // Resolves the failing ID to its resource name only on this error path, so binds that succeed
    // never pay for the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
