/*
 * Callbacks RechargePresenter uses to show loading, deliver recharge tiers and report Alipay
 * results.
 */
package com.bradavia.jinghedd.ui.mine.recharge;

import com.bradavia.jinghedd.bean.RechargeBean;

import java.util.List;

/**
 * 充值
 */

public interface IRechargeView {
    void showLoading();

    void hideLoading();
    void onAlipay(String msg, int type) ;
    void setRechargeData(List<RechargeBean> rechargeBeanList);
}
