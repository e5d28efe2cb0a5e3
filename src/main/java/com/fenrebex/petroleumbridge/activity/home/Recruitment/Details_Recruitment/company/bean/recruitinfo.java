package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.bean;

import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recurtiuiinfo;

/**
 * One job of a company's "positions" list: the job of the job lists with its release time.
 */
public class recruitinfo extends recurtiuiinfo {
    private String rtime;

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }
}
