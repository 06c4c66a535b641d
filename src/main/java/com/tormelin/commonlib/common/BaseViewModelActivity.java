package com.tormelin.commonlib.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tormelin.commonlib.utils.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen built from its layout ({@link #getLayoutId()}) and the view binding class it names as
 * type argument; {@link #binding} is bound to the content view before the init hooks run. View
 * models come from {@link #getViewModel(Class)}, kept for the screen's life.
 */
public class BaseViewModelActivity<VB extends ViewBinding> extends BaseActivity {

    protected VB binding;
    protected VB viewBinding;

    private ViewModelProvider viewModelProvider;

    /** The layout of this screen; 0 when the screen sets its content itself. */
    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ViewGroup content = findViewById(android.R.id.content);
            View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                binding = bindViewBinding(root);
                viewBinding = binding;
            }
        } else {
            VB inflated = inflateViewBinding();
            if (inflated != null) {
                setContentView(inflated.getRoot());
                binding = inflated;
                viewBinding = binding;
            } else {
                View content = createContentView();
                if (content != null) {
                    setContentView(content);
                }
            }
        }
        initView();
        initViews();
        setupViews();
    }

    /**
     * The content view of a screen with no layout id and no binding of its own, built by the screen
     * (it binds its views itself); null for none.
     */
    public View createContentView() {
        return null;
    }

    /** The binding of a screen with no layout id, inflated by the screen itself; null for none. */
    protected VB inflateViewBinding() {
        return null;
    }

    /** The binding of the inflated layout; by default the type argument's bind(View). */
    protected VB bindViewBinding(View root) {
        return bind(root);
    }

    @SuppressWarnings("unchecked")
    private VB bind(View root) {
        Class<?> bindingClass = findBindingClass(getClass());
        if (bindingClass == null) {
            return null;
        }
        try {
            Method bind = bindingClass.getMethod("bind", View.class);
            return (VB) bind.invoke(null, root);
        } catch (Exception e) {
            LogUtils.logError(e);
            return null;
        }
    }

    private static Class<?> findBindingClass(Class<?> cls) {
        while (cls != null && cls != BaseViewModelActivity.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseViewModelActivity.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
                return null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }
}
