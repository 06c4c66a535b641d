package com.tormelin.resource.dynamic.auto_size;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.resource.dynamic.R;

public class SizeAutoScaleInterceptor implements io.github.inflationx.viewpump.d_2 {
    public final static String ATTR_SIZE_AUTO_SCALE = "size_auto_scale";

    @NonNull
    @Override
    public io.github.inflationx.viewpump.c_2 a(@NonNull io.github.inflationx.viewpump.d_2.a_2 chain) {
        // The rest of the chain inflates the view first; only then are its attributes read.
        io.github.inflationx.viewpump.c_2 response = chain.a(chain.request());
        View view = response.l();
        if (view != null){
            AttributeSet attrs = response.a();
            int count = attrs.getAttributeCount();
            if (count > 0){
                for (int i = 0; i < count; i ++){
                    String name = attrs.getAttributeName(i);
                    // Matches the local attribute name only, so size_auto_scale from any namespace
                    // counts; an unreadable value stores true.
                    if (name.equals(ATTR_SIZE_AUTO_SCALE)){
                        view.setTag(R.id.tag_auto_size_disable, attrs.getAttributeBooleanValue(i, true));
                    }
                }
            }
        }
        return response;
    }
}
