/*
 * Wraps the store_v3_h1_layout view tree. Both inflate overloads build the tree and pass its root
 * to bind, which finds the ViewPager2 with id book_list and keeps it beside the root. Callers
 * reach the pager through bookList and the ConstraintLayout through getRoot.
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

public final class StoreV3H1LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 bookList;

    private StoreV3H1LayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 bookList) {
        this.rootView = rootView;
        this.bookList = bookList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3H1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3H1LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the call returns the layout's own root, and parent is used
        // only for layout params. When attachToParent is true the root is added by hand, so parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.store_v3_h1_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3H1LayoutBinding bind(@NonNull View rootView) {
        int bookListId = R.id.book_list;

        ViewPager2 bookList = ViewBindings.findChildViewById(rootView, bookListId);
        if (bookList == null) {
            String missingId = rootView.getResources().getResourceName(bookListId);
            // getResourceName gives a full name such as <package>:id/book_list, so the message
            // names the absent view.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new StoreV3H1LayoutBinding((ConstraintLayout) rootView, bookList);
    }
}
