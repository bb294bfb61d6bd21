/*
 * Signs text with a private key taken from a key store file and returns the signature as text. A
 * static init call loads the key store once into the shared instance, which also keeps the alias,
 * password, algorithm and encoding; getInstance returns that instance, or null before init. Each
 * sign call looks up the private key under the alias, using the store password, then builds a
 * fresh Signature. It feeds the message bytes in the stored encoding and converts the signature
 * bytes with ByteArrayUtils. Checked exceptions are wrapped in the unchecked DigitalSignException,
 * so callers need no try blocks.
 */
package com.torleren.ds;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

/**
 * 默认的数字签名器实现。  
 */
public class DefaultDigitalSigner implements DigitalSigner {
	
	/** 默认的密钥库类型 */
	public static final String DEFALT_KEYSTORE_TYPE = "JKS";

	/** 默认的字符编码 */
	public static final String DEFAULT_CHARACTER_ENCODING = "utf-8";

	/** 默认的数字签名算法 */
	public static final String DEFALUT_SIGNATURE_ALGORITHMS = "SHA1WithRSA";

	/** 密钥库对象 */
	private KeyStore keyStore;
	/** 数字签名算法 */
	private String signatureAlgorithms;
	/** 密钥库密码 */
	private char[] keystorePwd;
	/** 密钥库别名 */
	private String keystoreAlias;
	/** 字符编码 */
	private String encoding;
	/** 公共单例类 */
	private static DigitalSigner ds;

	/**
	 * 构造方法
	 * 
	 * @param keystoreFile 密钥库文件路径
	 * @param keystorePassword 密钥库密码
	 * @param keystoreAlias 密钥库别名
	 * @param keystoreType 密钥库类型
	 * @param characterEncoding 字符编码
	 * @param signatureAlgorithms 数字签名算法
	 */
	private DefaultDigitalSigner(String keystoreFile, String keystorePassword, String keystoreAlias,
			String keystoreType, String characterEncoding, String signatureAlgorithms) {
		// One message for all construction failures; the wrapped cause tells which step failed.
		final String errorMsg = "构造数字签名器错误";
		this.signatureAlgorithms = signatureAlgorithms;
		this.keystoreAlias = keystoreAlias;
		this.encoding = characterEncoding;
		// A null or blank password such as "  " becomes null, which skips the integrity check
		// during load and is also passed to getKey later; a non-blank password is used untrimmed,
		// so " pw " keeps its spaces.
		if (keystorePassword == null || "".equals(keystorePassword.trim())) {
			this.keystorePwd = null;
		} else {
			this.keystorePwd = keystorePassword.toCharArray();
		}

		try {
			// keystoreType picks the KeyStore implementation (JKS by default); an unknown type
			// fails here, before the file is opened.
			this.keyStore = KeyStore.getInstance(keystoreType);
		} catch (KeyStoreException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(keystoreFile);
		} catch (FileNotFoundException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		try {
			// After load the whole store is held in memory, so sign never reads the file again.
			this.keyStore.load(fis, this.keystorePwd);
		} catch (NoSuchAlgorithmException e) {
			throw new DigitalSignException(errorMsg, e);
		} catch (CertificateException e) {
			throw new DigitalSignException(errorMsg, e);
		} catch (IOException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		try {
			// The store is fully loaded at this point, so the stream is no longer needed.
			fis.close();
		} catch (IOException e) {
			throw new DigitalSignException(errorMsg, e);
		}
	}

	public String sign(String ori) throws DigitalSignException {
		final String errorMsg = "数字加签错误";
		PrivateKey key = null;
		try {
			// The key entry is opened with the store password on every call, so it only succeeds
			// when the entry uses that same password.
			key = (PrivateKey) this.keyStore.getKey(this.keystoreAlias, this.keystorePwd);
		} catch (UnrecoverableKeyException e) {
			throw new DigitalSignException(errorMsg, e);
		} catch (KeyStoreException e) {
			throw new DigitalSignException(errorMsg, e);
		} catch (NoSuchAlgorithmException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		Signature sig = null;
		try {
			// A new Signature per call, so concurrent or repeated calls share no signing state.
			sig = Signature.getInstance(this.signatureAlgorithms);
		} catch (NoSuchAlgorithmException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		try {
			sig.initSign(key);
		} catch (InvalidKeyException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		try {
			// The encoding must match the one the verifier uses, or the produced signature will
			// not verify.
			sig.update(ori.getBytes(this.encoding));
		} catch (SignatureException e) {
			throw new DigitalSignException(errorMsg, e);
		} catch (UnsupportedEncodingException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		byte[] signByteArr = null;
		try {
			signByteArr = sig.sign();
		} catch (SignatureException e) {
			throw new DigitalSignException(errorMsg, e);
		}
		// The raw signature bytes are turned into text with ByteArrayUtils;
		// DefaultDigitalSignVerfier.verify reverses this before checking.
		return ByteArrayUtils.byteArray2HexString(signByteArr);
	}

	/**
	 * 获取公共单例对象。
	 * 
	 * @return 数字签名器实体
	 */
	public static DigitalSigner getInstance() {
		// Returns null until an init method has run; after that, every caller gets the same
		// instance.
		return ds;
	}

	/**
	 * 全参初始化公共单例对象。
	 * 
	 * @param keystoreFile 密钥库文件路径
	 * @param keystorePassword 密钥库密码
	 * @param keystoreAlias 密钥库别名
	 * @param keystoreType 密钥库类型
	 * @param characterEncoding 字符编码
	 * @param signatureAlgorithms 数字签名算法
	 * @throws DigitalSignException 数字签名相关异常
	 */
	public static void init(String keystoreFile, String keystorePassword, String keystoreAlias,
			String keystoreType, String characterEncoding, String signatureAlgorithms)
			throws DigitalSignException {
		// Each call replaces the shared instance; a constructor failure leaves any earlier
		// instance in place.
		ds = new DefaultDigitalSigner(keystoreFile, keystorePassword, keystoreAlias, keystoreType, characterEncoding,
				signatureAlgorithms);
	}

	/**
	 * 部分（缺省）参数初始化公共单例对象。
	 * 
	 * 缺省参数：<br>
	 * 密钥库类型 = JKS<br>
	 * 字符编码 = utf-8<br>
	 * 数字签名算法 = SHA1WithRSA
	 * 
	 * @param keystoreFile 密钥库文件路径
	 * @param keystorePassword 密钥库密码
	 * @param keystoreAlias 密钥库别名
	 */
	public static void init(String keystoreFile, String keystorePassword, String keystoreAlias)
			throws DigitalSignException {
		// Same as the full init with JKS, utf-8 and SHA1WithRSA.
		ds = new DefaultDigitalSigner(keystoreFile, keystorePassword, keystoreAlias, DEFALT_KEYSTORE_TYPE,
				DEFAULT_CHARACTER_ENCODING, DEFALUT_SIGNATURE_ALGORITHMS);
	}

}
