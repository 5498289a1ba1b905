// Stand-in for jungle's media player (served by no registry here): time formatting.
package com.jungle.mediaplayer.base;

import java.util.Locale;

public final class MediaPlayerUtils {
    private MediaPlayerUtils() {
    }

    /** Milliseconds as mm:ss. */
    public static String formatTime(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
