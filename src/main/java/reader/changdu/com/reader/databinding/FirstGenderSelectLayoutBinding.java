/*
 * Binds the first_gender_select_layout views. It inflates the layout or takes an existing root,
 * looks up the jump, man and woman LinearLayouts and the top_bar view, and returns them as final
 * fields of one object. The lookups happen in bind, which throws if any of the four is absent, so
 * callers never get a partly bound instance.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class FirstGenderSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout jump;

  @NonNull
  public final LinearLayout man;

  @NonNull
  public final View topBar;

  @NonNull
  public final LinearLayout woman;

  private FirstGenderSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout jump,
      @NonNull LinearLayout man, @NonNull View topBar, @NonNull LinearLayout woman) {
    this.rootView = rootView;
    this.jump = jump;
    this.man = man;
    this.topBar = topBar;
    this.woman = woman;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_gender_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.jump;
      LinearLayout jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.man;
      LinearLayout man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // topBar is typed as plain View, so any widget class carrying the top_bar ID passes. The
      // other three lookups need a LinearLayout, and a view of a different class fails with a
      // ClassCastException on assignment.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.woman;
      LinearLayout woman = ViewBindings.findChildViewById(rootView, id);
      if (woman == null) {
        break missingId;
      }

      return new FirstGenderSelectLayoutBinding((LinearLayout) rootView, jump, man, topBar, woman);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
