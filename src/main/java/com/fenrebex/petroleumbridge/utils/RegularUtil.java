/*
 * Checks whole strings with String.matches: eleven-digit phones starting with 1 and then 3–9, and
 * simple emails.
 */
package com.fenrebex.petroleumbridge.utils;

/**
 * 正则校验：手机号、邮箱
 */
public class RegularUtil {

    public static boolean isPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
