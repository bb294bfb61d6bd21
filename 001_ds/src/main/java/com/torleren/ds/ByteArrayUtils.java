/*
 * Converts between byte arrays and lowercase hex strings, two hex digits per byte, high nibble
 * first.
 */
package com.torleren.ds;

/**
 * 字节数组与十六进制字符串互转工具类。
 * 
 */
public class ByteArrayUtils {

	/**
	 * 字节数组转为十六进制字符串，每个字节两位小写十六进制数。
	 * 
	 * @param bytes 字节数组
	 * @return 十六进制字符串
	 */
	public static String byteArray2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask drops sign-extension bits, so a negative byte such as -1 (0xff) gives
			// nibble 15 and the digit 'f'.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * 十六进制字符串转为字节数组。
	 * 
	 * @param hex 十六进制字符串
	 * @return 字节数组
	 */
	public static byte[] hex2ByteArray(String hex) {
		// Integer division means an odd-length string ignores its final character; each pair
		// parses to 0..255 and the byte cast wraps it, e.g. "ff" gives 255, stored as -1.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

}
