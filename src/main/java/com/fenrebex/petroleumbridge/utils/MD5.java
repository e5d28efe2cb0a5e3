/*
 * Hashes a byte array with MD5 into lowercase hex, or returns null if the platform has no MD5.
 */
package com.fenrebex.petroleumbridge.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（支付签名用）
 */
public class MD5 {

    /**
     * 返回小写十六进制的 MD5，32 位
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            // Signum 1 keeps the number positive, and %032x keeps leading zeros. A first byte of
            // 0x0f therefore still yields "0f", and the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
