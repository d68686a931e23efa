/*
 * Fetches recharge tiers and starts recharge payments, reporting back to the IRechargeView in
 * mView. getRechargeSetting posts one request and calls setRechargeData on success, failure and
 * error alike. wxMiniPay opens a WeChat mini program with the branch, user and recharge id in its
 * path. getRechargePayParameters fetches Alipay parameters, runs the Alipay SDK on a new thread
 * and relays the result through mHandler to onAlipay. The fields orderInfoV2 and payInfo are
 * shared by the request callback, the pay thread and the handler. orderInfoV2 decides both which
 * SDK call runs and how the handler casts the result.
 */
package com.bradavia.jinghedd.ui.mine.recharge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.jinghedd.base.BaseBean;
import com.bradavia.jinghedd.base.BasePresenter;
import com.bradavia.jinghedd.bean.RechargeBean;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.request.DefaultObserver;
import com.bradavia.jinghedd.request.OpickLoader;
import com.bradavia.jinghedd.request.RequestsURL;
import com.bradavia.jinghedd.utils.system.PayResult;
import com.bradavia.jinghedd.utils.system.Tools;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.bradavia.jinghedd.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RechargePresenter extends BasePresenter<IRechargeView> {
    /**
     * Used as the context for network requests, the WeChat API and PayTask.
     */
    private RxAppCompatActivity activity;

    public RechargePresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts empty and keeps its last contents when parsing throws. The failure callbacks
     * therefore hand the view whatever was last loaded, which is an empty list on the first call.
     */
    List<RechargeBean> rechargeBeans = new ArrayList<>();
    private String orderInfoV2 = "";
    private String payInfo = "";

    public void getRechargeSetting() {
        OpickLoader.onPost(activity, RequestsURL.getRechargeSetting(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Turns getData back into JSON and parses it as a RechargeBean list, so
                    // whatever shape getData holds becomes bean objects.
                    rechargeBeans = Tools.getGson().fromJson(Tools.getGson().toJson(baseBean.getData()), new TypeToken<List<RechargeBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mView.setRechargeData(rechargeBeans);
            }

            @Override
            public void onFail(BaseBean baseBean) {
                ToastUtils.showToast("充值列表请求失败" + baseBean.getMsg());
                mView.setRechargeData(rechargeBeans);
            }

            @Override
            public void onException(int code, String msg) {
                ToastUtils.showToast("充值列表请求错误" + msg);
                mView.setRechargeData(rechargeBeans);
            }
        });
    }

    /**
     * 微信小程序支付
     */
    public void wxMiniPay(String dcBranchNo, double realPayAmt,String rechargeId) {
        // The branch_no in the path is the admin's branch, while dc_branch_no is the one taken
        // from the chosen tier.
        String saleId = Constant.getAdmin().getBranchNo();
        String appId = Constant.getCommonSetting().getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = Constant.getCommonSetting().getWxMiniOrginId(); // 填小程序原始id
        // With dcBranchNo "D1", saleId "B2", username "u" and rechargeId "R3", the path is the
        // configured URL plus
        // "?platform=1&username=u&dc_branch_no=D1&branch_no=B2&payType=CZ&recharge_id=R3".
        req.path = Constant.getCommonSetting().getWxMiniPayUrl() +
                "?platform=1" + "&username=" + Constant.getAdmin().getUsername() + "&dc_branch_no=" + dcBranchNo + "&branch_no=" + saleId + "&payType=CZ&recharge_id="+rechargeId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The install check returns before sendReq, so without WeChat only the toast appears.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("没有安装微信");
            return;
        }
        api.sendReq(req);
    }

    /**
     * Also passed to onAlipay as the success type, so type 1 means success on the view side.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult;
                    // Uses the same orderInfoV2 test as the pay thread: pay returns a String and
                    // payV2 returns a Map, and a wrong cast would throw.
                    if (StringUtil.isEmpty(orderInfoV2)) {
                        payResult = new PayResult((String) msg.obj);
                    } else {
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    }

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//新版
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mView.onAlipay("支付成功", SDK_PAY_FLAG);
                    } else if (TextUtils.equals(resultStatus, "8000")) {//新版
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mView.onAlipay("支付结果确认中", 2);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        mView.onAlipay("支付失败", 0);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取支付宝支付
     */
    public void getRechargePayParameters(String rechargeId) {
        // Every one of the three callbacks below calls hideLoading, so the loading indicator
        // closes on every outcome.
        mView.showLoading();
        Map<String, String> params = RequestsURL.getBaseMap();
        params.put("pay_way", "zfb");
        params.put("body", "充值");
        // Unlike wxMiniPay, dc_branch_no here comes from the admin's DbBranchNo and not from the
        // chosen tier.
        params.put("dc_branch_no", Constant.getAdmin().getDbBranchNo());
        params.put("branch_no", Constant.getAdmin().getBranchNo());
        params.put("recharge_id", rechargeId);

        OpickLoader.onPost(activity, RequestsURL.getRechargePayParameters(), params, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(baseBean.getData()));
                    // A missing "sParaTemp" throws JSONException, which the outer catch turns into
                    // the Alipay error toast.
                    JSONObject json = jsonObject.getJSONObject("sParaTemp");
                    try {
                        // A missing "orderInfoV2" gives "", which selects the older pay path.
                        orderInfoV2 = json.optString("orderInfoV2");
                    } catch (Exception e) {
                    }
                    try {
                        // If sign, sign_type or orderInfo is missing, getString throws and payInfo
                        // keeps its previous value. With orderInfo "a=1", sign "s" and sign_type
                        // "t", payInfo becomes a=1&sign="s"&sign_type="t".
                        String sign = json.getString("sign");
                        String signType = json.getString("sign_type");
                        String orderInfo = json.getString("orderInfo");
                        payInfo = orderInfo + "&"
                                + "sign=\"" + sign + "\"&"
                                + "sign_type=\"" + signType + "\"";

                    } catch (Exception e) {
                    }

                    //支付新版本
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // pay and payV2 block until the Alipay flow returns, which is why they
                            // run on a separate thread and post their result back as a message.
                            PayTask alipay = new PayTask(activity);
                            if (StringUtil.isEmpty(orderInfoV2)) {
                                String result = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            } else {
                                Map<String, String> result = alipay.payV2(orderInfoV2, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        }
                    };

                    // Each tap that reaches onSuccess starts its own thread.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("支付宝支付出错");
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                mView.hideLoading();
                ToastUtils.showToast(baseBean.getMsg());
            }

            @Override
            public void onException(int code, String msg) {
                mView.hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }
}
