/*
 * Verifies text signatures against the public key in a certificate file. A static init call builds
 * the one shared instance. It parses the certificate once and keeps only its public key, along
 * with the algorithm name and character encoding, and getInstance then hands that instance out.
 * Each verify call builds a fresh Signature, feeds it the message bytes in the stored encoding,
 * turns the signature text back into bytes with ByteArrayUtils and returns the result. Every
 * checked failure is rethrown as the unchecked DigitalSignException.
 */
package com.torleren.ds;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * 默认的数字验签器实现。  
 */
public class DefaultDigitalSignVerfier implements DigitalSignVerifier {
	
	/** 默认的字符编码 */
	public static final String DEFAULT_CHARACTER_ENCODING = "utf-8";

	/** 默认的数字签名算法 */
	public static final String DEFALUT_SIGNATURE_ALGORITHMS = "SHA1WithRSA";

	/** 默认的X.509数字证书类型 */
	public static final String DEFALUT_CERTIFICATE_TYPE = "X.509";

	/**
	 * Set once in the constructor; every verify call checks against this key.
	 */
	private PublicKey pk;

	private String signatureAlgorithms;

	private String characterEncoding;

	/** 公共单例类 */
	private static DigitalSignVerifier dsv;

	/**
	 * 构造方法
	 * 
	 * @param certFile 数字证书（公钥）文件路径
	 * @param signatureAlgorithms 数字签名算法
	 * @param certificateType 数字证书类型
	 * @param characterEncoding 字符编码
	 */
	private DefaultDigitalSignVerfier(String certFile, String signatureAlgorithms, String certificateType,
			String characterEncoding) {

		// One message for all construction failures; the wrapped cause tells which step failed.
		final String errorMsg = "构造数字签名验签器错误";
		FileInputStream cerFile = null;
		try {
			cerFile = new FileInputStream(certFile);
		} catch (FileNotFoundException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		CertificateFactory cf = null;
		try {
			// certificateType picks the CertificateFactory (X.509 by default); an unknown type
			// fails here, before any parsing.
			cf = CertificateFactory.getInstance(certificateType);
		} catch (CertificateException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		Certificate cer;
		try {
			// Reads a single certificate from the stream; unparsable content fails construction.
			cer = cf.generateCertificate(cerFile);
		} catch (CertificateException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		// Only the public key is kept; the certificate object itself is not stored.
		this.pk = cer.getPublicKey();
		this.characterEncoding = characterEncoding;
		this.signatureAlgorithms = signatureAlgorithms;
	}

	/**
	 * Returns false when the signature does not match the message; problems that prevent the check
	 * from running are thrown as DigitalSignException instead.
	 */
	public boolean verify(String oriMsg, String signedMsg)
			throws DigitalSignException {
		final String errorMsg = "数字验签错误";
		Signature signature = null;
		try {
			// A new Signature per call, so calls never share update state.
			signature = Signature.getInstance(this.signatureAlgorithms);
		} catch (NoSuchAlgorithmException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		try {
			signature.initVerify(this.pk);
		} catch (InvalidKeyException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		try {
			// The message must be encoded with the same charset the signer used, otherwise the
			// bytes differ and the check returns false.
			signature.update(oriMsg.getBytes(this.characterEncoding));
		} catch (SignatureException e) {
			throw new DigitalSignException(errorMsg, e);
		} catch (UnsupportedEncodingException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		// Converts the signature text back to bytes with ByteArrayUtils, the counterpart of the
		// conversion DefaultDigitalSigner.sign applies to its output.
		byte[] signByteArr = ByteArrayUtils.hex2ByteArray(signedMsg);
		boolean flag = false;
		try {
			flag = signature.verify(signByteArr);
		} catch (SignatureException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		return flag;
	}

	/**
	 * 获取公共单例对象。
	 * 
	 * @return 数字验签器实体
	 */
	public static DigitalSignVerifier getInstance() {
		// Returns null until an init method has run; after that, every caller gets the same
		// instance.
		return dsv;
	}

	/**
	 * 全参初始化公共单例对象。
	 * 
	 * @param certFile 数字证书（公钥）文件路径
	 * @param signatureAlgorithms 数字签名算法
	 * @param certificateType 数字证书类型
	 * @param characterEncoding 字符编码
	 */
	public static void init(String certFile, String signatureAlgorithms, String certificateType,
			String characterEncoding) {
		// Each call replaces the shared instance; if the constructor throws, the assignment is
		// skipped and any earlier instance stays.
		dsv = new DefaultDigitalSignVerfier(certFile, signatureAlgorithms, certificateType, characterEncoding);
	}

	/**
	 * 部分（缺省）参数初始化公共单例对象。
	 * 
	 * 缺省参数：<br>
	 * 数字签名算法 = SHA1WithRSA<br>
	 * 数字证书类型 = X.509<br>
	 * 字符编码 = utf-8
	 * 
	 * @param certFile 数字证书（公钥）文件路径
	 */
	public static void init(String certFile) {
		// Same as the full init with SHA1WithRSA, X.509 and utf-8.
		dsv = new DefaultDigitalSignVerfier(certFile, DEFALUT_SIGNATURE_ALGORITHMS, DEFALUT_CERTIFICATE_TYPE,
				DEFAULT_CHARACTER_ENCODING);
	}

}
