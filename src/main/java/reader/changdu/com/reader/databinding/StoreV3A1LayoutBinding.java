/*
 * Wraps the store_v3_a1_layout resource: a book cover, description and name texts, a tags
 * RecyclerView, and the included read_num_group sub-layout, which is wrapped in a
 * StoreReadNumLayoutBinding. Both inflate overloads inflate the layout and delegate to bind. bind
 * resolves book_cover, desc, name, read_num_group and tags in that order, binding the include as
 * soon as its root is found, and builds the object only when every step succeeds. A missing id
 * ends in a NullPointerException that names it.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreV3A1LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView name;

    /**
     * Gives access to the include's readIcon, readNum, readNumBg and readNumEnd views through one
     * object.
     */
    @NonNull
    public final StoreReadNumLayoutBinding readNumGroup;

    @NonNull
    public final RecyclerView tags;

    private StoreV3A1LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView desc, @NonNull TextView name,
            @NonNull StoreReadNumLayoutBinding readNumGroup, @NonNull RecyclerView tags) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.desc = desc;
        this.name = name;
        this.readNumGroup = readNumGroup;
        this.tags = tags;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3A1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3A1LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because the view is added to it
        // after inflation.
        View root = inflater.inflate(R.layout.store_v3_a1_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3A1LayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        missingId: {
            id = R.id.book_cover;
            StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.read_num_group;
            // Only the include's root is looked up here; its inner views are found by the nested
            // bind.
            View readNumGroup = ViewBindings.findChildViewById(rootView, id);
            if (readNumGroup == null) {
                break missingId;
            }
            // StoreReadNumLayoutBinding.bind searches inside readNumGroup and throws its own
            // NullPointerException when an inner id is missing, so the message may name an id of
            // the inner layout, such as read_icon. It also casts readNumGroup to ConstraintLayout,
            // and because it runs before tags is checked, those failures come first.
            StoreReadNumLayoutBinding binding_readNumGroup = StoreReadNumLayoutBinding.bind(readNumGroup);

            id = R.id.tags;
            RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            // The cast requires this layout's root to be a ConstraintLayout as well.
            return new StoreV3A1LayoutBinding((ConstraintLayout) rootView, bookCover, desc, name,
                    binding_readNumGroup, tags);
        }
        // id holds the failed lookup of this layout only; errors from inside the include are
        // thrown by the nested bind and never reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
