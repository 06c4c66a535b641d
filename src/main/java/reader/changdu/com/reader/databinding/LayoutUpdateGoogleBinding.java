/*
 * Inflates the update layout or wraps an existing one, and exposes a background view, an update
 * button text and a title text. The inflate overloads funnel into bind. bind resolves the three
 * ids in a fixed order and builds the binding only if every lookup succeeds; otherwise it throws
 * with the first missing id's name. The fields are final, and getRoot hands back the root the
 * lookups were made from.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

@SuppressWarnings("all")
public final class LayoutUpdateGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView title;

  private LayoutUpdateGoogleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btnUpdate, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnUpdate = btnUpdate;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only lends layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_update_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateGoogleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Lookups run bg, btn_update, title; if btn_update is absent, bg is found, title is never
    // checked, and the message names btn_update.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type makes this cast throw
      // ClassCastException.
      return new LayoutUpdateGoogleBinding((ConstraintLayout) rootView, bg, btnUpdate, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
