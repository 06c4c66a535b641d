/*
 * Binds the three required views of the sms_detail_original_type layout so callers use typed
 * fields instead of repeated findViewById calls. Unlike the other bindings, inflate adds the
 * layout's views straight into the caller's parent and then binds that parent, so the parent
 * becomes the root. bind looks up each required child in a fixed order and throws with the
 * resource name of the first one it cannot find.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import reader.changdu.com.reader.R;

public final class SmsDetailOriginalTypeBinding implements ViewBinding {
  /**
   * Holds the view the children were found under; for a binding made by inflate this is the
   * caller's parent, not a newly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final LinearLayout smsDetailOriginal;

  private SmsDetailOriginalTypeBinding(@NonNull View rootView, @NonNull ImageView imageContent,
      @NonNull TextView otherContent, @NonNull LinearLayout smsDetailOriginal) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.otherContent = otherContent;
    this.smsDetailOriginal = smsDetailOriginal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailOriginalTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because the layout goes into it and it is then bound as the
    // root; a null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // Giving a parent without an attach flag attaches the inflated views to it, which is what lets
    // bind find them under parent.
    inflater.inflate(R.layout.sms_detail_original_type, parent);
    return SmsDetailOriginalTypeBinding.bind(parent);
  }

  @NonNull
  public static SmsDetailOriginalTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that was missing.
    missingId: {
      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_original;
      LinearLayout smsDetailOriginal = ViewBindings.findChildViewById(rootView, id);
      if (smsDetailOriginal == null) {
        break missingId;
      }

      return new SmsDetailOriginalTypeBinding(rootView, imageContent, otherContent,
          smsDetailOriginal);
    }
    // getResourceName turns the stored int into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
