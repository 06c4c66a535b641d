/*
 * Sets up and exposes a runtime translation and auto-size pipeline built on Restring, Reword and
 * ViewPump. init must run first: it configures AutoSizeManager, creates the LanguageCache, starts
 * Restring with a LanguageResolver as its string loader, registers Reword view transformers and
 * installs ViewPump with its interceptors. Contexts and Resources are then wrapped by Restring and
 * passed through each hook in the shared interceptors list, which registerResources and
 * addInterceptor append to. Below minSdkVersion, init and applyToActivity do nothing, and the safe
 * wrap methods return null.
 */
package com.tormelin.resource.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.view.NavigationBar;
import com.tormelin.resource.dynamic.auto_size.AutoSizeListener;
import com.tormelin.resource.dynamic.auto_size.AutoSizeManager;
import com.tormelin.resource.dynamic.auto_size.SizeAutoScaleInterceptor;
import com.tormelin.resource.dynamic.langresource.LanguageCache;
import com.tormelin.resource.dynamic.langresource.LanguageResolver;
import com.tormelin.resource.dynamic.langresource.LocaleArrayProvider;

import dev.b3nedikt.restring.Restring;
import dev.b3nedikt.restring.RestringConfig;
import dev.b3nedikt.reword.Reword;
import dev.b3nedikt.reword.RewordInterceptor;
import dev.b3nedikt.reword.transformer.AbstractViewTransformer;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class DynamicResourceManager {
    /**
     * Hooks are applied in insertion order by the wrap methods and by clearCaches. Nothing removes
     * them, so a hook added twice runs twice.
     */
    static List<DynamicResourceHook> interceptors = new ArrayList<>();
    /**
     * Below this API level, init, applyToActivity, wrapContextSafely and getWrappedResources skip
     * all work, and the latter two return null.
     */
    static int minSdkVersion = 16;

    /**
     * Each hook receives the previous hook's output, so a later hook wraps an earlier one.
     */
    public static Context wrapContext(Context base) {
        // Hooks run between the Restring wrap and the ViewPump wrap, so ViewPump sees the hooked
        // context.
        Context result = Restring.wrapContext(base);
        if (interceptors.size() > 0){
            for (DynamicResourceHook interceptor : interceptors) {
                result = interceptor.hookContext(result);
            }
        }
        return ViewPumpContextWrapper.wrap(result);
    }

    /**
     * Uses the same chain as wrapContext, but starts from the application's base context and
     * returns without the ViewPump wrap.
     */
    public static Context wrapApplicationContext(Application application) {
        Context result = Restring.wrapContext(application.getBaseContext());
        if (interceptors.size() > 0){
            for (DynamicResourceHook interceptor : interceptors) {
                result = interceptor.hookContext(result);
            }
        }
        return result;
    }

    /**
     * Takes the application chain when given an Application and the full chain otherwise. A null
     * result means either a low API level or a reported Exception, so callers need their own
     * fallback.
     */
    public static Context wrapContextSafely(Context base) {
        if (Build.VERSION.SDK_INT < minSdkVersion) {
           return null;
        }
        try {
            if (base instanceof Application)
                return wrapApplicationContext((Application) base);
            else
                return wrapContext(base);
        } catch (Exception e) {
            DynamicErrorReporter.report(e);
            return null;
        }
    }

    public static void clearCaches() {
        for (DynamicResourceHook interceptor : interceptors){
            interceptor.clearCache();
        }
    }

    /**
     * Collects the varargs into a HashSet, so duplicates collapse: setOf("a", "a") has one
     * element.
     */
    public static <T> Set<T> setOf(T... elements) {
        Set<T> result = new HashSet<>();
        for(T element: elements){
            result.add(element);
        }
        return result;
    }

    /**
     * This is the Resources counterpart of wrapContext: it takes the Resources of the
     * Restring-wrapped context and threads them through each hook's hookResources in order. A low
     * API level or any Exception yields null.
     */
    public static Resources getWrappedResources(Context base) {
        if (Build.VERSION.SDK_INT < minSdkVersion) {
            return null;
        }
        try {
           Resources result = Restring.wrapContext(base).getResources();
            if (interceptors.size() > 0){
                for (DynamicResourceHook interceptor : interceptors){
                    result = interceptor.hookResources(result);
                }
            }
            return result;
        }
        catch (Exception e){
            DynamicErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Set only by init, after the auto-size setup, and never reset.
     */
    private static boolean initialized = false;
    /**
     * The translations kept in the app's files, which the resolver hands Restring at init.
     */
    private static LanguageCache cache;

    public static void init(Context context, List<DynamicViewTarget> targets, AutoSizeListener listener, Locale... outLocales) {
        if (Build.VERSION.SDK_INT < minSdkVersion) {
            return;
        }
        AutoSizeManager.getInstance().configure(context);
        AutoSizeManager.getInstance().setListener(listener);
        DynamicResourceManager.initialized = true;
        cache = new LanguageCache(context);
        // The first given locale wins, and null or empty outLocales fall back to
        // Locale.getDefault(); for example (FRENCH, GERMAN) sets FRENCH.
        Restring.setLocale(outLocales != null && outLocales.length != 0 ? outLocales[0] : Locale.getDefault());
        LanguageResolver languageResolver = new LanguageResolver(cache, context);
        // Restring persists strings and loads them through the resolver backed by the cache
        // created above. LocaleArrayProvider receives the same outLocales array, even when it is
        // null.
        Restring.init(context, new RestringConfig.Builder()
                .persist(true)
                .stringsLoader(languageResolver)
                .localeProvider(new LocaleArrayProvider(outLocales))
                .build());
        // Any Throwable from registering the NavigationBar transformer is swallowed, so the rest
        // of init still runs.
        try {
            Reword.addViewTransformer(new AbstractViewTransformer<NavigationBar>() {
                public static final String TITLE_KEY = "title";
                public static final String RIGHT_TEXT_KEY = "rightText";
                public static final String TAB_TEXTS_KEY = "tabTexts";
                // These are the attribute names returned by getSupportedAttributes; each key maps
                // to a string resource id in transform.
                Set<String> keys = setOf(TITLE_KEY, RIGHT_TEXT_KEY, TAB_TEXTS_KEY);

                @Override
                public void transform(@NotNull NavigationBar view, @NotNull Map<String, Integer> data) {
                    // Each value is a string resource id resolved through the view's own
                    // Resources, so wrapped resources supply the text.
                    for (String s : data.keySet()) {
                        switch (s) {
                            case TITLE_KEY:
                                view.setTitle(view.getResources().getString(data.get(s)));
                                break;
                            case RIGHT_TEXT_KEY:
                                view.setRightText(view.getResources().getString(data.get(s)));
                                break;
                            case TAB_TEXTS_KEY:
                                // Tab labels come from one comma-separated string:
                                // "Home,Search,Me" gives three tabs. Nothing is trimmed, so spaces
                                // around commas stay in the labels.
                                String tabTexts = view.getResources().getString(data.get(s));
                                if (tabTexts != null) {
                                    view.setTabs(tabTexts.split(","));
                                }
                                break;
                        }
                    }

                }

                @NotNull
                @Override
                public Class<NavigationBar> getViewType() {
                    return NavigationBar.class;
                }

                @Override
                @NotNull
                public Set<String> getSupportedAttributes() {
                    return keys;
                }
            });
        } catch (Throwable e){
        }
        // Null entries are skipped, and every other target gets its own adapted Reword
        // transformer.
        if (targets != null) {
            for (DynamicViewTarget target : targets) {
                if (target == null){
                    continue;
                }
                Reword.addViewTransformer(new RewordTransformerAdapter<>(target));
            }
        }
        // Three interceptors are added in this order: Reword, then SizeAutoScaleInterceptor, then
        // a lambda that passes each non-null inflated view to AutoSizeManager.applyAutoSize.
        // Custom view inflation is enabled so custom view classes go through them too.
        ViewPump.Builder builder = ViewPump.builder();
        // 先拦截多语言
        builder.addInterceptor(RewordInterceptor.INSTANCE);
        // 尺寸拦截再后
        builder.addInterceptor(new SizeAutoScaleInterceptor());
        ViewPump.init(builder.addInterceptor(chain -> {
            InflateResult result = chain.proceed(chain.request());
            if (result.view() != null) {
                AutoSizeManager.getInstance().applyAutoSize(result.view());
            }
            return result;
        }).setCustomViewInflationEnabled(true).build());
    }


    /**
     * Rewords only the subtree under android.R.id.content, so views outside it are left as they
     * are.
     */
    public static final void applyToActivity(Activity activity){
        if (Build.VERSION.SDK_INT < minSdkVersion) {
            return;
        }
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rewordView(contentView);
    }

    static public void rewordView(View view){
        Reword.reword(view);
    }

    /**
     * Adds one DynamicLocaleResources hook per name, each built on the application's current
     * Resources. A null list adds nothing, and calling again appends more hooks.
     */
    public static void registerResources(Application context, String... list) {
        if (list == null) {
            return;
        }
        for (String s : list) {
            DynamicLocaleResources interceptor = new DynamicLocaleResources(context.getResources(), s);
            interceptors.add(interceptor);
        }
    }

    /**
     * Strings go to Restring first and then to the persistent cache if init created it. If
     * Restring throws, the cache write is skipped and the Exception is reported rather than
     * thrown.
     */
    public static void setTranslations(Locale locale, Map<String, String> list) {
        try {
            Restring.putStrings(locale, list);
            if (cache != null) {
                cache.put(locale, list);
            }
        } catch (Exception e){
            DynamicErrorReporter.report(e);
        }
    }

    /**
     * The locale whose translations the wrapped resources serve from now on.
     */
    public static void setLocale(Locale locale) {
        Restring.setLocale(locale);
    }

    /**
     * Appends without checking for duplicates; only wrap calls made after this point pass through
     * the new hook.
     */
    public static void addInterceptor(DynamicResourceHook interceptor) {
        interceptors.add(interceptor);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void prepareActivity(Activity activity) {
    }

    /**
     * Delegates to the AutoSizeManager singleton, so the result depends on the scales set by
     * configure during init.
     */
    public static float scaleWidth(float sizeInDp) {
        return AutoSizeManager.getInstance().scaleWidth(sizeInDp);
    }

    public static float scaleFontSize(float sizeInSp) {
        return AutoSizeManager.getInstance().scaleFontSize(sizeInSp);
    }
}
