/*
 * Holds typed references to the close and img views of the advertise_pop_layout resource. The
 * inflate overloads build the view tree and hand its root to bind. bind finds close and then img
 * by id and returns a holder only when both exist. Otherwise it throws a NullPointerException that
 * names the first absent id.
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

public final class AdvertisePopLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView img;

    private AdvertisePopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
            @NonNull ImageView img) {
        this.rootView = rootView;
        this.close = close;
        this.img = img;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdvertisePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent and does not attach, so the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdvertisePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the returned view is the layout root and not parent, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.advertise_pop_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdvertisePopLayoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, leaves the block with its id set.
        int id;
        missingId: {
            // Checked before img, so if both are missing the message names close only.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout throws
            // ClassCastException after both lookups have passed.
            return new AdvertisePopLayoutBinding((ConstraintLayout) rootView, close, img);
        }
        // Reached only through a break, so id holds the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
