/*
 * Wraps the store_v3_h4_book_layout view tree, exposing the cover view, the name TextView and a
 * nested StoreReadNumLayoutBinding for read_num_group. inflate builds the tree and hands the root
 * to bind. bind resolves book_cover, name and read_num_group in that order and builds the binding
 * only once all three exist.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.reader.view.StoreBookCoverView;

import reader.changdu.com.reader.R;

public final class StoreV3H4BookLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView name;

    @NonNull
    public final StoreReadNumLayoutBinding readNumGroup;

    private StoreV3H4BookLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView name,
            @NonNull StoreReadNumLayoutBinding readNumGroup) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.name = name;
        this.readNumGroup = readNumGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H4BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H4BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the layout's root and uses parent only for layout
        // params. The root is added manually when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.store_v3_h4_book_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3H4BookLayoutBinding bind(@NonNull View rootView) {
        int bookCoverId = R.id.book_cover;

        StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, bookCoverId);
        if (bookCover == null) {
            String missingId = rootView.getResources().getResourceName(bookCoverId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int nameId = R.id.name;

        TextView name = ViewBindings.findChildViewById(rootView, nameId);
        if (name == null) {
            String missingId = rootView.getResources().getResourceName(nameId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int read_num_group = R.id.read_num_group;

        // Looked up as a plain View, since it becomes the root of its own binding on the next
        // lines.
        View readNumGroup = ViewBindings.findChildViewById(rootView, read_num_group);
        if (readNumGroup == null) {
            String missingId = rootView.getResources().getResourceName(read_num_group);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // readNumGroup thus holds a StoreReadNumLayoutBinding built on the found view. An
        // exception from that bind leaves this method without a binding.
        StoreReadNumLayoutBinding viewBindingreadNumGroup = StoreReadNumLayoutBinding.bind(readNumGroup);

        // The first failed lookup throws before this point, so callers never receive a binding
        // with a missing view. The root must be a ConstraintLayout for the cast.
        return new StoreV3H4BookLayoutBinding((ConstraintLayout) rootView, bookCover, name,
                viewBindingreadNumGroup);
    }
}
