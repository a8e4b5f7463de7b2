package com.cyritro.sport.bean.o2o;

/**
 * Standard Base64 without line breaks.
 */
public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
