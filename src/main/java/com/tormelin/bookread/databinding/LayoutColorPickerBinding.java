/*
 * Binds the layout_color_picker layout to three typed views: the app's ColorPickerView, a
 * FrameLayout named main, and a TextDemoPanel. inflate inflates the layout and passes its root to
 * bind. bind finds the three views by id in that order and constructs the binding, or it throws a
 * NullPointerException naming the first one it could not find. The root must be a FrameLayout,
 * because bind casts it to one.
 */
package com.tormelin.bookread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.bookread.ColorPickerView;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;

public final class LayoutColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final TextDemoPanel textDraw;

  /**
   * Private; bind supplies every argument after checking each one for null.
   */
  private LayoutColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ColorPickerView colorPicker, @NonNull FrameLayout main,
      @NonNull TextDemoPanel textDraw) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.main = main;
    this.textDraw = textDraw;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the optional addView below keeps the returned root equal to
    // the layout's own top view, which bind expects.
    View root = inflater.inflate(R.layout.layout_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorPickerBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message
    String missingId;
    // colorPicker, main and textDraw are checked in that order, and the first null breaks out of
    // the labeled block.
    missingId: {
      missingId = "colorPicker";
      // The view with id color_picker must be a ColorPickerView, or the cast fails before the null
      // check.
      ColorPickerView colorPicker = (ColorPickerView) rootView.findViewById(R.id.color_picker);
      if (colorPicker == null) {
        break missingId;
      }

      missingId = "main";
      FrameLayout main = (FrameLayout) rootView.findViewById(R.id.main);
      if (main == null) {
        break missingId;
      }

      missingId = "textDraw";
      TextDemoPanel textDraw = (TextDemoPanel) rootView.findViewById(R.id.text_draw);
      if (textDraw == null) {
        break missingId;
      }

      return new LayoutColorPickerBinding((FrameLayout) rootView, colorPicker, main, textDraw);
    }
    // If text_draw is absent, for example, the message ends in "textDraw".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
