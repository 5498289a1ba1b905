/*
 * Sends the app's login call through Retrofit, either to a MockWebServer or to a port with nothing
 * listening. It checks which Error code and message NetCallback.Inner hands to onFail. The cases
 * are a server error code in the JSON body, an unmapped HTTP status, a read timeout and a refused
 * connection. The fail helper drives one call to its end and returns the Error, so each test only
 * sets up the server side and asserts.
 */
package com.telveza.okread.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.LoginUser;
import com.telveza.okread.data.model.Rsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The committed NetCallback and Error turn each kind of failure into its message.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCallbackTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        // Shuts the mock server down after each test, so no port or queued response carries over.
        server.shutdown();
    }

    /**
     * Builds a fresh Retrofit client for the given base URL and sends one login. It waits for
     * NetCallback.Inner to report, and returns that Error or null if none comes within 10 s.
     * onSuccess stores a blank Error, so an unexpected success ends the wait and fails the
     * assertions rather than timing out.
     */
    private Error fail(String baseUrl) {
        // A one-second read timeout keeps the NO_RESPONSE case short.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(1, TimeUnit.SECONDS).build();
        IApiServer api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(IApiServer.class);
        AtomicReference<Error> result = new AtomicReference<>();
        api.login(new LoginUser("a@b.cd", "1234", "email", "captcha")).enqueue(new NetCallback.Inner<Rsp.UserInfo>(null) {
            @Override
            public void onSuccess(Call<Rsp.UserInfo> call, Response<Rsp.UserInfo> rsp) {
                result.set(new Error());
            }

            @Override
            protected void onFail(Call<Rsp.UserInfo> call, Error error) {
                result.set(error);
            }
        });
        // Retrofit on Android delivers callbacks through the main looper. Under Robolectric,
        // posted callbacks run only when that looper is idled, so the loop idles it until a result
        // arrives or 10 s pass.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result.get();
    }

    @Test
    public void headCodeMapsToItsMessageAndKeepsServerText() {
        // Head code 3 in the body maps to the captcha_error string id, and the server's own msg
        // text is kept.
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"bad captcha\"}"));
        Error error = fail(server.url("/").toString());
        assertEquals(R.string.captcha_error, error.code);
        assertEquals("bad captcha", error.msg);

        server.enqueue(new MockResponse().setBody("{\"code\":99,\"msg\":\"odd\"}"));
        // Code 99 has no mapping, so it falls back to the exception string id.
        assertEquals(R.string.exception, fail(server.url("/").toString()).code);
    }

    @Test
    public void httpStatusIsKeptWhenUnmapped() {
        // A 403 status with no mapping keeps 403 itself as the error code.
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{}"));
        Error error = fail(server.url("/").toString());
        assertEquals(403, error.code);
    }

    @Test
    public void timeoutAndRefusedConnectionGiveTheirMessages() throws Exception {
        // The server reads the request but never answers, so the one-second read timeout fires.
        // The message is the resolved timeout string.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Error timeout = fail(server.url("/").toString());
        assertEquals(R.string.error_connect_net_timeout, timeout.code);
        assertEquals(MyApp.getContext().getString(R.string.error_connect_net_timeout), timeout.msg);

        // Binds port 0 to get a free port and closes the socket at once. Connecting to that port
        // afterwards is then refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Error refused = fail("http://127.0.0.1:" + port + "/");
        assertEquals(R.string.error_net_connect_fail, refused.code);
    }
}
