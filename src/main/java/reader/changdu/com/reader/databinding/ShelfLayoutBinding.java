/*
 * Binds the shelf_layout tree to typed fields: its RelativeLayout root, plain child views, a
 * ViewStub and two nested bindings. inflate builds the tree and hands its root to bind, which
 * looks up every id in a fixed order. For the two included sections, bind passes the found view on
 * to the matching nested bind, so their children are checked too. The binding is built only when
 * every lookup succeeds; otherwise the first missing id is reported in a NullPointerException.
 * getRoot and mainShelf return the same root object.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class ShelfLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShelfAdViewBinding adGroup;

  @NonNull
  public final RelativeLayout creitGroup;

  @NonNull
  public final RelativeLayout languageGroup;

  @NonNull
  public final ImageView languagePoint;

  @NonNull
  public final RelativeLayout mainShelf;

  @NonNull
  public final ImageView managerBtnBlack;

  @NonNull
  public final RelativeLayout managerGroup;

  @NonNull
  public final ImageView managerPoint;

  @NonNull
  public final ImageView messagePoint;

  @NonNull
  public final RecyclerView myList;

  @NonNull
  public final TextView readTimeWeek;

  @NonNull
  public final BookShelfSearchLayoutBinding searchGroup;

  @NonNull
  public final ViewStub shelfBundleStub;

  @NonNull
  public final ImageView shelfCreit;

  @NonNull
  public final LinearLayout shelfMenu;

  @NonNull
  public final ImageView shelfMessage;

  @NonNull
  public final LinearLayout shelfNoData;

  @NonNull
  public final ImageView shelfSign;

  @NonNull
  public final RelativeLayout signGroup;

  @NonNull
  public final ImageView signPoint;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LinearLayout toChargeShelf;

  @NonNull
  public final LinearLayout toMessageShelf;

  @NonNull
  public final ImageView toSearch;

  @NonNull
  public final TextView toStoreView;

  @NonNull
  public final LinearLayout toViewHistory;

  /**
   * Private, so only bind constructs instances, and only after every lookup has succeeded.
   */
  private ShelfLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ShelfAdViewBinding adGroup,
      @NonNull RelativeLayout creitGroup, @NonNull RelativeLayout languageGroup,
      @NonNull ImageView languagePoint, @NonNull RelativeLayout mainShelf,
      @NonNull ImageView managerBtnBlack, @NonNull RelativeLayout managerGroup,
      @NonNull ImageView managerPoint, @NonNull ImageView messagePoint, @NonNull RecyclerView myList,
      @NonNull TextView readTimeWeek, @NonNull BookShelfSearchLayoutBinding searchGroup,
      @NonNull ViewStub shelfBundleStub, @NonNull ImageView shelfCreit,
      @NonNull LinearLayout shelfMenu, @NonNull ImageView shelfMessage,
      @NonNull LinearLayout shelfNoData, @NonNull ImageView shelfSign,
      @NonNull RelativeLayout signGroup, @NonNull ImageView signPoint,
      @NonNull RelativeLayout title, @NonNull LinearLayout toChargeShelf,
      @NonNull LinearLayout toMessageShelf, @NonNull ImageView toSearch,
      @NonNull TextView toStoreView, @NonNull LinearLayout toViewHistory) {
    this.rootView = rootView;
    this.adGroup = adGroup;
    this.creitGroup = creitGroup;
    this.languageGroup = languageGroup;
    this.languagePoint = languagePoint;
    this.mainShelf = mainShelf;
    this.managerBtnBlack = managerBtnBlack;
    this.managerGroup = managerGroup;
    this.managerPoint = managerPoint;
    this.messagePoint = messagePoint;
    this.myList = myList;
    this.readTimeWeek = readTimeWeek;
    this.searchGroup = searchGroup;
    this.shelfBundleStub = shelfBundleStub;
    this.shelfCreit = shelfCreit;
    this.shelfMenu = shelfMenu;
    this.shelfMessage = shelfMessage;
    this.shelfNoData = shelfNoData;
    this.shelfSign = shelfSign;
    this.signGroup = signGroup;
    this.signPoint = signPoint;
    this.title = title;
    this.toChargeShelf = toChargeShelf;
    this.toMessageShelf = toMessageShelf;
    this.toSearch = toSearch;
    this.toStoreView = toStoreView;
    this.toViewHistory = toViewHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized for parent but not attached here. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.shelf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RelativeLayout that contains every listed id with the declared
   * view types. The order of the steps below decides which error appears first when several things
   * are wrong, because each failure stops the method right away.
   */
  @NonNull
  public static ShelfLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_group;
      // Found as a plain View because it is handed to ShelfAdViewBinding.bind. That method
      // requires this view to be a FrameLayout and looks up ad_group again among the views below
      // it. So here the id names the included root, and in the nested binding it names the inner
      // ConstraintLayout.
      View adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }
      // If a child inside the ad view is missing, the nested bind throws with that child's id
      // itself, and no lookup after this line runs. For example, a missing hand_use is reported
      // before creit_group is ever checked.
      ShelfAdViewBinding binding_adGroup = ShelfAdViewBinding.bind(adGroup);

      id = R.id.creit_group;
      RelativeLayout creitGroup = ViewBindings.findChildViewById(rootView, id);
      if (creitGroup == null) {
        break missingId;
      }

      id = R.id.language_group;
      RelativeLayout languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.language_point;
      ImageView languagePoint = ViewBindings.findChildViewById(rootView, id);
      if (languagePoint == null) {
        break missingId;
      }

      // The root is cast here without any lookup. A root that is not a RelativeLayout therefore
      // throws ClassCastException after the ad view has been bound but before manager_btn_black is
      // checked.
      RelativeLayout mainShelf = (RelativeLayout) rootView;

      id = R.id.manager_btn_black;
      ImageView managerBtnBlack = ViewBindings.findChildViewById(rootView, id);
      if (managerBtnBlack == null) {
        break missingId;
      }

      id = R.id.manager_group;
      RelativeLayout managerGroup = ViewBindings.findChildViewById(rootView, id);
      if (managerGroup == null) {
        break missingId;
      }

      id = R.id.manager_point;
      ImageView managerPoint = ViewBindings.findChildViewById(rootView, id);
      if (managerPoint == null) {
        break missingId;
      }

      id = R.id.message_point;
      ImageView messagePoint = ViewBindings.findChildViewById(rootView, id);
      if (messagePoint == null) {
        break missingId;
      }

      id = R.id.my_list;
      RecyclerView myList = ViewBindings.findChildViewById(rootView, id);
      if (myList == null) {
        break missingId;
      }

      id = R.id.read_time_week;
      TextView readTimeWeek = ViewBindings.findChildViewById(rootView, id);
      if (readTimeWeek == null) {
        break missingId;
      }

      id = R.id.search_group;
      View searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }
      // Runs between the read_time_week and shelf_bundle_stub lookups, so a failure inside it
      // stops bind before the stub and the views after it are checked.
      BookShelfSearchLayoutBinding binding_searchGroup = BookShelfSearchLayoutBinding.bind(searchGroup);

      id = R.id.shelf_bundle_stub;
      // Only the stub itself is required here; bind does not check what it would inflate into.
      ViewStub shelfBundleStub = ViewBindings.findChildViewById(rootView, id);
      if (shelfBundleStub == null) {
        break missingId;
      }

      id = R.id.shelf_creit;
      ImageView shelfCreit = ViewBindings.findChildViewById(rootView, id);
      if (shelfCreit == null) {
        break missingId;
      }

      id = R.id.shelf_menu;
      LinearLayout shelfMenu = ViewBindings.findChildViewById(rootView, id);
      if (shelfMenu == null) {
        break missingId;
      }

      id = R.id.shelf_message;
      ImageView shelfMessage = ViewBindings.findChildViewById(rootView, id);
      if (shelfMessage == null) {
        break missingId;
      }

      id = R.id.shelf_no_data;
      LinearLayout shelfNoData = ViewBindings.findChildViewById(rootView, id);
      if (shelfNoData == null) {
        break missingId;
      }

      id = R.id.shelf_sign;
      ImageView shelfSign = ViewBindings.findChildViewById(rootView, id);
      if (shelfSign == null) {
        break missingId;
      }

      id = R.id.sign_group;
      RelativeLayout signGroup = ViewBindings.findChildViewById(rootView, id);
      if (signGroup == null) {
        break missingId;
      }

      id = R.id.sign_point;
      ImageView signPoint = ViewBindings.findChildViewById(rootView, id);
      if (signPoint == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_charge_shelf;
      LinearLayout toChargeShelf = ViewBindings.findChildViewById(rootView, id);
      if (toChargeShelf == null) {
        break missingId;
      }

      id = R.id.to_message_shelf;
      LinearLayout toMessageShelf = ViewBindings.findChildViewById(rootView, id);
      if (toMessageShelf == null) {
        break missingId;
      }

      id = R.id.to_search;
      ImageView toSearch = ViewBindings.findChildViewById(rootView, id);
      if (toSearch == null) {
        break missingId;
      }

      id = R.id.to_store_view;
      TextView toStoreView = ViewBindings.findChildViewById(rootView, id);
      if (toStoreView == null) {
        break missingId;
      }

      id = R.id.to_view_history;
      LinearLayout toViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (toViewHistory == null) {
        break missingId;
      }

      // rootView and mainShelf both receive the root, and the two nested bindings are stored in
      // place of their root views. The nested root views are then reachable through each binding's
      // getRoot.
      return new ShelfLayoutBinding((RelativeLayout) rootView, binding_adGroup, creitGroup,
          languageGroup, languagePoint, mainShelf, managerBtnBlack, managerGroup, managerPoint,
          messagePoint, myList, readTimeWeek, binding_searchGroup, shelfBundleStub, shelfCreit,
          shelfMenu, shelfMessage, shelfNoData, shelfSign, signGroup, signPoint, title,
          toChargeShelf, toMessageShelf, toSearch, toStoreView, toViewHistory);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
