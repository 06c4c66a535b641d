/*
 * A ViewPump interceptor that lets inflation finish, then looks for a size_auto_scale attribute on
 * the inflated view. It stores that attribute's boolean value as a view tag, defaulting to true
 * when the value cannot be read as a boolean.
 */
package com.tormelin.resource.dynamic.auto_size;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import com.tormelin.resource.dynamic.R;

public class SizeAutoScaleInterceptor implements Interceptor {
    public final static String ATTR_SIZE_AUTO_SCALE = "size_auto_scale";

    @NonNull
    @Override
    public InflateResult intercept(@NonNull Interceptor.Chain chain) {
        InflateResult response = chain.proceed(chain.request());
        View view = response.view();
        if (view != null){
            AttributeSet attrs = response.attrs();
            // Every attribute is checked, so if size_auto_scale appears more than once, the last
            // one's value is the tag that remains.
            int count = attrs.getAttributeCount();
            if (count > 0){
                for (int i = 0; i < count; i ++){
                    String name = attrs.getAttributeName(i);
                    if (name.equals(ATTR_SIZE_AUTO_SCALE)){
                        view.setTag(R.id.tag_auto_size_disable, attrs.getAttributeBooleanValue(i, true));
                    }
                }
            }
        }
        return response;
    }
}
