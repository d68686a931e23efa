/*
 * Shows the current balance, lists recharge tiers for the user to pick one, and starts payment for
 * the picked tier through WeChat or Alipay. init sets the title and balance from the launching
 * Intent, builds the adapter, and then asks RechargePresenter for tiers, which come back through
 * setRechargeData. Tapping a tier copies its amounts, branch and id into fields that the pay
 * buttons in onViewClicked read later. Alipay results return through onAlipay, which raises the
 * shown balance on success and opens a result dialog.
 */
package com.bradavia.jinghedd.ui.mine.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.base.BaseMvpActivity;
import com.bradavia.jinghedd.bean.RechargeBean;
import com.bradavia.jinghedd.constant.AppSetting;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.dialog.Dialog_Custom;
import com.bradavia.jinghedd.utils.text.ArrayUtil;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.bradavia.jinghedd.utils.view.BaseRecyclerAdapter;
import com.bradavia.jinghedd.utils.view.BaseRecyclerHolder;
import com.bradavia.jinghedd.utils.view.RecyManager;
import com.bradavia.jinghedd.utils.view.ToastUtils;
import com.bradavia.jinghedd.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the view RechargePresenter reports to and as the listener whose onDismiss
 * Dialog_Custom calls.
 */
public class Act_Recharge extends BaseMvpActivity<IRechargeView, RechargePresenter> implements IRechargeView, Dialog_Custom.ICustomDialog {
    TextView tvBalance;
    RecyclerView rcyRecharge;
    TextView tv_balanceText;
    /**
     * Stays null when the common setting has no recharge name; item text passes it to
     * getNotNullDefaultText with an empty default.
     */
    private String rechargeName;
    /**
     * These hold color resource ids, not color values, and are passed to holder.setTextColor as
     * they are.
     */
    private int normalColor = R.color.gray_666 ; //默认的文字颜色
    private int chooseColor = R.color.themeCorlor;   ///选择的文字颜色
    private BaseRecyclerAdapter<RechargeBean> adapter;
    private List<RechargeBean> rechargeBeanList = new ArrayList<>();

    /**
     * These four fields are filled only when a tier is tapped. payAmt and rechargeAmt stay 0.0
     * until then, and the WeChat branch checks for that.
     */
    private double payAmt; //实收金额
    private double rechargeAmt;  ///充值金额
    private String dcBranchNo; //配送站点
    private String id;  //单据ID
    /**
     * Starts as the balance the caller passed in, and grows by rechargeAmt after each Alipay
     * result of type 1.
     */
    private double czAmt; //充值余额


    public RechargePresenter initPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // When a recharge name is set it prefixes the title and replaces the balance label;
        // otherwise rechargeName stays null.
        if (!StringUtil.isEmpty(Constant.getCommonSetting().getRechargeName())) {
            rechargeName=Constant.getCommonSetting().getRechargeName();
            setTitle(Constant.getCommonSetting().getRechargeName()+"充值");
            tv_balanceText.setText(rechargeName);
        } else {
            setTitle("充值");
        }
        // The launching Intent must carry a Bundle under "bundle"; getBundleExtra returns null
        // otherwise and getDouble would throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        czAmt = bundle.getDouble("czAmt");
        tvBalance.setText(StringUtil.getIntOrDoubleString(czAmt));
        // The adapter must exist before the request goes out, because setRechargeData calls
        // adapter.setData when the response arrives.
        initRcy();
        presenter.getRechargeSetting();
    }

    private void initRcy() {
        RecyManager.setGridBase(this, rcyRecharge, 1, 2);
        adapter = new BaseRecyclerAdapter<RechargeBean>(this, R.layout.item_recharge) {
            @Override
            public void convert(BaseRecyclerHolder holder, RechargeBean item, int position, boolean isScrolling) {
                LinearLayout llRecharge = (LinearLayout) holder.getView(R.id.ll_recharge);
                // The chosen flag on the bean decides the highlight, so highlighting follows the
                // data and not the recycled view.
                if (item.isChoose()) {
                    llRecharge.setBackground(getResources().getDrawable(R.drawable.bt_bg_choose));
                    holder.setTextColor(R.id.tv_rechargeMoney, chooseColor);
                    holder.setTextColor(R.id.tv_needMoney, chooseColor);
                } else {
                    llRecharge.setBackground(getResources().getDrawable(R.drawable.bt_bg_nochoose));
                    holder.setTextColor(R.id.tv_rechargeMoney, normalColor);
                    holder.setTextColor(R.id.tv_needMoney, normalColor);
                }
                llRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every bean before marking this one keeps at most one tier
                        // chosen.
                        for (RechargeBean bean : rechargeBeanList) {
                            bean.setChoose(false);
                        }
                        item.setChoose(true);
                        payAmt=item.getPayAmt();
                        rechargeAmt = item.getRechargeAmt();
                        dcBranchNo=item.getDcBranchNo();
                        id=item.getId();
                        // Redraws every cell, so the tier chosen before loses its highlight.
                        notifyDataSetChanged();
                    }
                });
                // The amount cell shows the recharge amount followed by rechargeName, and the
                // price cell shows payAmt after a yuan sign.
                holder.setText(R.id.tv_rechargeMoney, StringUtil.getIntOrDoubleString(item.getRechargeAmt())+ StringUtil.getNotNullDefaultText(rechargeName,""))
                        .setText(R.id.tv_needMoney, "￥" + StringUtil.getIntOrDoubleString(item.getPayAmt()));
            }
        };
        rcyRecharge.setAdapter(adapter);
        //添加类目底部说明
        View bottom = LayoutInflater.from(this).inflate(R.layout.item_recharge_bottom, null);
        TextView tv_recharge_explain = bottom.findViewById(R.id.tv_recharge_explain);
        if (!StringUtil.isEmpty(Constant.getCommonSetting().getRechargeName())) {
            tv_recharge_explain.setText(rechargeName+"不可以提现"+"\n"+rechargeName+"仅限在"+getResources().getString(R.string.app_name)+"APP内使用");
        } else {
            tv_recharge_explain.setText("余额不可以提现"+"\n"+"余额仅限在"+getResources().getString(R.string.app_name)+"APP内使用");
        }

        // The footer shows the withdrawal note under the tier cells.
        adapter.addAlreadyFootView(bottom);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wx:
                // Both amounts are still 0.0 until a tier is tapped, so with no tap this path only
                // shows the toast.
                if (payAmt > 0 && rechargeAmt > 0) {
                    AppSetting.PAY_STATE = "1";
                    // A WxPayWay of "1" launches the mini program through the presenter; any other
                    // value opens WXPayEntryActivity with the tier id, price and current balance.
                    if ("1".equals(Constant.getCommonSetting().getWxPayWay())) {
                        presenter.wxMiniPay(dcBranchNo, payAmt,id);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("recharge_id", id);
                        bundle.putString("body", "充值");
                        bundle.putDouble("realPayAmt", payAmt);
                        bundle.putDouble("czAmt", czAmt);
                        openActivity(WXPayEntryActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showToast("请选择充值金额");
                }
                break;
            case R.id.tv_zfb:
                // Alipay goes straight to the presenter with the chosen tier id.
                presenter.getRechargePayParameters(id);
                break;
        }
    }

    @Override
    public void setRechargeData(List<RechargeBean> rechargeBeanList) {
        // Keeps the list it was given by reference, so the click handler clears flags on the same
        // beans the adapter shows.
        this.rechargeBeanList = rechargeBeanList;
        if (ArrayUtil.isHaveData(this.rechargeBeanList)) {
            // Appends one default-constructed RechargeBean after the received tiers before handing
            // them to the adapter.
            rechargeBeanList.add(new RechargeBean());
            adapter.setData(rechargeBeanList);
        } else {
            // Type 4 matches the only case in onDismiss, which closes the screen.
            new Dialog_Custom(this, "暂无充值等级，敬请期待~", "我知道了", 4).showDialog();
        }
    }

    @Override
    public void onAlipay(String msg, int type) {
        // Type 1 is the presenter's success code, so only a "9000" Alipay status adds the tier
        // amount to the shown balance.
        if(type==1){
            czAmt+=rechargeAmt;
            tvBalance.setText(StringUtil.getIntOrDoubleString(czAmt));
        }
        new Dialog_Custom(activity, msg, "确定", type).showDialog();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDismiss(int type) {
        // Only type 4 closes the screen; the Alipay result types 0, 1 and 2 just close their
        // dialog.
        switch (type) {
            case 4://我知道了
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        bShowLoading(true, "正在提交...");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page label, so the stats service can
        // time each visit.
        StatService.onPageStart(this,"余额-充值");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"余额-充值");
    }
    @Override
    protected int initViewId() {
        return R.layout.act_recharge;
    }
}
