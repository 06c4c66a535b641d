/*
 * Binds the page_item_newer_preview_msg layout to a holder whose root is a LinearLayout and which
 * exposes one TextView, remark. Both inflate overloads end in bind, which looks the child up by
 * id. It then either builds the holder or throws with the id's resource name, so a caller gets a
 * fully populated object or an exception, never a null field.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class PageItemNewerPreviewMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remark;

  private PageItemNewerPreviewMsgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remark) {
    this.rootView = rootView;
    this.remark = remark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the returned view is the
    // layout root that bind expects. Attaching is done by hand on the next lines, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.page_item_newer_preview_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root class throws
      // ClassCastException here, not the missing-view exception.
      return new PageItemNewerPreviewMsgBinding((LinearLayout) rootView, remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
