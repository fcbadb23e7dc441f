/*
 * Tests the network layer against a stub server. They cover the shared OkHttp client's timeout,
 * cache size, Client header and a cookie that survives Net.init. They also cover how the JSON
 * converters treat errorCode and unwrap data, and how the decrypting converter maps HTTP status to
 * exception types. The last test counts attempts made by the retry interceptor.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;


import com.belnofen.utils.net.Net;
import com.belnofen.utils.net.converter.*;
import com.calvatix.aiface.baseapp.other.http.CustomerOkHttpRetryInterceptor;
import com.calvevan.yfoo.nativesecurity.SecurityJNI;
import com.drake.net.NetConfig;
import com.drake.net.convert.JSONConvert;
import com.drake.net.exception.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.*;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    StubServer server;

    @Before public void setUp() { server = StubServer.start(); }
    @After public void tearDown() { server.stop(); }

    /**
     * Runs a blocking call, and the caller closes or reads the response.
     */
    static Response get(OkHttpClient c, String url) throws IOException {
        return c.newCall(new Request.Builder().url(url).build()).execute();
    }

    /**
     * Builds a response without any network call, so converters can be fed directly. The body has
     * no media type.
     */
    static Response resp(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://x.example/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m").body(ResponseBody.create(body, null)).build();
    }

    /**
     * Returns either the converted value or the thrown exception, so one helper serves both
     * success and error assertions.
     */
    static Object conv(JSONConvert c, int code, String body, Class<?> type) {
        try {
            return c.onConvert(type, resp(code, body));
        } catch (Exception e) {
            return e;
        }
    }

    @Test public void clientSendsHeaderAndKeepsCookiesAcrossNewClient() throws Exception {
        OkHttpClient c = NetConfig.INSTANCE.getOkHttpClient();
        assertEquals(60000, c.connectTimeoutMillis());
        // 128L << 20 is 128 MiB, that is 134217728 bytes.
        assertEquals(128L << 20, c.cache().maxSize());
        // Configures the stub to answer /login on this host with status 200 and a sid cookie.
        server.put("answers.txt", "ai-face.beta.example /login 200 Set-Cookie: sid=abc");
        get(c, "http://ai-face.beta.example/login").close();
        // Net.init replaces the client. The second request, sent through the new client, still
        // carries the cookie, so the cookie store outlives the client instance.
        Net.init(RuntimeEnvironment.getApplication());
        assertEquals(200, get(NetConfig.INSTANCE.getOkHttpClient(), "http://ai-face.beta.example/gzh.json").code());
        // The first request carries no cookie, and both requests carry Client: Android.
        assertNull(server.headers().get(0).getFirst("Cookie"));
        for (int i = 0; i < 2; i++) assertEquals("Android", server.headers().get(i).getFirst("Client"));
        assertEquals("sid=abc", server.headers().get(1).getFirst("Cookie"));
    }

    @Test public void convertersCheckCodeAndExtractData() {
        GsonConverter g = new GsonConverter();
        // errorCode 0 unwraps data, and it is accepted as a number here and as a string for
        // FastJson below.
        assertEquals("n", ((Map<?, ?>) conv(g, 200, "{\"errorCode\":0,\"data\":{\"name\":\"n\"}}", Map.class)).get("name"));
        // A non-zero code becomes a ResponseException with errorMsg as its message and the code as
        // its tag.
        ResponseException e = (ResponseException) conv(g, 200, "{\"errorCode\":\"7\",\"errorMsg\":\"bad\"}", Map.class);
        assertEquals("bad", e.getMessage());
        assertEquals("7", e.getTag());
        // A top-level array has no errorCode and is returned unchanged.
        assertEquals(List.of("a"), conv(g, 200, "[\"a\"]", List.class));
        FastJsonConverter f = new FastJsonConverter();
        assertEquals("n", ((Map<?, ?>) conv(f, 200, "{\"errorCode\":\"0\",\"data\":{\"name\":\"n\"}}", Map.class)).get("name"));
        // FastJson also accepts an object without errorCode and returns the object itself.
        assertEquals("x", ((Map<?, ?>) conv(f, 200, "{\"name\":\"x\"}", Map.class)).get("name"));
    }

    @Test public void decryptConverterDecryptsAndMapsStatus() {
        // SecurityJNI is initialised with the app before the decrypting converter runs.
        SecurityJNI.init(RuntimeEnvironment.getApplication());
        GsonDecryptConverter d = new GsonDecryptConverter();
        // The JSON is encrypted first, so the converter must decrypt the body before it reads
        // errorCode.
        String ok = StubServer.encrypt("{\"errorCode\":\"0\",\"data\":{\"name\":\"n\"}}");
        assertEquals("n", ((Map<?, ?>) conv(d, 200, ok, Map.class)).get("name"));
        ResponseException e = (ResponseException) conv(d, 200, StubServer.encrypt("{\"errorCode\":\"2\"}"), Map.class);
        // Without errorMsg, the message becomes 请求失败 and the code is kept as the tag.
        assertEquals("请求失败", e.getMessage());
        assertEquals("2", e.getTag());
        // By status: 404 gives RequestParamsException, 503 gives ServerResponseException and 302
        // gives ConvertException.
        assertTrue(conv(d, 404, "", Map.class) instanceof RequestParamsException);
        assertTrue(conv(d, 503, "", Map.class) instanceof ServerResponseException);
        assertTrue(conv(d, 302, "", Map.class) instanceof ConvertException);
    }

    @Test public void retryInterceptorRetriesThenGivesUp() throws Exception {
        // n[0] counts attempts, and n[1] is how many of the first attempts throw.
        int[] n = {0, 2};
        // The failing interceptor is added after the retry one, so each retry passes through it
        // again.
        OkHttpClient c = new OkHttpClient.Builder()
                .addInterceptor(new CustomerOkHttpRetryInterceptor.Builder().executionCount(3).retryInterval(1).build())
                .addInterceptor(ch -> { if (n[0]++ < n[1]) throw new IOException("down"); return ch.proceed(ch.request()); }).build();
        assertEquals(200, get(c, "http://beta.example/gzh.json").code());
        // Two failures and then a success make 3 attempts.
        assertEquals(3, n[0]);
        n[0] = 0;
        n[1] = 9;
        assertThrows(IOException.class, () -> get(c, "http://beta.example/gzh.json"));
        // When every attempt fails, executionCount 3 allows four attempts in total before the
        // IOException reaches the caller.
        assertEquals(4, n[0]);
        n[1] = 0;
        assertEquals(200, get(c, "http://beta.example/gzh.json").code());
        assertEquals(404, get(c, "http://beta.example/none").code());
        // A 404 is retried as well: the server sees /none four times, and the caller still gets
        // the 404.
        assertEquals(4, server.requests().stream().filter(r -> r.endsWith("/none")).count());
    }
}
