/*
 * Binds the coin recharge layout. bind finds an EditText, a RecyclerView and an
 * ExpandableHeightListView by id under a LinearLayout root and stores them. inflate builds that
 * root from the layout resource before calling bind, so callers can fill the lists and read the
 * edit text without repeated lookups.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.commonlib.view.ExpandableHeightListView;

import reader.changdu.com.reader.R;

public final class CoinRechargeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText rechargeEdit;

  @NonNull
  public final RecyclerView rechargeList;

  @NonNull
  public final ExpandableHeightListView ruleList;

  private CoinRechargeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText rechargeEdit, @NonNull RecyclerView rechargeList,
      @NonNull ExpandableHeightListView ruleList) {
    this.rootView = rootView;
    this.rechargeEdit = rechargeEdit;
    this.rechargeList = rechargeList;
    this.ruleList = ruleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView appends the new root as parent's last child.
    View root = inflater.inflate(R.layout.coin_recharge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinRechargeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in the order edit field, recharge list, rule list. A layout that lacks
      // both lists reports recharge_list.
      id = R.id.recharge_edit;
      EditText rechargeEdit = ViewBindings.findChildViewById(rootView, id);
      if (rechargeEdit == null) {
        break missingId;
      }

      id = R.id.recharge_list;
      RecyclerView rechargeList = ViewBindings.findChildViewById(rootView, id);
      if (rechargeList == null) {
        break missingId;
      }

      id = R.id.rule_list;
      ExpandableHeightListView ruleList = ViewBindings.findChildViewById(rootView, id);
      if (ruleList == null) {
        break missingId;
      }

      // This line is reached only when all three views were found, and the root must be a
      // LinearLayout for the cast.
      return new CoinRechargeLayoutBinding((LinearLayout) rootView, rechargeEdit, rechargeList,
          ruleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this unchecked exception, so it reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
