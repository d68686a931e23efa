/*
 * Runs both ends of a WeChat payment. When the app opens it with a "bundle" extra, it asks the
 * server for pay parameters (recharge_id, body, branch) and sends the resulting PayReq to WeChat.
 * When WeChat opens it again, handleIntent routes the result to onResp. onResp shows a
 * Dialog_Custom with the outcome, and dismissing that dialog ends the activity through onDismiss.
 */
package com.bradavia.jinghedd.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.dialog.Dialog_Custom;
import com.bradavia.jinghedd.request.OpickLoader;
import com.bradavia.jinghedd.request.RequestsURL;
import com.bradavia.jinghedd.request.ToastObserver;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.bradavia.jinghedd.utils.view.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * WeChat pay: hands WeChat a PayReq built by the server; as the SDK's event handler it shows the
 * result in a dialog that closes the screen.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, Dialog_Custom.ICustomDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the common settings held in Constant.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.getCommonSetting().getWxAppId());
        // True when this launch carries WeChat's result, which then reaches onResp; the request
        // below is skipped.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The amount to pay goes into the title, e.g. 12.5 shows as 微信支付 ￥12.5.
        setTitle("微信支付 ￥" + StringUtil.getIntOrDoubleString(bundle.getDouble("realPayAmt")));
        Map<String, String> params = RequestsURL.getBaseMap();
        params.put("pay_way", "wx");
        params.put("body", bundle.getString("body"));
        params.put("dc_branch_no", Constant.getAdmin().getDbBranchNo());
        params.put("recharge_id", bundle.getString("recharge_id"));
        OpickLoader.onPost(this, RequestsURL.getRechargePayParameters(), params, new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The server's data is read straight into the SDK's PayReq.
                PayReq req = baseBean.getData(PayReq.class);
                // Without WeChat installed the payment can't start, so a toast shows and the
                // screen closes.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showToast("没有安装微信");
                    finish();
                    return;
                }
                // The app is registered with the app id from the server's PayReq before the
                // request is sent.
                api.registerApp(req.appId);
                api.sendReq(req);
            }

            @Override
            protected void onFailed() {
                // A failed parameter request closes the screen with no dialog.
                finish();
            }
        });
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK reads as paid, ERR_USER_CANCEL as cancelled, and every other code as failed.
            String msg = resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败";
            // The error code goes to the dialog as its type and comes back in onDismiss.
            new Dialog_Custom(this, msg, "确定", resp.errCode).showDialog();
        }
    }

    @Override
    public void onDismiss(int type) {
        // Any outcome ends the screen once the dialog closes.
        finish();
    }
}
