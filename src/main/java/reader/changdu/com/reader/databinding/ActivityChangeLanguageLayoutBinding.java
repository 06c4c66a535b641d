/*
 * Binds the activity_change_language_layout layout, whose ConstraintLayout root holds five
 * required views, into typed fields. inflate always inflates detached, optionally adds the root to
 * a parent, then calls bind. bind looks up each id below the root in field order. It either
 * returns a fully populated binding or throws NullPointerException naming the first absent id.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActivityChangeLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBg;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView sure;

  @NonNull
  public final ConstraintLayout sureGroup;

  private ActivityChangeLanguageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnBg, @NonNull RecyclerView languageList,
      @NonNull NavigationBar navigationBar, @NonNull TextView sure,
      @NonNull ConstraintLayout sureGroup) {
    this.rootView = rootView;
    this.btnBg = btnBg;
    this.languageList = languageList;
    this.navigationBar = navigationBar;
    this.sure = sure;
    this.sureGroup = sureGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_change_language_layout, parent, false);
    // A true value requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids are tried in the order btn_bg, language_list, navigationBar, sure, sure_group. If both
    // sure and sure_group were absent, only sure would be named in the message.
    missingId: {
      id = R.id.btn_bg;
      View btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.sure_group;
      // sureGroup is also a ConstraintLayout, but it is a child found by id, distinct from the
      // root that getRoot returns.
      ConstraintLayout sureGroup = ViewBindings.findChildViewById(rootView, id);
      if (sureGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityChangeLanguageLayoutBinding((ConstraintLayout) rootView, btnBg,
          languageList, navigationBar, sure, sureGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
