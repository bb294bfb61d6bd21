/*
 * Checks MD5 hex digests of strings and that the static charset setting decides which bytes are
 * hashed.
 */
package com.torleren.merchantutil;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.torleren.merchantutil.timestamp.TimestampUtils;

public class Md5EncryptTest {

    /**
     * The charset is shared static state, so it is restored after each test to keep GBK from
     * leaking into others.
     */
    @After
    public void resetCharset() {
        Md5Encrypt.setCharset(Md5Encrypt.DEFAULT_CHARSET);
    }

    @Test
    public void encryptPlainAndMergedText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Encrypt.encrypt("abc"));
        // "abc" 与商户密钥 "def" 合并后即 "abcdef"
        assertEquals("e80b5017098950fc58aad83c8c14978e",
                Md5Encrypt.encrypt(TimestampUtils.mergePlainTextWithMerKey("abc", "def")));
    }

    @Test
    public void charsetSetsTheBytesHashed() {
        Md5Encrypt.setCharset("GBK");
        assertEquals("f9dc1316662c2de2b23f6afb1e5542e3", Md5Encrypt.encrypt("金额"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownCharsetIsIllegalArgument() {
        // The exception may come from either setCharset or encrypt; the test accepts both.
        Md5Encrypt.setCharset("no-such-charset");
        Md5Encrypt.encrypt("abc");
    }

}
