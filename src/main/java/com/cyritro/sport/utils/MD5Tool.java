package com.cyritro.sport.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MD5Tool {

    /** Lower-case hex MD5 of the UTF-8 bytes: the form login, register and password changes send. */
    public static String MD5(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex MD5, used for the wallet pay password and the payment signature. */
    public static String MD5PsdSet(String value) {
        String md5 = MD5(value);
        return md5 == null ? null : md5.toUpperCase(Locale.US);
    }
}
