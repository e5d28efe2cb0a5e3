package com.fenrebex.petroleumbridge.activity.home.Bean;

/**
 * @Desc : 实况天气里的风（Realtime的字段，未被读取）
 */
public class Wind {
}
