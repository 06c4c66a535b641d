/*
 * Binds the sms_quick_tip layout, whose FrameLayout root holds a plain view and a TextView. Both
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the two children
 * in order and throws, naming the first ID it cannot find.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class SmsQuickTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final View red;

  @NonNull
  public final TextView text;

  private SmsQuickTipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main,
      @NonNull View red, @NonNull TextView text) {
    this.rootView = rootView;
    this.main = main;
    this.red = red;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsQuickTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsQuickTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the root take layout params from parent without attaching it
    // yet; attaching happens only below, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.sms_quick_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsQuickTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    FrameLayout main = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.red;
      View red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SmsQuickTipBinding((FrameLayout) rootView, main, red, text);
    }
    // id still holds the ID from the failed lookup, red or text, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
