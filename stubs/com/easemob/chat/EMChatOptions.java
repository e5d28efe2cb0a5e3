/*
 * Stand-in for the Easemob chat SDK (com.easemob): the chat's settings.
 */
package com.easemob.chat;

public class EMChatOptions {
    private boolean useRoster;

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }
}
