/*
 * Stand-in for the Easemob chat SDK (com.easemob, not served by a registry here): the answer to
 * a chat call. The stand-in answers on the caller's thread.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
