/*
 * Binds a button-style item layout holding an image and two texts, one of them a contact count.
 * inflate inflates the layout and gives the root to bind. bind resolves the three children by ID
 * and constructs the binding only when all are present; otherwise it throws with the missing ID's
 * resource name.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class LayoutBtnItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactCount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private LayoutBtnItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contactCount,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.contactCount = contactCount;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no container layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params, and the addView
    // below attaches it on request.
    View root = inflater.inflate(R.layout.layout_btn_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBtnItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order is contact_count, image, text. Only the first missing child is named.
    missingId: {
      id = R.id.contact_count;
      TextView contactCount = ViewBindings.findChildViewById(rootView, id);
      if (contactCount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBtnItemBinding((ConstraintLayout) rootView, contactCount, image, text);
    }
    // For example, with contact_count present but image and text missing, id stops at R.id.image,
    // and the message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
