package com.telveza.okread;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/server/server.py for a test and points the app at it through the okread.server setting.
 */
public class StubServer implements AutoCloseable {
    private final Process process;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    public final String url;

    public StubServer() throws IOException {
        // Port 0 lets the system pick a free port; the server reports the one it took. Its stderr
        // is appended to a log file rather than read here.
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.appendTo(new java.io.File("target/stub-server.log"))).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Blocks until the server's first line, "listening on <url>", arrives. If the process ends
        // before printing it, readLine gives null and this throws.
        url = out.readLine().replace("listening on ", "");
        // Draining the rest of stdout keeps the server from stalling on a full pipe. Only lines of
        // the form "captcha <identifier> <code>" are kept.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    String[] words = line.split(" ");
                    if (words[0].equals("captcha")) {
                        // A later captcha for the same identifier replaces an earlier one not yet
                        // taken.
                        captchas.put(words[1], words[2]);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread never keeps the JVM alive after the tests.
        reader.setDaemon(true);
        reader.start();
        // Set only once the URL is known, so the app never sees a partial address.
        System.setProperty("okread.server", url);
    }

    /** The last captcha the server sent to identifier, waiting for it. */
    public String captcha(String identifier) {
        waitFor(() -> captchas.containsKey(identifier));
        // Removed as it is taken, so each code is handed out once and the next call waits for a
        // new one.
        return captchas.remove(identifier);
    }

    /** A request straight to the server, as another client would send it; the answer's text. */
    public String api(String path, String json, String token) throws IOException {
        // The path is appended after a fixed prefix and may carry a query string, as in
        // "vocabulary?user_id=1".
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url + "/www.reader-api.example/api/v1/" + path);
        // With a body the call is a POST; without one it is a GET.
        if (json != null) {
            request.post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")));
        }
        if (token != null) {
            request.header("Authorization", "OKRead " + token);
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            // The body is returned whatever the status code, so a failed call does not throw here.
            return response.body().string();
        }
    }

    /** Logs in as another client would and gives the login answer. */
    public String login(String account) throws IOException {
        // Left without its closing brace so that each request can append its own fields.
        String who = "{\"identifier\":\"" + account + "\",\"identity_type\":\"email\",\"login_mode\":\"captcha\"";
        api("captcha", who + "}", null);
        return api("login", who + ",\"password\":\"" + captcha(account) + "\"}", null);
    }

    /** Runs the main looper, 10 ms of its clock a step, until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the looper's clock only moves when idleFor
        // advances it.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the simulated clock 10 ms lets delayed main-thread posts run. The real
            // sleep gives background threads such as network and decoding time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() {
        // The app is torn down first, while the server is still reachable, and only then is the
        // setting cleared and the process stopped.
        App.destroyAll();
        System.clearProperty("okread.server");
        process.destroy();
    }
}
