/*
 * Holds typed references to the exchange-address layout: a LinearLayout root with three EditTexts
 * (addrName, addrPhone, address), a NavigationBar and a save TextView. Both inflate overloads
 * funnel into bind, which requires all five children and only then builds the binding. getRoot
 * returns the root typed as a LinearLayout.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActExchangeAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addrName;

  @NonNull
  public final EditText addrPhone;

  @NonNull
  public final EditText address;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView save;

  /**
   * Private, so every instance comes from bind with views that were already checked for null.
   */
  private ActExchangeAddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addrName, @NonNull EditText addrPhone, @NonNull EditText address,
      @NonNull NavigationBar navigationBar, @NonNull TextView save) {
    this.rootView = rootView;
    this.addrName = addrName;
    this.addrPhone = addrPhone;
    this.address = address;
    this.navigationBar = navigationBar;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, leaving attaching to the explicit addView so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.act_exchange_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go addr_name, addr_phone, address, navigationBar, save; each stores its ID in id
    // first so a failure can report it.
    missingId: {
      id = R.id.addr_name;
      EditText addrName = ViewBindings.findChildViewById(rootView, id);
      if (addrName == null) {
        break missingId;
      }

      id = R.id.addr_phone;
      EditText addrPhone = ViewBindings.findChildViewById(rootView, id);
      if (addrPhone == null) {
        break missingId;
      }

      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // All five views were found; the root cast requires the layout root to be a LinearLayout.
      return new ActExchangeAddressLayoutBinding((LinearLayout) rootView, addrName, addrPhone,
          address, navigationBar, save);
    }
    // Example: if addr_phone is absent, addr_name has already been found, id holds
    // R.id.addr_phone, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
