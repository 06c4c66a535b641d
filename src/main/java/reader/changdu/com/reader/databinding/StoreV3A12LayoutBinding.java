/*
 * Wraps the store_v3_a12_layout resource, which holds a single RecyclerView called book_list under
 * a ConstraintLayout root. Both inflate overloads inflate the layout and pass it to bind, which
 * either returns the binding or throws a NullPointerException naming book_list.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreV3A12LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child view exposed; any other views in the layout can be reached only through
     * getRoot.
     */
    @NonNull
    public final RecyclerView bookList;

    private StoreV3A12LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView bookList) {
        this.rootView = rootView;
        this.bookList = bookList;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3A12LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3A12LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the view is added to it by hand
        // here.
        View root = inflater.inflate(R.layout.store_v3_a12_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3A12LayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        missingId: {
            id = R.id.book_list;
            // If a view with this id exists but is not a RecyclerView, the assignment fails with
            // ClassCastException instead of taking the missing-view path.
            RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
            if (bookList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new StoreV3A12LayoutBinding((ConstraintLayout) rootView, bookList);
        }
        // With a single lookup, this error always names book_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
