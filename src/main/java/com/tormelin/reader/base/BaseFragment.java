package com.tormelin.reader.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.utils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the app's fragments. The binding is made from the class's binding type (its static
 * inflate), or by a subclass through createViewBinding. View models come from the hosting
 * activity, so the fragments of one screen and the screen itself share them.
 * <p>
 * Visibility: onFirstShow runs once, the first time the page is shown (resumed and not hidden);
 * onVisible and onInvisible follow resume/pause and show/hide. A lazy page builds its views
 * (initView) on first show, any other page right after its view is created.
 */
public abstract class BaseFragment<D extends ViewBinding> extends Fragment implements com.tormelin.commonlib.common.ActivityHost {

    protected D binding;

    protected long loadTimePosition = 0;

    /**
     * Track position of the page, the base of its exposure and click positions.
     */
    protected long trackPosition = 0;

    /**
     * One-time report flags of a page instance: the page-show duration, the load time, the
     * inflate time and the first resume.
     */
    protected boolean pageShowReported = false;
    protected boolean loadReported = false;
    protected boolean pageTimeReported = false;
    protected boolean resumeReported = false;

    private boolean viewInitialized = false;
    private boolean firstShown = false;
    private boolean visible = false;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /**
     * Lazy pages build their views when first shown.
     */
    public boolean isLazyLoad() {
        return true;
    }

    public boolean isPaySupported() {
        return true;
    }

    public long getPageId() {
        return 0;
    }

    /**
     * Whether the page shows its own title bar; the store tabs live under the main screen's.
     */
    protected boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Reports that the page was shown; called each time it becomes visible.
     */
    public void reportPageView() {
    }

    public long getLoadTimePosition() {
        return loadTimePosition;
    }

    /**
     * Whether the status bar is made transparent, with the page drawn under it.
     */
    protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Whether initImmersionBar runs each time the page becomes visible.
     */
    protected boolean needImmersionBar() {
        return true;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Returns true when the back press is left to the activity, false when the page used it.
     */
    public boolean onBackPressed() {
        return true;
    }

    /**
     * The page is gone for work posted earlier: detached, without an activity or view, or its
     * activity finishing.
     */
    public boolean isPageInvalid() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing() || getView() == null;
    }

    /**
     * Called when the page should load its data again (e.g. after a network error).
     */
    public void onReload() {
    }

    /**
     * Opens a link of the page (an ndaction url) through the action router.
     */
    public void openHref(String href) {
        if (href == null || href.length() == 0 || getActivity() == null) {
            return;
        }
        com.tormelin.commonlib.common.ActionRouter.openUrl(getActivity(), href);
    }

    /** Null while the fragment is not attached: callers such as buildPayParameter check for it. */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return getActivity() == null ? null : new ViewModelProvider(requireActivity()).get(modelClass);
    }

    public boolean executeNdAction(String url) {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).executeNdAction(url);
        }
        return false;
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWait();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWait();
        }
    }

    /**
     * Calls the binding type's static inflate(LayoutInflater, ViewGroup, boolean). Returns null
     * when the class names no binding type.
     */
    @SuppressWarnings("unchecked")
    protected D createViewBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Class<?> bindingClass = findBindingClass();
        if (bindingClass == null) {
            return null;
        }
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (D) inflate.invoke(null, inflater, parent, attachToParent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }

    private Class<?> findBindingClass() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseFragment.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createViewBinding(inflater, container, false);
        if (binding != null) {
            return binding.getRoot();
        }
        // No binding type: the layout is inflated by id.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersiveEnabled()) {
            try {
                ImmersionBar.with(this).transparentStatusBar().init();
            } catch (Throwable e) {
                LogUtils.logException(e);
            }
        }
        if (!isLazyLoad()) {
            ensureViewInitialized();
        }
    }

    private void ensureViewInitialized() {
        if (!viewInitialized) {
            viewInitialized = true;
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchInvisible();
        } else if (isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (visible) {
            return;
        }
        visible = true;
        if (!firstShown) {
            firstShown = true;
            ensureViewInitialized();
            onFirstShow();
            onFragmentShow();
        }
        if (needImmersionBar()) {
            try {
                initImmersionBar();
            } catch (Throwable e) {
                LogUtils.logException(e);
            }
        }
        reportPageView();
        onVisible();
        onFragmentVisible();
    }

    private void dispatchInvisible() {
        if (visible) {
            visible = false;
            onInvisible();
        }
    }

    public void onFirstShow() {
    }

    /**
     * The page is shown for the first time.
     */
    public void onFragmentShow() {
    }

    /**
     * The page becomes visible (resumed and not hidden).
     */
    public void onFragmentVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        viewInitialized = false;
        firstShown = false;
        visible = false;
    }
}
