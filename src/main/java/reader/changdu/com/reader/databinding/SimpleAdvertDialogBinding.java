/*
 * Holds typed references to the two image views of the simple_advert_dialog resource, whose
 * outermost view is a ConstraintLayout. inflate creates the tree and hands it to bind. bind finds
 * advert and then advert_close by id, and if either is missing it throws, naming the first one
 * absent.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

public final class SimpleAdvertDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView advert;

    @NonNull
    public final ImageView advertClose;

    /**
     * Private; bind is the only caller and has null-checked both views.
     */
    private SimpleAdvertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView advert,
                                      @NonNull ImageView advertClose) {
        this.rootView = rootView;
        this.advert = advert;
        this.advertClose = advertClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleAdvertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false so the returned view is the layout's root; with
     * attachToParent true the caller must supply a non-null parent for addView.
     */
    @NonNull
    public static SimpleAdvertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_advert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleAdvertDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error
        int id;
        missingId: {
            id = R.id.advert;
            ImageView advert = ViewBindings.findChildViewById(rootView, id);
            if (advert == null) {
                break missingId;
            }

            id = R.id.advert_close;
            ImageView advertClose = ViewBindings.findChildViewById(rootView, id);
            if (advertClose == null) {
                break missingId;
            }

            return new SimpleAdvertDialogBinding((ConstraintLayout) rootView, advert, advertClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
