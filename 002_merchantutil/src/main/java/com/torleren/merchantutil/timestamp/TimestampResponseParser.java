/*
 * Turns a timestamp-service XML response into a TimestampResponseResult. parse reads the string
 * with dom4j and wraps read errors in TimestampResponseParseException. It then compares the
 * is_success text with "T". Any other value yields a result that has only success=false. On
 * success it copies response/timestamp/encrypt_key into timestamp and the sign element into
 * resultMd5.
 */
package com.torleren.merchantutil.timestamp;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TimestampResponseParser {

    /**
     * @param responseXml 响应报文xml(UTF-8)
     * @return 响应报文解析结果
     */
    public static TimestampResponseResult parse(String responseXml)
            throws TimestampResponseParseException {
        Document document = null;
        try {
            SAXReader reader = new SAXReader();
            // 禁止DOCTYPE声明，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = reader.read(new StringReader(responseXml));
        } catch (DocumentException e) {
            throw new TimestampResponseParseException(e);
        } catch (SAXException e) {
            throw new TimestampResponseParseException(e);
        }
        Element root = document.getRootElement();

        TimestampResponseResult trResult = new TimestampResponseResult();
        // 是否成功 T/F
        Element successElemnet = root.element("is_success");
        // The comparison is exact and case-sensitive, so "t" or "T " with whitespace counts as
        // failure, and timestamp and resultMd5 stay null.
        if (!TimestampResponseResult.SUCCESS.equals(successElemnet.getText())) {
            trResult.setSuccess(false);
            return trResult;
        }
        trResult.setSuccess(true);
        // 时间戳
        Element encryptKey = root.element("response").element("timestamp")
                .element("encrypt_key");
        String timestamp = encryptKey.getText();
        // 签名
        String sign = root.element("sign").getText();
        // response
        trResult.setTimestamp(timestamp);
        // sign
        trResult.setResultMd5(sign);
        return trResult;
    }

}
