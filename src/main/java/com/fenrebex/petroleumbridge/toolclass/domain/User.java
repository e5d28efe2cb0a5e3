package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * 本地联系人（聊天用户）
 */
public class User {
}
