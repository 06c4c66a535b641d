/*
 * Binds a section title layout made of a countdown view, an icon, a title text and a "more" text.
 * inflate inflates the layout and hands its root to bind. bind looks the children up in a fixed
 * order and throws on the first one that is missing. When all four are found, it stores them with
 * the root, so each field is non-null for the life of the binding.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.CountdownView;

import reader.changdu.com.reader.R;

public final class LayoutBookStoreS1TitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView countView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  private LayoutBookStoreS1TitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView countView, @NonNull ImageView icon, @NonNull TextView more,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.countView = countView;
    this.icon = icon;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS1TitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS1TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and the addView
    // below attaches the root when asked.
    View root = inflater.inflate(R.layout.layout_book_store_s1_title, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS1TitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run count_view, icon, more, title. When several are missing, the one reported is
    // the first in that order.
    missingId: {
      id = R.id.count_view;
      CountdownView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBookStoreS1TitleBinding((ConstraintLayout) rootView, countView, icon, more,
          title);
    }
    // id names the lookup that failed. For example, if icon is missing, id is R.id.icon here, even
    // when more and title are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
