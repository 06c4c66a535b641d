/*
 * Wraps the store_read_num_layout resource so its icon, number text, background view and trailing
 * Space can be reached as typed fields under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and pass the result to bind. bind looks up each id under the root in a fixed
 * order and builds the object only when all four are found; otherwise it throws a
 * NullPointerException naming the missing id. StoreV3A1LayoutBinding also calls bind on its
 * included read_num_group view.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreReadNumLayoutBinding implements ViewBinding {
    /**
     * The root view given to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView readIcon;

    @NonNull
    public final TextView readNum;

    @NonNull
    public final View readNumBg;

    @NonNull
    public final Space readNumEnd;

    private StoreReadNumLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView readIcon, @NonNull TextView readNum, @NonNull View readNumBg,
            @NonNull Space readNumEnd) {
        this.rootView = rootView;
        this.readIcon = readIcon;
        this.readNum = readNum;
        this.readNumBg = readNumBg;
        this.readNumEnd = readNumEnd;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreReadNumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreReadNumLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed in only so it can supply layout parameters, and the view is
        // attached by hand afterwards; when attachToParent is true, parent must be non-null
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.store_read_num_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreReadNumLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        // A failed lookup breaks out of this labeled block, which skips the constructor and falls
        // through to the error code below with id still holding the id that failed.
        missingId: {
            id = R.id.read_icon;
            ImageView readIcon = ViewBindings.findChildViewById(rootView, id);
            if (readIcon == null) {
                break missingId;
            }

            id = R.id.read_num;
            TextView readNum = ViewBindings.findChildViewById(rootView, id);
            if (readNum == null) {
                break missingId;
            }

            id = R.id.read_num_bg;
            View readNumBg = ViewBindings.findChildViewById(rootView, id);
            if (readNumBg == null) {
                break missingId;
            }

            id = R.id.read_num_end;
            Space readNumEnd = ViewBindings.findChildViewById(rootView, id);
            if (readNumEnd == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; a root of any other
            // type fails here with ClassCastException.
            return new StoreReadNumLayoutBinding((ConstraintLayout) rootView, readIcon, readNum,
                    readNumBg, readNumEnd);
        }
        // getResourceName turns the int id into its resource name, so a missing read_num gives a
        // message ending in id/read_num rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
