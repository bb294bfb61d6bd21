/*
 * Tests that the timestamp response XML yields the success flag, the key and the signature, and
 * that a DOCTYPE is refused.
 */
package com.torleren.merchantutil.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimestampResponseParserTest {

    @Test
    public void parseSuccessResponse() {
        TimestampResponseResult result = TimestampResponseParser.parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<result><is_success>T</is_success><response><timestamp>"
                + "<encrypt_key>KP3B2Cr1zLhc9Fz0ow==</encrypt_key></timestamp></response>"
                + "<sign>7a5d3f1c</sign><sign_type>MD5</sign_type></result>");
        // The is_success value T maps to true.
        assertTrue(result.isSuccess());
        // The timestamp value is the text of the encrypt_key element inside response/timestamp.
        assertEquals("KP3B2Cr1zLhc9Fz0ow==", result.getTimestamp());
        // The result digest is the text of the sign element.
        assertEquals("7a5d3f1c", result.getResultMd5());
    }

    @Test
    public void parseFailureResponse() {
        // A failure reply with no response or sign elements still parses, with is_success F giving
        // false.
        TimestampResponseResult result = TimestampResponseParser
                .parse("<result><is_success>F</is_success><error>ILLEGAL_PARTNER</error></result>");
        assertFalse(result.isSuccess());
    }

    @Test(expected = TimestampResponseParseException.class)
    public void doctypeIsRefused() {
        // The document declares an external entity, and parsing must fail with
        // TimestampResponseParseException instead of resolving it.
        TimestampResponseParser.parse("<!DOCTYPE result [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>"
                + "<result><is_success>&x;</is_success></result>");
    }

}
