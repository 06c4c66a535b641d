/*
 * Inflates the dialog_user_cancellation_layout resource, or wraps a view already inflated from it,
 * and exposes its FrameLayout root plus five child views as typed final fields. Both inflate
 * overloads end in bind, which resolves the children by id. If a child cannot be found, bind
 * throws a NullPointerException naming the first missing id, so a binding object exists only when
 * all five views are present.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class DialogUserCancellationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout mainView2;

  @NonNull
  public final TextView returnTv;

  private DialogUserCancellationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull LinearLayout mainView,
      @NonNull LinearLayout mainView2, @NonNull TextView returnTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.mainView = mainView;
    this.mainView2 = mainView2;
    this.returnTv = returnTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is built without layout parameters from a
   * container and is left detached; the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DialogUserCancellationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserCancellationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the new root
    // rather than the parent, and bind receives the layout's own top view.
    View root = inflater.inflate(R.layout.dialog_user_cancellation_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserCancellationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.main_view_2;
      LinearLayout mainView2 = ViewBindings.findChildViewById(rootView, id);
      if (mainView2 == null) {
        break missingId;
      }

      id = R.id.return_tv;
      TextView returnTv = ViewBindings.findChildViewById(rootView, id);
      if (returnTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new DialogUserCancellationLayoutBinding((FrameLayout) rootView, cancel, confirm,
          mainView, mainView2, returnTv);
    }
    // id still holds the value from the step that broke out. For example, if the root has cancel
    // but no confirm, the message ends with the full resource name of confirm, of the form
    // package:id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
