/*
 * Computes an MD5 digest of a string and returns it as a hex string. The string is turned into
 * bytes with a class-wide charset. That charset is shared static state, so setCharset changes the
 * encoding for every later encrypt call.
 */
package com.torleren.merchantutil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.torleren.ds.ByteArrayUtils;

public class Md5Encrypt {

    public static final String DEFAULT_CHARSET = "UTF-8";
    private static String charset = Md5Encrypt.DEFAULT_CHARSET;

    public static void setCharset(String inputCharset) {
        charset = inputCharset;
    }

    /**
     * 对字符串进行md5加密
     * @param text 要加密的字符串
     * @return 返回加密后的字符串(MD5加密后报文长度为128位二进制数，通常使用十六进制序列来表述，因为采用十六进制序列，报文长度将变为32个字节)
     */
    public static String encrypt(String text) throws IllegalArgumentException {
        
        MessageDigest msgDigest = null;

        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        byte[] byteArray = null;

        try {
            // An unsupported charset name set through setCharset shows up here as
            // IllegalArgumentException wrapping the encoding error.
            byteArray = text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }

        msgDigest.update(byteArray);
        // digest returns the 16-byte MD5 result and resets the MessageDigest for reuse.
        byte[] resultByteArray = msgDigest.digest();

        // 因为加密后的报文是二进制，所以采用16进制来来表述
        return ByteArrayUtils.byteArray2HexString(resultByteArray);
    }

}
