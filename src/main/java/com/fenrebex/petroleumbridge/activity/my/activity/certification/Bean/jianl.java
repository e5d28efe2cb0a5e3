/*
 * Nine string fields with plain getters and setters for one job. JSON binding matches them by
 * property name, so renaming a field or accessor changes which key it reads.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean;

/**
 * 简历中的一段工作经历（键名即接口 JSON 的键名）
 */
public class jianl {
    private String corporatename;
    private String positionname;
    /**
     * Company size and type are kept as display text, not codes.
     */
    private String companysize;
    private String companytype;
    /**
     * Start and end are raw strings. No date format or order is checked here.
     */
    private String starttime;
    private String endtime;
    /**
     * monthly and salary are separate strings. Nothing here ties one to the other or parses either
     * as a number.
     */
    private String monthly;
    private String salary;
    /**
     * Free-text description of the duties in this job.
     */
    private String jobdescription;

    public String getCorporatename() {
        return corporatename;
    }

    public void setCorporatename(String corporatename) {
        this.corporatename = corporatename;
    }

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public String getCompanysize() {
        return companysize;
    }

    public void setCompanysize(String companysize) {
        this.companysize = companysize;
    }

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getJobdescription() {
        return jobdescription;
    }

    public void setJobdescription(String jobdescription) {
        this.jobdescription = jobdescription;
    }
}
