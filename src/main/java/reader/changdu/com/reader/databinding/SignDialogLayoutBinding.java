/*
 * Holds typed references to the views of the sign_dialog_layout resource, whose outermost view is
 * a LinearLayout. An inflate overload inflates the resource and passes the new tree to bind, and
 * bind can also be called on an existing tree. bind looks up nine children by id in a fixed order.
 * It either returns a binding over all of them or throws, naming the first one it cannot find. The
 * returned object stores the views and nothing else.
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

public final class SignDialogLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to LinearLayout before storing it here.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardExSignGroup;

    @NonNull
    public final TextView cardExSignTipTv;

    @NonNull
    public final TextView cardExSignTv;

    @NonNull
    public final LinearLayout cardSignGroup;

    @NonNull
    public final LinearLayout commonSign;

    @NonNull
    public final TextView commonSignTv;

    @NonNull
    public final ImageView exit;

    /**
     * main is found by a child lookup, and findChildViewById searches only below rootView, so this
     * is a separate view from the root.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView signSignTv;

    /**
     * Private, so instances are built only by bind after every view has been found.
     */
    private SignDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardExSignGroup,
                                    @NonNull TextView cardExSignTipTv, @NonNull TextView cardExSignTv,
                                    @NonNull LinearLayout cardSignGroup, @NonNull LinearLayout commonSign,
                                    @NonNull TextView commonSignTv, @NonNull ImageView exit,
                                    @NonNull LinearLayout main, @NonNull TextView signSignTv) {
        this.rootView = rootView;
        this.cardExSignGroup = cardExSignGroup;
        this.cardExSignTipTv = cardExSignTipTv;
        this.cardExSignTv = cardExSignTv;
        this.cardSignGroup = cardSignGroup;
        this.commonSign = commonSign;
        this.commonSignTv = commonSignTv;
        this.exit = exit;
        this.main = main;
        this.signSignTv = signSignTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is detached and its layout params are not generated
     * for any container.
     */
    @NonNull
    public static SignDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call so the returned view is the layout's own
     * root rather than the parent. When attachToParent is true the root is added with addView,
     * which needs a non-null parent.
     */
    @NonNull
    public static SignDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.sign_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignDialogLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error
        int id;
        missingId: {
            id = R.id.card_ex_sign_group;
            LinearLayout cardExSignGroup = ViewBindings.findChildViewById(rootView, id);
            if (cardExSignGroup == null) {
                break missingId;
            }

            id = R.id.card_ex_sign_tip_tv;
            TextView cardExSignTipTv = ViewBindings.findChildViewById(rootView, id);
            if (cardExSignTipTv == null) {
                break missingId;
            }

            id = R.id.card_ex_sign_tv;
            TextView cardExSignTv = ViewBindings.findChildViewById(rootView, id);
            if (cardExSignTv == null) {
                break missingId;
            }

            id = R.id.card_sign_group;
            LinearLayout cardSignGroup = ViewBindings.findChildViewById(rootView, id);
            if (cardSignGroup == null) {
                break missingId;
            }

            id = R.id.common_sign;
            LinearLayout commonSign = ViewBindings.findChildViewById(rootView, id);
            if (commonSign == null) {
                break missingId;
            }

            id = R.id.common_sign_tv;
            TextView commonSignTv = ViewBindings.findChildViewById(rootView, id);
            if (commonSignTv == null) {
                break missingId;
            }

            id = R.id.exit;
            ImageView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.main;
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.sign_sign_tv;
            TextView signSignTv = ViewBindings.findChildViewById(rootView, id);
            if (signSignTv == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout, even when every child
            // was found.
            return new SignDialogLayoutBinding((LinearLayout) rootView, cardExSignGroup, cardExSignTipTv, cardExSignTv,
                    cardSignGroup, commonSign, commonSignTv, exit, main, signSignTv);
        }
        // Only reached by a break; the resource name gives the message a readable id in place of
        // the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
