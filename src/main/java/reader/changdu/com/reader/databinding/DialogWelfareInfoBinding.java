/*
 * Binds the dialog_welfare_info layout: inflate builds the view tree from that resource, and bind
 * fetches seven children by id into final public fields next to the FrameLayout root. The children
 * are one LinearLayout, four TextViews and two ImageViews. Lookups run in field order and stop at
 * the first miss, which becomes a NullPointerException carrying that id's resource name. Callers
 * therefore get either a binding with every field non-null or an exception.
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

public final class DialogWelfareInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView dayRemark;

  @NonNull
  public final ImageView imgUrl;

  @NonNull
  public final ImageView imgUrlTop;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView title;

  private DialogWelfareInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView btn, @NonNull TextView dayRemark, @NonNull ImageView imgUrl,
      @NonNull ImageView imgUrlTop, @NonNull TextView remark, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.dayRemark = dayRemark;
    this.imgUrl = imgUrl;
    this.imgUrlTop = imgUrlTop;
    this.remark = remark;
    this.title = title;
  }

  /**
   * Returns the FrameLayout given to bind; the public child fields are all views found inside it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no parent-derived layout parameters
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout parameters; adding happens in the next step, so
    // bind still receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_welfare_info, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Order matters for error reporting: if both bg and title are absent, the exception names bg
      // because it is checked first.
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.dayRemark;
      TextView dayRemark = ViewBindings.findChildViewById(rootView, id);
      if (dayRemark == null) {
        break missingId;
      }

      id = R.id.imgUrl;
      ImageView imgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgUrl == null) {
        break missingId;
      }

      id = R.id.imgUrlTop;
      ImageView imgUrlTop = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlTop == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException when bind is handed a view of another
      // type, such as a root from a different layout.
      return new DialogWelfareInfoBinding((FrameLayout) rootView, bg, btn, dayRemark, imgUrl,
          imgUrlTop, remark, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
