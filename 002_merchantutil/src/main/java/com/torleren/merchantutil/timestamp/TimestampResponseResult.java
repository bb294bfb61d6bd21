/*
 * Holds the parsed outcome of a timestamp call. It has a success flag, plus the encrypt_key text
 * as timestamp and the sign text as resultMd5, which are filled only when success is true.
 */
package com.torleren.merchantutil.timestamp;

/**
 * 时间戳接口调用返回的报文
 * 
 */
public class TimestampResponseResult {

    /**
     * The parser matches this exactly; any other text, not just FAILURE, means failure.
     */
    public static final String SUCCESS = "T";
    public static final String FAILURE = "F";
    // result
    private boolean success;
    private String resultMd5;
    // response start
    private String timestamp;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultMd5() {
        return resultMd5;
    }

    public void setResultMd5(String resultMd5) {
        this.resultMd5 = resultMd5;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
