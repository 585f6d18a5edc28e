/*
 * Masks the middle four digits of an eleven-digit phone string.
 */
package com.telvomex.yirenanmo.utils;

public class PhoneUtils {

    /**
     * 手机号中间四位显示为****
     */
    public static String phoneEncrypt(String phone) {
        // 12345678901 becomes 123****8901. Any input that is not exactly eleven digits comes back
        // unchanged.
        return phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }
}
