/*
 * Wires the full request stack to a MockWebServer, with DataSettings among the parts given to
 * CacheConfigHolder, and checks when a cached answer goes stale. shelfSkip makes a synchronous GET
 * that has a cache file and saves synchronously. The first call reaches the server and the second
 * is served from the file. Once LAST_LANGUAGE_CHANGE_TIME lies after the save, the next call goes
 * back to the server.
 */
package com.tormelin.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.common.AppDataProvider;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.AppPreferences;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataSettingsTest {

    /**
     * Created with the test instance but only started inside the test; tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the skip value of the answer's first item, whether it came from the server or from
     * the cache file at the given path.
     */
    private int shelfSkip(String cache) {
        BaseData<Response141> data = HttpHelper.Companion.createHelper().<BaseData<Response141>>newBuilder()
                .setUrl(server.url("/shelf").toString()).setDataClass(Response141.class).setSync(true)
                .setFilePath(cache).setSynSave(true).get();
        return data.get().skip;
    }

    /** A cached answer is served until the language changes; after that the request goes to the server. */
    @Test
    public void languageChangeOutdatesCachedAnswers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppEnv.appContext = context;
        server.start();
        // The four-argument init brings in DataSettings, which the language check below is
        // expected to go through.
        CacheConfigHolder.init(new DefaultDataConfig(), new NetworkErrorHandler(), new AppDataProvider(), new DataSettings());
        AppSettings.Companion.builder(context, JsonBaseDataResolver.class).baseUrl(server.url("/").toString())
                .timeout(5000L).useProxy(false).interceptor(new RequestCacheInterceptor()).build();
        HttpHelper.Companion.setHttpClient(new ProxyHttpClient());
        // Two answers are queued, skip 1 and skip 2; the second is only used once the cache is
        // outdated.
        for (int i = 1; i <= 2; i++) {
            server.enqueue(new MockResponse().setBody("{\"StatusCode\":10000,\"ResponseObject\":[{\"skip\":" + i + "}]}"));
        }
        // A new temp directory, so no cache file exists before the first request.
        String cache = new File(Files.createTempDirectory("net").toFile(), "shelf.dat").getPath();

        assertEquals(1, shelfSkip(cache));
        // The cache file answers this call; the request count staying at 1 proves the server was
        // not asked.
        assertEquals(1, shelfSkip(cache));
        assertEquals(1, server.getRequestCount());

        // One second ahead puts the change time after the cache was saved; commit() writes it
        // before the next request reads it.
        AppPreferences.getPreferences().edit().putLong("LAST_LANGUAGE_CHANGE_TIME", System.currentTimeMillis() + 1000).commit();
        assertEquals(2, shelfSkip(cache));
        assertEquals(2, server.getRequestCount());
    }
}
