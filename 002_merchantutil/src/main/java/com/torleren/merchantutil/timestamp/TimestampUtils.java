/*
 * Appends key directly after plainText with no separator, so "abc" and "k1" give "abck1".
 */
package com.torleren.merchantutil.timestamp;

public class TimestampUtils {

    public static String mergePlainTextWithMerKey(String plainText, String key) {
        StringBuilder sb = new StringBuilder(plainText);
        sb.append(key);
        return sb.toString();
    }

}
