/*
 * Binds the views of R.layout.act_person_layout. inflate creates the views and passes the root to
 * bind. bind finds nine required children under the LinearLayout root: TextViews account, gender
 * and nikeName, a RoundedImageView, three RelativeLayouts, a NavigationBar and a LinearLayout
 * panel. The results sit in final public fields, so callers can reach the views without further
 * lookups. Either path returns a full binding or throws on the first missing id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;
import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class ActPersonLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView gender;

  /**
   * genderRl, headerImgRl and nikeNameRl are RelativeLayouts under their own ids, separate from
   * the gender, header and nikeName views.
   */
  @NonNull
  public final RelativeLayout genderRl;

  /**
   * findChildViewById returns its result through a generic type. A view of another class under the
   * header id throws ClassCastException at the assignment in bind rather than returning null.
   */
  @NonNull
  public final RoundedImageView header;

  @NonNull
  public final RelativeLayout headerImgRl;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView nikeName;

  @NonNull
  public final RelativeLayout nikeNameRl;

  @NonNull
  public final LinearLayout panelHead;

  private ActPersonLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView gender, @NonNull RelativeLayout genderRl, @NonNull RoundedImageView header,
      @NonNull RelativeLayout headerImgRl, @NonNull NavigationBar navigationBar,
      @NonNull TextView nikeName, @NonNull RelativeLayout nikeNameRl,
      @NonNull LinearLayout panelHead) {
    this.rootView = rootView;
    this.account = account;
    this.gender = gender;
    this.genderRl = genderRl;
    this.header = header;
    this.headerImgRl = headerImgRl;
    this.navigationBar = navigationBar;
    this.nikeName = nikeName;
    this.nikeNameRl = nikeNameRl;
    this.panelHead = panelHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of parent. When attachToParent is
    // true, addView below does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.act_person_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Lookups go account, gender, gender_rl, header, header_img_rl, navigationBar, nike_name,
    // nike_name_rl, panel_head. The first null breaks here with id set to that entry, so the
    // constructor runs only when all nine exist.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_rl;
      RelativeLayout genderRl = ViewBindings.findChildViewById(rootView, id);
      if (genderRl == null) {
        break missingId;
      }

      id = R.id.header;
      RoundedImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_img_rl;
      RelativeLayout headerImgRl = ViewBindings.findChildViewById(rootView, id);
      if (headerImgRl == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nike_name;
      TextView nikeName = ViewBindings.findChildViewById(rootView, id);
      if (nikeName == null) {
        break missingId;
      }

      id = R.id.nike_name_rl;
      RelativeLayout nikeNameRl = ViewBindings.findChildViewById(rootView, id);
      if (nikeNameRl == null) {
        break missingId;
      }

      id = R.id.panel_head;
      LinearLayout panelHead = ViewBindings.findChildViewById(rootView, id);
      if (panelHead == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child is found, so a wrong root type
      // surfaces as ClassCastException, not the missing-view exception.
      return new ActPersonLayoutBinding((LinearLayout) rootView, account, gender, genderRl, header,
          headerImgRl, navigationBar, nikeName, nikeNameRl, panelHead);
    }
    // For example, if everything up to header_img_rl is found but navigationBar is not, id is
    // R.id.navigationBar and the exception text ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
