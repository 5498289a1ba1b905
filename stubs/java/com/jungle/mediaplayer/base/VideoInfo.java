// Stand-in for jungle's media player (served by no registry here): what to play, with its headers.
package com.jungle.mediaplayer.base;

import java.util.Map;

public class VideoInfo {
    private final String url;
    private final Map<String, String> headers;

    public VideoInfo(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
