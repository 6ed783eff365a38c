/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16 digest bytes as hex text.
 */
package com.dorrivik.shierneng.utils;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * MD5加密，返回32位小写十六进制字符串
     */
    public static String md5Encode(String inStr) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] md5Bytes = md5.digest(inStr.getBytes("UTF-8"));
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking turns a negative byte such as -1 into 255, and the padding below keeps a
            // byte such as 10 as "0a", so each byte gives exactly two characters.
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
