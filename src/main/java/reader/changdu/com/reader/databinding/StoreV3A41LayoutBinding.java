/*
 * Wraps the store_v3_a4_1_layout resource, whose only exposed child is the included book_1
 * sub-layout, bound through StoreV3A4BookLayoutBinding. bind finds the include's root, hands it to
 * that class's bind, and wraps the result together with this layout's ConstraintLayout root.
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

import reader.changdu.com.reader.R;

/**
 * Simple binding class that provide null-safe way to access views.
 */
public final class StoreV3A41LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding that gives access to the include's author, cover, name, noImg and tags views.
     */
    @NonNull
    public final StoreV3A4BookLayoutBinding book1;

    private StoreV3A41LayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull StoreV3A4BookLayoutBinding book1) {
        this.rootView = rootView;
        this.book1 = book1;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreV3A41LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreV3A41LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it after
        // inflation.
        View root = inflater.inflate(R.layout.store_v3_a4_1_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreV3A41LayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported.
        int id;
        missingId: {
            id = R.id.book_1;
            // Only the include's root is needed here; its typed children are resolved by the
            // nested bind.
            View book1 = ViewBindings.findChildViewById(rootView, id);
            if (book1 == null) {
                break missingId;
            }
            // The nested bind requires author, book_cover, name, no_img and tags inside book_1 and
            // a ConstraintLayout root, and throws its own exceptions otherwise.
            StoreV3A4BookLayoutBinding binding_book1 = StoreV3A4BookLayoutBinding.bind(book1);

            return new StoreV3A41LayoutBinding((ConstraintLayout) rootView, binding_book1);
        }
        // id can only be book_1 here, because failures inside the include are thrown by the nested
        // bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
