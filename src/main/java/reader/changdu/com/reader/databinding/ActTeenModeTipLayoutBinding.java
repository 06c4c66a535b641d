/*
 * Gives typed, final references to the seven required child views of the act_teen_mode_tip_layout
 * layout and to its ConstraintLayout root, so callers reach them without their own id lookups. An
 * instance comes either from inflate, which builds the layout and passes the new root to bind, or
 * from bind called on a view inflated elsewhere. bind creates the binding only when every lookup
 * succeeds; otherwise it throws, naming the first missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActTeenModeTipLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so a root of another type fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView know;

  @NonNull
  public final ImageView teenIcon;

  @NonNull
  public final TextView toOpen;

  @NonNull
  public final Space top;

  private ActTeenModeTipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView close, @NonNull TextView content, @NonNull TextView know,
      @NonNull ImageView teenIcon, @NonNull TextView toOpen, @NonNull Space top) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.close = close;
    this.content = content;
    this.know = know;
    this.teenIcon = teenIcon;
    this.toOpen = toOpen;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTeenModeTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTeenModeTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, since inflate would otherwise return the
    // parent rather than the layout's root; addView below attaches it while parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.act_teen_mode_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTeenModeTipLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the failed view; example: if
    // bg_view is found but close is not, the block exits with id equal to R.id.close.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.know;
      TextView know = ViewBindings.findChildViewById(rootView, id);
      if (know == null) {
        break missingId;
      }

      id = R.id.teen_icon;
      ImageView teenIcon = ViewBindings.findChildViewById(rootView, id);
      if (teenIcon == null) {
        break missingId;
      }

      id = R.id.to_open;
      TextView toOpen = ViewBindings.findChildViewById(rootView, id);
      if (toOpen == null) {
        break missingId;
      }

      id = R.id.top;
      Space top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ActTeenModeTipLayoutBinding((ConstraintLayout) rootView, bgView, close, content,
          know, teenIcon, toOpen, top);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
