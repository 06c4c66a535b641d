/*
 * Wraps the store_v3_h3_book_layout view tree, giving typed access to its cover view, name
 * TextView and tags RecyclerView, plus a nested StoreReadNumLayoutBinding for the read_num_group
 * sub-view. inflate builds the tree and passes the root to bind. bind resolves the ids in order
 * and builds the binding only after all of them are found.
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

public final class StoreV3H3BookLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView bookCover;

    @NonNull
    public final TextView name;

    @NonNull
    public final StoreReadNumLayoutBinding readNumGroup;

    @NonNull
    public final RecyclerView tags;

    private StoreV3H3BookLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull StoreBookCoverView bookCover, @NonNull TextView name,
            @NonNull StoreReadNumLayoutBinding readNumGroup, @NonNull RecyclerView tags) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.name = name;
        this.readNumGroup = readNumGroup;
        this.tags = tags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H3BookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H3BookLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the layout's own root is returned and parent only provides
        // layout params. Attaching is done by hand when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.store_v3_h3_book_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3H3BookLayoutBinding bind(@NonNull View rootView) {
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


        // read_num_group is fetched as a plain View because it is wrapped in a binding of its own
        // below rather than stored directly.
        View readNumGroup = ViewBindings.findChildViewById(rootView, read_num_group);
        if (readNumGroup == null) {
            String missingId = rootView.getResources().getResourceName(read_num_group);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The found view becomes the root for StoreReadNumLayoutBinding.bind, so the readNumGroup
        // field exposes that binding instead of a raw View. Any exception from that bind
        // propagates out of this method before tags is checked.
        StoreReadNumLayoutBinding viewBindingreadNumGroup = StoreReadNumLayoutBinding.bind(readNumGroup);


        int tagsId = R.id.tags;

        RecyclerView tags = ViewBindings.findChildViewById(rootView, tagsId);
        if (tags == null) {
            String missingId = rootView.getResources().getResourceName(tagsId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only after bookCover, name, read_num_group and tags were all found. The root
        // must be a ConstraintLayout or this cast throws ClassCastException.
        return new StoreV3H3BookLayoutBinding((ConstraintLayout) rootView, bookCover, name,
                viewBindingreadNumGroup, tags);
    }
}
