package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean;

/**
 * 石油资讯的一条，字段同行业动态
 */
public class Information extends Industry {
}
