/*
 * Holds typed references to the three views of the sms_detail_img_type resource, which inflate
 * adds directly into a required parent. The binding is built on that parent, so getRoot returns
 * it. bind finds img, other_content and sms_detail_img in that order and throws, naming the first
 * missing one.
 */
package reader.changdu.com.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import reader.changdu.com.reader.R;

public final class SmsDetailImgTypeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView otherContent;

    @NonNull
    public final LinearLayout smsDetailImg;

    private SmsDetailImgTypeBinding(@NonNull View rootView, @NonNull ImageView img,
                                    @NonNull TextView otherContent, @NonNull LinearLayout smsDetailImg) {
        this.rootView = rootView;
        this.img = img;
        this.otherContent = otherContent;
        this.smsDetailImg = smsDetailImg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SmsDetailImgTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent throws here with the message "parent", before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // Passing parent as the root attaches the inflated views to it, which is why bind then
        // receives parent itself.
        inflater.inflate(R.layout.sms_detail_img_type, parent);
        return bind(parent);
    }

    @NonNull
    public static SmsDetailImgTypeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error
        int id;
        missingId: {
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.other_content;
            TextView otherContent = ViewBindings.findChildViewById(rootView, id);
            if (otherContent == null) {
                break missingId;
            }

            id = R.id.sms_detail_img;
            LinearLayout smsDetailImg = ViewBindings.findChildViewById(rootView, id);
            if (smsDetailImg == null) {
                break missingId;
            }

            return new SmsDetailImgTypeBinding(rootView, img, otherContent, smsDetailImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
