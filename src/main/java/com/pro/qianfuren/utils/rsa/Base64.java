package com.pro.qianfuren.utils.rsa;

import java.nio.charset.StandardCharsets;

/**
 * Base64 codec for the RSA keys and texts; decoding skips line breaks.
 */
public class Base64 {

    /**
     * The basic encoder adds no line breaks, so the output is one unbroken line.
     */
    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] encode(byte[] data) {
        return encodeBase64(data);
    }

    public static byte[] decodeBase64(byte[] data) {
        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
        // where the basic decoder would throw.
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static byte[] decode2(String text) {
        return decodeBase64(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decodes Base64 text to UTF-8 text; null when the input is null or not Base64.
     */
    public static String decode(String text) {
        if (text == null) return null;
        try {
            return new String(decode2(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
