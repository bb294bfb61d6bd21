package com.torleren.ds;

/**
 * 数字签名器接口。  
 * 
 */
public interface DigitalSigner {

	/**
	 * 数字签名方法。
	 * 
	 * @param ori 原文
	 * @return 签名
	 * @throws DigitalSignException 数字签名相关异常
	 */
	public String sign(String ori) throws DigitalSignException;

}
