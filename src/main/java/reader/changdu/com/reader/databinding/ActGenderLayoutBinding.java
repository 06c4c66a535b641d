/*
 * Binds the act_gender_layout views to typed fields: two LinearLayout groups, two TextViews and a
 * NavigationBar, all under a LinearLayout root. inflate inflates the layout and passes its root to
 * bind. bind checks the five required ids in order and throws on the first one that is absent.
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

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActGenderLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the layout root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout genderMenLl;

  @NonNull
  public final LinearLayout genderWomenLl;

  @NonNull
  public final TextView menSel;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView womenSel;

  private ActGenderLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout genderMenLl,
      @NonNull LinearLayout genderWomenLl, @NonNull TextView menSel,
      @NonNull NavigationBar navigationBar, @NonNull TextView womenSel) {
    this.rootView = rootView;
    this.genderMenLl = genderMenLl;
    this.genderWomenLl = genderWomenLl;
    this.menSel = menSel;
    this.navigationBar = navigationBar;
    this.womenSel = womenSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGenderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the returned root is detached and has
    // no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The optional attach happens on the next lines, so the
    // inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.act_gender_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGenderLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in the order gender_men_ll, gender_women_ll, men_sel, navigationBar, women_sel.
    // If men_sel is absent, for example, id still holds R.id.men_sel when the break leaves the
    // block, and the two groups already found are discarded.
    missingId: {
      id = R.id.gender_men_ll;
      LinearLayout genderMenLl = ViewBindings.findChildViewById(rootView, id);
      if (genderMenLl == null) {
        break missingId;
      }

      id = R.id.gender_women_ll;
      LinearLayout genderWomenLl = ViewBindings.findChildViewById(rootView, id);
      if (genderWomenLl == null) {
        break missingId;
      }

      id = R.id.men_sel;
      TextView menSel = ViewBindings.findChildViewById(rootView, id);
      if (menSel == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.women_sel;
      TextView womenSel = ViewBindings.findChildViewById(rootView, id);
      if (womenSel == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null.
      return new ActGenderLayoutBinding((LinearLayout) rootView, genderMenLl, genderWomenLl, menSel,
          navigationBar, womenSel);
    }
    // A missing view surfaces as a NullPointerException that carries the resource entry name
    // rather than a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
