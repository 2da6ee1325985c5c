/*
 * Wraps URLEncoder and URLDecoder with UTF-8 form encoding; if UnsupportedEncodingException is
 * thrown, each method logs the input and returns it unchanged.
 */
package app.tracking2;

import logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public abstract class UrlCoder {
    public static String encodeUrl(String original) {
        String encoded = original;
        try {
            // Form encoding turns spaces into plus signs; for example, "a b&c" becomes "a+b%26c".
            encoded = URLEncoder.encode(original, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.log("UrlEncodingHlpr", String.format("URLEncoder.encode: %s", original));
        }
        return encoded;
    }

    public static String decodeUrl(String original) {
        String decoded = original;
        try {
            decoded = URLDecoder.decode(original, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.log("UrlEncodingHlpr", String.format("URLDecoder.decode: %s", original));
        }
        return decoded;
    }
}
