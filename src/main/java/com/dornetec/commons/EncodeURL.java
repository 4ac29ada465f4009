/*
 * Wraps URLEncoder with UTF-8 and swallows every exception; "a b&c" becomes "a+b%26c".
 */
package com.dornetec.commons;

import java.net.URLEncoder;

/**
 * Encodes a value for a URL query string; a null value gives "".
 */
public class EncodeURL {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
