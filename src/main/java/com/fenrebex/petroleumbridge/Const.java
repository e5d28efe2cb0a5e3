/*
 * Holds one app-wide string constant, read statically without an instance.
 */
package com.fenrebex.petroleumbridge;

public class Const {

    //接口加密key
    public static final String ENCRYPT_KEY = "XXXXXXXX";

}
