package com.torleren.ds;

/**
 * 数字签名验签器接口。  
 * 
 */
public interface DigitalSignVerifier {
	
	/**
	 * 数字签名验签方法。
	 * 
	 * @param oriMsg 原始报文
	 * @param signedMsg 验证的签名
	 * @return 是否正确
	 * @throws DigitalSignException 数字签名相关异常
	 */
	public boolean verify(String oriMsg, String signedMsg) throws DigitalSignException;

}
