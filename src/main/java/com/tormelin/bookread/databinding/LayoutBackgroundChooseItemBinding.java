/*
 * Binds one item of the layout_background_choose_item layout, whose root is a RelativeLayout, to a
 * SquareView named color and a TextView named text. Either inflate overload produces the root and
 * passes it to bind. bind finds both views by id and builds the binding, or it throws a
 * NullPointerException naming the first view it could not find.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.color.SquareView;

public final class LayoutBackgroundChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareView color;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances exist only through bind with both views found.
   */
  private LayoutBackgroundChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareView color, @NonNull TextView text) {
    this.rootView = rootView;
    this.color = color;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but unattached, then added by hand if requested, so
    // bind works on the item's own root.
    View root = inflater.inflate(R.layout.layout_background_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundChooseItemBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message
    String missingId;
    // color is looked up before text; a null at either point breaks out with missingId naming that
    // view.
    missingId: {
      missingId = "color";
      SquareView color = (SquareView) rootView.findViewById(R.id.color);
      if (color == null) {
        break missingId;
      }

      missingId = "text";
      TextView text = (TextView) rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      return new LayoutBackgroundChooseItemBinding((RelativeLayout) rootView, color, text);
    }
    // A missing text view, for example, yields a message ending in "text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
