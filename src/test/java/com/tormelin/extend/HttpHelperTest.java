package com.tormelin.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.extend.data.CacheConfigHolder;
import com.tormelin.net.DefaultDataConfig;
import com.tormelin.net.HostRedirector;
import com.tormelin.net.JsonBaseDataResolver;
import com.tormelin.net.app.AppSettings;
import com.tormelin.net.poxy.ProxyHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.interceptor.RequestCacheInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The HTTP layer as ApplicationReader joins it (AppSettings builder, RequestCacheInterceptor,
 * ProxyHttpClient, JsonBaseDataResolver, DefaultDataConfig) against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    private MockWebServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        dir = Files.createTempDirectory("net").toFile();
        Context context = RuntimeEnvironment.getApplication();
        AppEnv.appContext = context;
        CacheConfigHolder.init(new DefaultDataConfig());
        AppSettings.Companion.builder(context, JsonBaseDataResolver.class).baseUrl(server.url("/").toString())
                .timeout(5000L).useProxy(false).interceptor(new RequestCacheInterceptor()).build();
        HttpHelper.Companion.setHttpClient(new ProxyHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String answer(int skip) {
        return "{\"StatusCode\":10000,\"Description\":\"ok\",\"ResponseObject\":[{\"skip\":" + skip + "}]}";
    }

    private HttpHelper.RequestBuilder<BaseData<Response141>> request(String path) {
        return HttpHelper.Companion.createHelper().<BaseData<Response141>>newBuilder()
                .setUrl(server.url(path).toString()).setDataClass(Response141.class).setSync(true);
    }

    @Test
    public void getResolvesJsonIntoResponseClassAndStripsControlHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody(answer(7)));

        BaseData<Response141> data = request("/api?a=1").get();

        assertEquals(10000, data.StatusCode);
        assertEquals(7, data.get().skip);
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        assertEquals("/api?a=1", sent.getPath());
        assertNull(sent.getHeader("DATACLASS"));
        assertNull(sent.getHeader("FORCEPULL"));
    }

    @Test
    public void postSendsFormJsonAndMultipartBodies() throws Exception {
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody(answer(i)));
        HashMap<String, Object> form = new HashMap<>();
        form.put("name", "a b");
        byte[] image = {0, (byte) 0xff, '&', '='};
        HashMap<String, Object> withFile = new HashMap<>();
        withFile.put("img", image);

        assertEquals(0, request("/form").setParams(form).post().get().skip);
        assertEquals(1, request("/json").setJson("{\"k\":1}").postJson().get().skip);
        assertEquals(2, request("/upload").setParams(withFile).post().get().skip);

        RecordedRequest sentForm = server.takeRequest();
        assertEquals("POST", sentForm.getMethod());
        assertEquals("name=a+b", sentForm.getBody().readUtf8());
        RecordedRequest sentJson = server.takeRequest();
        assertTrue(sentJson.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"k\":1}", sentJson.getBody().readUtf8());
        String multipart = server.takeRequest().getBody().readUtf8();
        assertTrue(multipart.startsWith("img="));
        assertArrayEquals(image, URLDecoder.decode(multipart.substring(4), "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void uploadSendsFileAndParamsAsFormData() throws Exception {
        server.enqueue(new MockResponse().setBody(answer(3)));
        File file = new File(dir, "head.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", "9");

        assertEquals(3, request("/upload").setParams(params).setFile(file).setKey("img").upload().get().skip);

        RecordedRequest sent = server.takeRequest();
        assertTrue(sent.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = sent.getBody().readString(StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"img\"; filename=\"head.jpg\""));
        assertTrue(body.contains("\u0001\u0002\u0003"));
        assertTrue(body.contains("name=\"uid\""));
    }

    @Test
    public void cachedAnswerServedWhenNetworkIsDownAndForcedPullSkipsIt() throws Exception {
        String cache = new File(dir, "shelf.dat").getPath();
        server.enqueue(new MockResponse().setBody(answer(1)));
        assertEquals(1, request("/shelf").setFilePath(cache).setConsiderNetwork(true).setSynSave(true).get().get().skip);
        assertTrue(new File(cache).isFile());

        server.shutdown();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(1, request("/shelf").setFilePath(cache).setConsiderNetwork(true).get().get().skip);

        shadowOf(cm).setActiveNetworkInfo(network);
        MockWebServer second = new MockWebServer();
        second.enqueue(new MockResponse().setBody(answer(2)));
        try {
            HttpHelper.RequestBuilder<BaseData<Response141>> forced = HttpHelper.Companion.createHelper().<BaseData<Response141>>newBuilder()
                    .setUrl(second.url("/shelf").toString()).setDataClass(Response141.class).setSync(true);
            assertEquals(2, forced.setFilePath(cache).setConsiderNetwork(true).setForcePull(true).get().get().skip);
            assertEquals(1, second.getRequestCount());
        } finally {
            second.shutdown();
        }
    }

    @Test
    public void failedHostIsRetriedOnItsBackupHost() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        HostRedirector.setRetryHosts("127.0.0.1:" + deadPort + "=127.0.0.1:" + server.getPort());
        server.enqueue(new MockResponse().setBody(answer(5)));

        BaseData<Response141> data = HttpHelper.Companion.createHelper().<BaseData<Response141>>newBuilder()
                .setUrl("http://127.0.0.1:" + deadPort + "/api?x=1").setDataClass(Response141.class).setSync(true).get();

        assertEquals(5, data.get().skip);
        RecordedRequest sent = server.takeRequest();
        assertEquals("/api?x=1", sent.getPath());
        assertEquals("127.0.0.1", sent.getHeader("Host"));
    }

    @Test
    public void unreachableServerAndMissingNetworkEndInOnError() throws Exception {
        final int[] codes = new int[2];
        final CountDownLatch done = new CountDownLatch(2);
        server.shutdown();
        request("/api").setSync(false).setCallback(new HttpCallback<BaseData<Response141>>() {
            @Override
            public void onPulled(BaseData<Response141> data) {
            }

            @Override
            public void onError(int code, Throwable ex) {
                codes[0] = code;
                done.countDown();
            }
        }).get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        request("/api").setSync(false).setParams(new HashMap<String, Object>()).setCallback(new HttpCallback<BaseData<Response141>>() {
            @Override
            public void onPulled(BaseData<Response141> data) {
            }

            @Override
            public void onError(int code, Throwable ex) {
                codes[1] = code;
                done.countDown();
            }
        }).post();

        // answers reach the callbacks on the main thread
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, done.getCount());
        assertEquals(-102, codes[0]);
        assertEquals(-100, codes[1]);
    }

    @Test
    public void downloadReportsProgressAndSavesFile() throws Exception {
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        String target = new File(dir, "books/1.zip").getPath();
        final List<Long> progress = new ArrayList<>();
        final String[] saved = new String[1];

        HttpHelper.Companion.createHelper().<String>newBuilder().setUrl(server.url("/file.zip").toString())
                .setFilePath(target).setCallback(new HttpCallback<String>() {
                    @Override
                    public void onLoading(long current, long total) {
                        progress.add(total);
                    }

                    @Override
                    public void onPulled(String data) {
                        saved[0] = data;
                    }

                    @Override
                    public void onError(int code, Throwable ex) {
                        saved[0] = "error " + code;
                    }
                }).download();

        long end = System.currentTimeMillis() + 10000;
        while (saved[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(target, saved[0]);
        assertArrayEquals(content, Files.readAllBytes(new File(target).toPath()));
        assertNotNull(progress);
        assertEquals(Long.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void downloadCutOffMidwayKeepsTheEarlierFile() throws Exception {
        File target = new File(dir, "books/2.zip");
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[50000]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));

        HttpHelper.Companion.createHelper().<String>newBuilder().setUrl(server.url("/file.zip").toString())
                .setFilePath(target.getPath()).setSync(true).download();

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadAskedToReplaceTheFileDropsTheEarlierOne() throws Exception {
        File target = new File(dir, "books/3.zip");
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[50000]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));

        HttpHelper.Companion.createHelper().<String>newBuilder().setUrl(server.url("/file.zip").toString())
                .setFilePath(target.getPath()).setQuery(true).setSync(true).download();

        assertFalse(target.exists());
    }
}
