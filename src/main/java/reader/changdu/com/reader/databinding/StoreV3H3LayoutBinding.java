/*
 * Wraps the store_v3_h3_layout view tree. inflate builds it and hands the root to bind, which
 * locates the RecyclerView with id book_list and stores it with the root. Afterwards bookList
 * gives the list and getRoot gives the ConstraintLayout.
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

public final class StoreV3H3LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView bookList;

    private StoreV3H3LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView bookList) {
        this.rootView = rootView;
        this.bookList = bookList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H3LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as this layout's root rather than parent, while
        // parent still shapes its layout params. A true attachToParent then adds the root
        // manually, so parent must not be null.
        View root = inflater.inflate(R.layout.store_v3_h3_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3H3LayoutBinding bind(@NonNull View rootView) {
        int bookListId = R.id.book_list;

        RecyclerView bookList = ViewBindings.findChildViewById(rootView, bookListId);
        if (bookList == null) {
            String missingId = rootView.getResources().getResourceName(bookListId);
            // The message carries the full resource name, e.g. <package>:id/book_list, so the
            // missing view can be identified.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new StoreV3H3LayoutBinding((ConstraintLayout) rootView, bookList);
    }
}
