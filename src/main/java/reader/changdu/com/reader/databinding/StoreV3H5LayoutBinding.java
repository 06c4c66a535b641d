/*
 * Wraps the store_v3_h5_layout view tree. inflate builds it and hands the root to bind, which
 * finds the ViewPager2 with id book_list and keeps it with the root, for callers to reach via
 * bookList and getRoot.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import reader.changdu.com.reader.R;

public final class StoreV3H5LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 bookList;

    private StoreV3H5LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 bookList) {
        this.rootView = rootView;
        this.bookList = bookList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H5LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false, so the returned view is this layout's root and parent only supplies
        // layout params. A true attachToParent adds the root by hand, so parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.store_v3_h5_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3H5LayoutBinding bind(@NonNull View rootView) {
        int bookListId = R.id.book_list;

        ViewPager2 bookList = ViewBindings.findChildViewById(rootView, bookListId);
        if (bookList == null) {
            String missingId = rootView.getResources().getResourceName(bookListId);
            // The thrown message ends with the full resource name, e.g. <package>:id/book_list, so
            // a mismatched layout is reported by name rather than by a bare null.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new StoreV3H5LayoutBinding((ConstraintLayout) rootView, bookList);
    }
}
