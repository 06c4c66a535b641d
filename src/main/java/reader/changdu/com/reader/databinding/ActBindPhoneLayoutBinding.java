/*
 * Inflates or wraps the act_bind_phone_layout resource and returns an object whose final fields
 * point straight at its ten child views, so callers avoid repeated id lookups. Both inflate
 * overloads end in bind, which resolves every child by id in a fixed order and builds an instance
 * only once all of them are found. If any child is absent, the whole bind fails with an exception
 * naming that id. Instances never change after construction, and getRoot hands back the
 * LinearLayout the layout was inflated into.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.NavigationBar;

import reader.changdu.com.reader.R;

public final class ActBindPhoneLayoutBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView binded;

    @NonNull
    public final TextView changeTv;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final TextView getIdentifyingTv;

    @NonNull
    public final EditText identifyingEt;

    @NonNull
    public final RelativeLayout identifyingRl;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView noReceiveTv;

    @NonNull
    public final EditText phoneEt;

    @NonNull
    public final TextView realNameTip;

    /**
     * Private so that instances come only from bind, which passes only views it actually found
     * under the root.
     */
    private ActBindPhoneLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView binded,
            @NonNull TextView changeTv, @NonNull TextView confirmTv,
            @NonNull TextView getIdentifyingTv, @NonNull EditText identifyingEt,
            @NonNull RelativeLayout identifyingRl, @NonNull NavigationBar navigationBar,
            @NonNull TextView noReceiveTv, @NonNull EditText phoneEt,
            @NonNull TextView realNameTip) {
        this.rootView = rootView;
        this.binded = binded;
        this.changeTv = changeTv;
        this.confirmTv = confirmTv;
        this.getIdentifyingTv = getIdentifyingTv;
        this.identifyingEt = identifyingEt;
        this.identifyingRl = identifyingRl;
        this.navigationBar = navigationBar;
        this.noReceiveTv = noReceiveTv;
        this.phoneEt = phoneEt;
        this.realNameTip = realNameTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root's own layout_* attributes have no parent to
     * build params from and are ignored.
     */
    @NonNull
    public static ActBindPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls addView
     * on it.
     */
    @NonNull
    public static ActBindPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // parent while still returning the inflated view itself, which bind needs as its root.
        // Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.act_bind_phone_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in declaration order, so the first one not found decides the id that
     * is reported. For example, with both change_tv and phone_et absent, the exception names
     * change_tv. rootView must be a LinearLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static ActBindPhoneLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.binded;
            TextView binded = ViewBindings.findChildViewById(rootView, id);
            if (binded == null) {
                break missingId;
            }

            id = R.id.change_tv;
            TextView changeTv = ViewBindings.findChildViewById(rootView, id);
            if (changeTv == null) {
                break missingId;
            }

            id = R.id.confirm_tv;
            TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
            if (confirmTv == null) {
                break missingId;
            }

            id = R.id.get_identifying_tv;
            TextView getIdentifyingTv = ViewBindings.findChildViewById(rootView, id);
            if (getIdentifyingTv == null) {
                break missingId;
            }

            id = R.id.identifying_et;
            EditText identifyingEt = ViewBindings.findChildViewById(rootView, id);
            if (identifyingEt == null) {
                break missingId;
            }

            id = R.id.identifying_rl;
            RelativeLayout identifyingRl = ViewBindings.findChildViewById(rootView, id);
            if (identifyingRl == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.no_receive_tv;
            TextView noReceiveTv = ViewBindings.findChildViewById(rootView, id);
            if (noReceiveTv == null) {
                break missingId;
            }

            id = R.id.phone_et;
            EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
            if (phoneEt == null) {
                break missingId;
            }

            id = R.id.real_name_tip;
            TextView realNameTip = ViewBindings.findChildViewById(rootView, id);
            if (realNameTip == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned a view.
            return new ActBindPhoneLayoutBinding((LinearLayout) rootView, binded, changeTv,
                    confirmTv, getIdentifyingTv, identifyingEt, identifyingRl, navigationBar,
                    noReceiveTv, phoneEt, realNameTip);
        }
        // getResourceName gives the package:id/entry form, so the message shows exactly which
        // layout id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
