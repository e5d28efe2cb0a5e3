/*
 * Stand-in for ZFrame's reply contract (com.zcolin.frame): a parsed reply says whether it succeeded.
 */
package com.zcolin.frame.http;

public interface ZReply {
    boolean isSuccess();

    int getReplyCode();

    String getErrorMessage();
}
