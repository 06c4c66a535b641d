/*
 * Binds the splash_layout views: a RelativeLayout root holding a timer TextView inside a
 * LinearLayout, a FrameLayout, and two ImageViews. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up five children in a fixed order, reuses the root itself as
 * loadingOut, and throws naming the first required ID it cannot find.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView etAdvTimer;

  @NonNull
  public final FrameLayout gdtad;

  @NonNull
  public final LinearLayout llAdvTimer;

  @NonNull
  public final ImageView loading;

  /**
   * Not a child lookup: bind fills this with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout loadingOut;

  @NonNull
  public final ImageView plathformIcon;

  private SplashLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView etAdvTimer,
      @NonNull FrameLayout gdtad, @NonNull LinearLayout llAdvTimer, @NonNull ImageView loading,
      @NonNull RelativeLayout loadingOut, @NonNull ImageView plathformIcon) {
    this.rootView = rootView;
    this.etAdvTimer = etAdvTimer;
    this.gdtad = gdtad;
    this.llAdvTimer = llAdvTimer;
    this.loading = loading;
    this.loadingOut = loadingOut;
    this.plathformIcon = plathformIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params while leaving attachment to the
    // check below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and the first absent ID stops the rest; if both gdtad and loading
    // are missing, the message names gdtad.
    missingId: {
      id = R.id.et_adv_timer;
      TextView etAdvTimer = ViewBindings.findChildViewById(rootView, id);
      if (etAdvTimer == null) {
        break missingId;
      }

      id = R.id.gdtad;
      FrameLayout gdtad = ViewBindings.findChildViewById(rootView, id);
      if (gdtad == null) {
        break missingId;
      }

      id = R.id.ll_adv_timer;
      LinearLayout llAdvTimer = ViewBindings.findChildViewById(rootView, id);
      if (llAdvTimer == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast only after four lookups, so a missing child among those is reported
      // before a root of the wrong type raises ClassCastException.
      RelativeLayout loadingOut = (RelativeLayout) rootView;

      id = R.id.plathform_icon;
      ImageView plathformIcon = ViewBindings.findChildViewById(rootView, id);
      if (plathformIcon == null) {
        break missingId;
      }

      return new SplashLayoutBinding((RelativeLayout) rootView, etAdvTimer, gdtad, llAdvTimer,
          loading, loadingOut, plathformIcon);
    }
    // getResourceName turns the ID left in id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
