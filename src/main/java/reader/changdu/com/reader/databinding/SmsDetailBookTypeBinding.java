/*
 * Holds typed references to the views of the sms_detail_book_type resource, whose views are added
 * straight into a caller-supplied parent. inflate therefore requires a parent, lets the inflater
 * attach the layout's content to it, and binds on that parent. bind finds the five children by id
 * and throws, naming the first one absent, if any is missing.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.changu.imageviewlib.roundimageview.RoundedImageView;

import java.util.Objects;

import reader.changdu.com.reader.R;

public final class SmsDetailBookTypeBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever view bind receives; when built through inflate
     * that is the parent, not a view from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView bookAuthor;

    @NonNull
    public final RoundedImageView bookImg;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final TextView otherContent;

    @NonNull
    public final LinearLayout smsDetailBook;

    private SmsDetailBookTypeBinding(@NonNull View rootView, @NonNull TextView bookAuthor,
                                     @NonNull RoundedImageView bookImg, @NonNull TextView bookName,
                                     @NonNull TextView otherContent, @NonNull LinearLayout smsDetailBook) {
        this.rootView = rootView;
        this.bookAuthor = bookAuthor;
        this.bookImg = bookImg;
        this.bookName = bookName;
        this.otherContent = otherContent;
        this.smsDetailBook = smsDetailBook;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required: a null one fails at once with a NullPointerException whose message
     * is "parent", before any inflation.
     */
    @NonNull
    public static SmsDetailBookTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null root attaches the inflated content to parent,
        // so no addView call follows.
        inflater.inflate(R.layout.sms_detail_book_type, parent);
        // Binding on parent means getRoot returns parent, and the lookups cover every view under
        // it, including any it held before this inflation.
        return bind(parent);
    }

    @NonNull
    public static SmsDetailBookTypeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error
        int id;
        missingId: {
            id = R.id.book_author;
            TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
            if (bookAuthor == null) {
                break missingId;
            }

            id = R.id.book_img;
            RoundedImageView bookImg = ViewBindings.findChildViewById(rootView, id);
            if (bookImg == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.other_content;
            TextView otherContent = ViewBindings.findChildViewById(rootView, id);
            if (otherContent == null) {
                break missingId;
            }

            id = R.id.sms_detail_book;
            LinearLayout smsDetailBook = ViewBindings.findChildViewById(rootView, id);
            if (smsDetailBook == null) {
                break missingId;
            }

            return new SmsDetailBookTypeBinding(rootView, bookAuthor, bookImg, bookName, otherContent, smsDetailBook);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
