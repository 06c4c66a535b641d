package host;

import android.content.Context;
import android.os.Looper;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points the app's HTTP layer at a test's MockWebServer, as ApplicationReader sets it up for the real backend. */
public final class TestBackend {
    private TestBackend() {
    }

    public static void use(MockWebServer server) {
        Context context = RuntimeEnvironment.getApplication();
        AppEnv.appContext = context;
        CacheConfigHolder.init(new DefaultDataConfig());
        AppSettings.Companion.builder(context, JsonBaseDataResolver.class).baseUrl(server.url("/").toString())
                .timeout(5000L).useProxy(false).interceptor(new RequestCacheInterceptor()).build();
        HttpHelper.Companion.setHttpClient(new ProxyHttpClient());
        com.tormelin.commonlib.net.ServerRequestParams.setBaseUrl(server.url("/api.aspx").toString());
    }

    /** Runs the main looper (and lets the HTTP threads answer) until done holds, for at most 20 s of wall time. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
