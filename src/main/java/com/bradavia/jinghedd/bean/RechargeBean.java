/*
 * One recharge option from the server, plus isChoose, the list's selection flag, which starts
 * false.
 */
package com.bradavia.jinghedd.bean;

/**
 * A recharge tier: pay payAmt to get rechargeAmt.
 */
public class RechargeBean {
    private String id;
    private String dcBranchNo;
    private double payAmt;
    private double rechargeAmt;
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public double getPayAmt() {
        return payAmt;
    }

    public double getRechargeAmt() {
        return rechargeAmt;
    }

    public String getDcBranchNo() {
        return dcBranchNo;
    }

    public String getId() {
        return id;
    }
}
