package com.telveza.okread.alisdk;

import android.util.Base64;

import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.util.Utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs GET requests to the object storage bucket; the access key comes from the settings.
 */
public class OSS {
    private static final String BUCKET = "res-bucket";
    /**
     * The number of characters before the resource path in a bucket URL.
     */
    public static final int OSS_URL_LEN = "https://res-bucket.oss.example/".length();

    /**
     * The Authorization value for a GET of resourcePath (the url after the bucket host).
     */
    public static String sign(String resourcePath, String contentType) {
        String keyId = MyApp.getContext().getString(R.string.oss_access_key_id);
        String keySecret = MyApp.getContext().getString(R.string.oss_access_key_secret);
        // The string to sign has an empty Content-MD5, the content type ("" when null), the date
        // and "/bucket/path". E.g. "a/b.png" without a type signs
        // "GET\n\n\n<date>\n/res-bucket/a/b.png". The request must send the same date.
        String toSign = "GET\n\n" + (contentType == null ? "" : contentType) + "\n" + Utils.getGMTDate() + "\n/"
                + BUCKET + "/" + resourcePath;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps line breaks out of the header value.
            return "OSS " + keyId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
