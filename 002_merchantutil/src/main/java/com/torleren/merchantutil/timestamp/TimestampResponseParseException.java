/*
 * Unchecked exception that TimestampResponseParser throws when the response XML cannot be read;
 * each constructor passes its message and cause straight to RuntimeException.
 */
package com.torleren.merchantutil.timestamp;

/**
 * 时间戳接口返回报文解析异常
 * 
 */
public class TimestampResponseParseException extends RuntimeException {

    public TimestampResponseParseException() {
        super();
    }

    public TimestampResponseParseException(Throwable cause) {
        super(cause);
    }

    public TimestampResponseParseException(String msg) {
        super(msg);
    }

    public TimestampResponseParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
