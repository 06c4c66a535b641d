package dev.b3nedikt.reword;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * Stand-in for Reword's ViewPump interceptor (dev.b3nedikt.reword, not served by Maven Central):
 * hands every inflated view and its attributes to Reword.
 */
public final class RewordInterceptor implements Interceptor {
    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private RewordInterceptor() {
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        Reword.onViewInflated(result.view(), result.attrs());
        return result;
    }
}
