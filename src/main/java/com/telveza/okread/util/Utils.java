package com.telveza.okread.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Utils {
    /**
     * Server dates are "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    public static class DateGSON extends TypeAdapter<Date> {
        /**
         * A new formatter is made for each call because SimpleDateFormat is not thread safe.
         */
        private static SimpleDateFormat format() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(format().format(value));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A JSON null must still be consumed. It reads as a null Date.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            try {
                return format().parse(text);
            } catch (ParseException e) {
                // An unreadable date fails the whole parse instead of yielding null.
                throw new IOException("Bad date " + text, e);
            }
        }
    }

    /**
     * The current time in the HTTP date format, as the Date header of a signed request.
     */
    public static String getGMTDate() {
        // Locale.US keeps the day and month names in English, e.g. "Mon", whatever the device
        // language is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * The MIME type from the url's file extension, or null when unknown.
     */
    public static String getContentType(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
    }

    /**
     * The object's public fields, non-null ones only, as query parameters; null when they cannot be read.
     */
    public static Map<String, String> obj2Map(Object obj) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            // getFields returns public fields only, inherited ones included, in no guaranteed
            // order. The map keeps the order they were read in.
            for (Field field : obj.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(obj);
                if (value != null) {
                    // Values go through String.valueOf, so a primitive 0 or false is kept as "0"
                    // or "false". Only null references are dropped.
                    map.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            return null;
        }
        return map;
    }

    public static String Date2StrTime(Date date) {
        // Uses the device's time zone and locale, unlike the UTC server format. A null date gives
        // "".
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The list from index start to its end, then its head up to start, so the card at start comes first.
     */
    public static <T> List<T> copyList(List<T> list, int start) {
        // start must be between 0 and size. For example, [a,b,c,d] with start 2 gives [c,d,a,b].
        List<T> copy = new ArrayList<>(list.subList(start, list.size()));
        copy.addAll(list.subList(0, start));
        return copy;
    }

    /**
     * A time such as "00:00:05.000" as a Date whose getTime() is that offset in ms; null when it cannot be read.
     */
    public static Date strTime2Date(String time) {
        if (time == null) {
            return null;
        }
        // Text without a dot carries no milliseconds and needs the shorter pattern.
        SimpleDateFormat format = new SimpleDateFormat(time.contains(".") ? "HH:mm:ss.SSS" : "HH:mm:ss", Locale.US);
        // With UTC the Date's getTime() is the plain offset. For example, "00:01:02.500" gives
        // 62500.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static void HideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public static void deleteDir(File dir) {
        // listFiles returns null for a plain file, so the recursion stops at files and deletes
        // them.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }
}
