/*
 * Wraps the list_item_credit_task layout in typed view references. Either inflate overload builds
 * the view tree and hands it to bind. bind looks up five required children by id and passes them,
 * with the LinearLayout root, to the private constructor. Callers then use the public final fields
 * and getRoot instead of searching the tree themselves.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ListItemCreditTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView text;

  private ListItemCreditTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull ImageView imageView, @NonNull TextView progress, @NonNull TextView subTitle,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.action = action;
    this.imageView = imageView;
    this.progress = progress;
    this.subTitle = subTitle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCreditTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without parent layout params, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCreditTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is left to the addView below, which throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.list_item_credit_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCreditTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both imageView and text were absent, only imageView
      // would be reported.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, even after
      // every child was found.
      return new ListItemCreditTaskBinding((LinearLayout) rootView, action, imageView, progress,
          subTitle, text);
    }
    // getResourceName turns the failing integer id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
