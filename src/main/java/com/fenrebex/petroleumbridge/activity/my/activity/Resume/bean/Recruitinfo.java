package com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean;

import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recurtiuiinfo;

/**
 * 投递过简历的职位：与招聘列表中的职位是同一个实体（recurtiuiinfo）
 */
public class Recruitinfo extends recurtiuiinfo {
}
