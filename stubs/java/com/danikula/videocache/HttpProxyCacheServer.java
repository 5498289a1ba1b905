// Stand-in for AndroidVideoCache's HttpProxyCacheServer (served by no registry here): a local
// caching proxy on 127.0.0.1. getProxyUrl() gives a proxy URL (or the cached file once complete);
// the first request for it downloads the origin once into the cache folder while serving its
// bytes, and listeners registered for that URL hear the cached percentage, ending with 100.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final ServerSocket serverSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

    /** Gives the URL that an origin is really fetched from. */
    private final UnaryOperator<String> originResolver;

    /**
     * Takes a resolver for the real origin URL, which the library's constructor has no parameter
     * for.
     */
    public HttpProxyCacheServer(Context context, UnaryOperator<String> originResolver) {
        this.originResolver = originResolver;
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Nothing here trims this folder, unlike the library, whose default evicts least recently
        // used files to stay under a size limit.
        cacheRoot = new File(base, "video-cache");
        cacheRoot.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the cache proxy", e);
        }
        executor.submit(this::acceptLoop);
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, u -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    private File getCacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            String path = Uri.parse(url).getLastPathSegment();
            String ext = path != null && path.lastIndexOf('.') > 0 ? path.substring(path.lastIndexOf('.')) : "";
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)) + ext);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.submit(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            String line;
            do {
                line = reader.readLine();
            } while (line != null && !line.isEmpty());
            if (requestLine == null) {
                return;
            }
            // Headers, including any Range, are read and skipped, so every answer is a 200 with
            // the whole file. The library answers ranged requests with partial content.
            String path = requestLine.split(" ")[1].substring(1);
            String url = URLDecoder.decode(path, "UTF-8");
            File file = getCacheFile(url);
            // The whole origin is downloaded before the first byte is sent, and downloads run one
            // at a time for all URLs. The library instead streams bytes to the client while
            // caching them.
            synchronized (this) {
                if (!file.exists()) {
                    download(url, file);
                }
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out, -1, null, null);
            }
            out.flush();
        } catch (IOException e) {
            android.util.Log.w("HttpProxyCacheServer", "proxy request failed", e);
        }
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(originResolver.apply(url)).openConnection();
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        File tmp = new File(file.getPath() + ".download");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
            copy(in, out, connection.getContentLength(), url, tmp);
        } finally {
            connection.disconnect();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot store " + file);
        }
        notifyListeners(url, file, 100);
    }

    private void copy(InputStream in, OutputStream out, long total, String url, File file) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            done += n;
            if (url != null && total > 0) {
                int percent = (int) Math.min(99, done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notifyListeners(url, file, percent);
                }
            }
        }
    }

    private void notifyListeners(String url, File file, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            return;
        }
        for (CacheListener listener : list) {
            mainHandler.post(() -> listener.onCacheAvailable(file, url, percent));
        }
    }
}
