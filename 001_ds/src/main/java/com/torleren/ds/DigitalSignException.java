/*
 * Unchecked exception for every signing and verification failure; it keeps the original exception
 * as its cause.
 */
package com.torleren.ds;

/**
 * 数字签名相关异常封装。
 * 
 */
public class DigitalSignException extends RuntimeException {
	public DigitalSignException() {
		super();
	}

	public DigitalSignException(String msg) {
		super(msg);
	}

	public DigitalSignException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
