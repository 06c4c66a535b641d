/*
 * Binds R.layout.act_splash_layout. inflate builds the tree, and bind resolves a ViewStub and the
 * included welcome section, which it wraps in its own WelcomeLayoutBinding. The stub is stored as
 * it is, so whatever it expands into is not bound here.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ActSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the stub itself, not the layout it will expand into, so callers reach that content
   * through whatever inflating the stub returns.
   */
  @NonNull
  public final ViewStub genderStub;

  /**
   * Nested binding for the view with ID welcome, giving typed access to that section's children
   * through this one object.
   */
  @NonNull
  public final WelcomeLayoutBinding welcome;

  private ActSplashLayoutBinding(@NonNull FrameLayout rootView, @NonNull ViewStub genderStub,
      @NonNull WelcomeLayoutBinding welcome) {
    this.rootView = rootView;
    this.genderStub = genderStub;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the checks in bind apply to freshly inflated trees as
    // well.
    return bind(root);
  }

  @NonNull
  public static ActSplashLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // Checked before welcome, so when both are missing the error names gender_stub.
      id = R.id.gender_stub;
      ViewStub genderStub = ViewBindings.findChildViewById(rootView, id);
      if (genderStub == null) {
        break missingId;
      }

      id = R.id.welcome;
      View welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }
      // Checks on the welcome section's own children take place inside WelcomeLayoutBinding.bind,
      // not in this labelled block.
      WelcomeLayoutBinding binding_welcome = WelcomeLayoutBinding.bind(welcome);

      // A root that is not a FrameLayout fails at this cast.
      return new ActSplashLayoutBinding((FrameLayout) rootView, genderStub, binding_welcome);
    }
    // Runs only after a break, with id naming the first of the two lookups that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
