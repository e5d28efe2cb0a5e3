/*
 * Stand-in for the Easemob chat SDK (com.easemob): groups. The app has no group chat, so there
 * are none to load.
 */
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
