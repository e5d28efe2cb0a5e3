/*
 * Holds a formula entry's display name and a drawable id for its cover image.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean;

public class Formula {
    private String tvFormulaName;
    private int ivCover;

    /**
     * Leaves ivCover at 0, the int default, since no cover id is given here.
     */
    public Formula(String s) {
        this.tvFormulaName = s;
    }

    public Formula(int drawable, String s) {
        this.ivCover = drawable;
        this.tvFormulaName = s;
    }

    public int getIvCover() {
        return ivCover;
    }

    public void setIvCover(int ivCover) {
        this.ivCover = ivCover;
    }

    public String getTvFormulaName() {
        return tvFormulaName;
    }

    public void setTvFormulaName(String tvFormulaName) {
        this.tvFormulaName = tvFormulaName;
    }
}
