/*
 * Binds exchange_dialog_layout, a RelativeLayout root holding eleven required children: seven
 * TextViews, two RoundedImageViews and two LinearLayouts. inflate creates the tree and hands the
 * root to bind, which looks up each child by id in the order the fields are declared. The binding
 * is constructed only after all eleven are found. A missing child aborts with a
 * NullPointerException naming the first absent id. The fields are final, so a binding never
 * changes which views it points at.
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

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import reader.changdu.com.reader.R;

public final class ExchangeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addName;

  @NonNull
  public final TextView addPhone;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundedImageView headerImg;

  @NonNull
  public final TextView need;

  @NonNull
  public final RoundedImageView reallyHeaderImg;

  @NonNull
  public final TextView reallyTitle;

  @NonNull
  public final LinearLayout reallyView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout virtualView;

  private ExchangeDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView addName,
      @NonNull TextView addPhone, @NonNull TextView address, @NonNull TextView desc,
      @NonNull RoundedImageView headerImg, @NonNull TextView need,
      @NonNull RoundedImageView reallyHeaderImg, @NonNull TextView reallyTitle,
      @NonNull LinearLayout reallyView, @NonNull TextView title,
      @NonNull LinearLayout virtualView) {
    this.rootView = rootView;
    this.addName = addName;
    this.addPhone = addPhone;
    this.address = address;
    this.desc = desc;
    this.headerImg = headerImg;
    this.need = need;
    this.reallyHeaderImg = reallyHeaderImg;
    this.reallyTitle = reallyTitle;
    this.reallyView = reallyView;
    this.title = title;
    this.virtualView = virtualView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the view to add to a window or parent; unlike the children,
    // it is reachable only through this method.
    return rootView;
  }

  @NonNull
  public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is inflated without layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.exchange_dialog_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // The first missing id wins: if both add_name and virtual_view are absent, only add_name is
      // reported.
      id = R.id.add_name;
      TextView addName = ViewBindings.findChildViewById(rootView, id);
      if (addName == null) {
        break missingId;
      }

      id = R.id.add_phone;
      TextView addPhone = ViewBindings.findChildViewById(rootView, id);
      if (addPhone == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_img;
      // The found view is cast to RoundedImageView on assignment; a view of another type under
      // header_img throws ClassCastException instead of being reported as missing.
      RoundedImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.need;
      TextView need = ViewBindings.findChildViewById(rootView, id);
      if (need == null) {
        break missingId;
      }

      id = R.id.really_header_img;
      RoundedImageView reallyHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (reallyHeaderImg == null) {
        break missingId;
      }

      id = R.id.really_title;
      TextView reallyTitle = ViewBindings.findChildViewById(rootView, id);
      if (reallyTitle == null) {
        break missingId;
      }

      id = R.id.really_view;
      LinearLayout reallyView = ViewBindings.findChildViewById(rootView, id);
      if (reallyView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.virtual_view;
      LinearLayout virtualView = ViewBindings.findChildViewById(rootView, id);
      if (virtualView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ExchangeDialogLayoutBinding((RelativeLayout) rootView, addName, addPhone, address,
          desc, headerImg, need, reallyHeaderImg, reallyTitle, reallyView, title, virtualView);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
