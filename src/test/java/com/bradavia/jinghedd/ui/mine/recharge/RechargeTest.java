/*
 * Tests Act_Recharge and WXPayEntryActivity against the StubServer recharge data. setUp starts the
 * server, sets the status PayTask will report, and resets the shared CommonSetting recharge name
 * and WeChat pay way. open() then builds the activity with a czAmt of 50 and waits until tiers
 * load or a dialog appears. Tiers are chosen by clicking rcyRecharge rows, after which the pay
 * buttons start WXPayEntryActivity, toast, or run the Alipay path, whose dialog text shows the
 * outcome. Server data is edited between steps to change what the recharge requests return.
 */
package com.bradavia.jinghedd.ui.mine.recharge;

import static com.bradavia.jinghedd.Waits.click;
import static com.bradavia.jinghedd.Waits.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import backend.StubServer;

import com.alipay.sdk.app.PayTask;
import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.Waits;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private Act_Recharge activity;

    @Before
    public void setUp() throws Exception {
        Waits.startServer();
        // With status 6001, alipayResults expects the failure dialog; later steps set 8000 and
        // 9000.
        PayTask.setResultStatus("6001");
        // CommonSetting is held by Constant across tests, and tests change both of these values,
        // so each is reset here.
        Constant.getCommonSetting().setRechargeName("");
        Constant.getCommonSetting().setWxPayWay("0");
    }

    @After
    public void tearDown() {
        Waits.idle();
    }

    private void open() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putDouble("czAmt", 50);
        // The amount travels in a Bundle under the extra key "bundle".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Recharge.class).putExtra("bundle", bundle);
        activity = Robolectric.buildActivity(Act_Recharge.class, intent).setup().get();
        // Either outcome ends the wait: rows in the tier list, or the dialog shown when there are
        // no tiers or the request fails.
        Waits.until(() -> activity.rcyRecharge.getAdapter().getItemCount() > 0 || Waits.dialogText() != null);
    }

    private View row(int position) {
        return Waits.row(activity.rcyRecharge, position);
    }

    @Test
    public void showsBalanceTitleTiersAndFooter() throws Exception {
        Constant.getCommonSetting().setRechargeName("金币");
        open();
        // With a recharge name set, the name prefixes the title and follows each tier amount. Tier
        // 0 reads 100 with the name and costs ￥98, rows are laid out two across, and row 3 is the
        // explanation footer.
        assertEquals("50", activity.tvBalance.getText().toString());
        assertEquals("金币充值", activity.getTitle().toString());
        assertEquals("金币", activity.tv_balanceText.getText().toString());
        assertEquals(4, activity.rcyRecharge.getAdapter().getItemCount());
        assertEquals("100金币", text(row(0), R.id.tv_rechargeMoney));
        assertEquals("￥98", text(row(0), R.id.tv_needMoney));
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) activity.rcyRecharge.getLayoutManager()).getSpanCount());
        assertTrue(text(row(3), R.id.tv_recharge_explain).startsWith("金币不可以提现"));
    }

    @Test
    public void noTiersOrFailureShowDialogThatClosesScreen() throws Exception {
        // An empty tiers array gives the no-tiers dialog, and confirming it finishes the activity.
        StubServer.data().add("tiers", new JsonArray());
        open();
        assertEquals("暂无充值等级，敬请期待~", Waits.dialogText());
        Waits.confirmDialog();
        assertTrue(activity.isFinishing());

        // Without a tiers key, recharge/setting throws, so the same dialog appears along with a
        // failure toast.
        StubServer.data().remove("tiers");
        open();
        assertEquals("暂无充值等级，敬请期待~", Waits.dialogText());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值列表请求失败"));
    }

    @Test
    public void tappedTierIsDrawnChosen() throws Exception {
        open();
        // With no name set, the title is the plain one and the tier text is the bare number.
        assertEquals("充值", activity.getTitle().toString());
        assertEquals("100", text(row(0), R.id.tv_rechargeMoney));
        int theme = activity.getResources().getColor(R.color.themeCorlor);
        row(0).performClick();
        // Clicking row 1 after row 0 moves the chosen look. Row 0 goes back to gray text and the
        // nochoose background, while row 1 gets the theme colour and the choose background.
        row(1).performClick();
        assertEquals(activity.getResources().getColor(R.color.gray_666), ((TextView) row(0).findViewById(R.id.tv_needMoney)).getCurrentTextColor());
        assertEquals(theme, ((TextView) row(1).findViewById(R.id.tv_rechargeMoney)).getCurrentTextColor());
        assertEquals(R.drawable.bt_bg_choose, shadowOf(row(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bt_bg_nochoose, shadowOf(row(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void weChatNeedsTierThenPaysThroughScreenOrMiniProgram() throws Exception {
        open();
        // Without a chosen tier, WeChat pay shows a toast asking for an amount.
        click(activity, R.id.tv_wx);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        row(0).performClick();
        click(activity, R.id.tv_wx);
        // Tier 0 yields recharge_id "1", realPayAmt 98 and the czAmt of 50 passed to open().
        Bundle bundle = Waits.started(activity, WXPayEntryActivity.class);
        assertEquals("1", bundle.getString("recharge_id"));
        assertEquals(98, bundle.getDouble("realPayAmt"), 0);
        assertEquals(50, bundle.getDouble("czAmt"), 0);

        Intent next = new Intent(activity, WXPayEntryActivity.class).putExtra("bundle", bundle);
        // Building WXPayEntryActivity with that bundle starts the WeChat payment, which toasts
        // that WeChat is not installed on the Robolectric device.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, next).setup().get();
        Waits.until(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // A PayResp with errCode 0, fed straight to onResp, gives the success dialog, and
        // confirming it finishes the activity.
        pay.onResp(resp);
        assertEquals("支付成功", Waits.dialogText());
        Waits.confirmDialog();
        assertTrue(pay.isFinishing());

        Constant.getCommonSetting().setWxPayWay("1");
        // The reset keeps the earlier toast from satisfying the next assert. With pay way "1", the
        // tap toasts about WeChat and starts no activity.
        ShadowToast.reset();
        click(activity, R.id.tv_wx);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String alipay() throws Exception {
        click(activity, R.id.tv_zfb);
        // This waits for any dialog to be showing, so callers confirm each dialog before calling
        // again and the wait is met by the new one.
        Waits.until(() -> Waits.dialogText() != null);
        return Waits.dialogText();
    }

    @Test
    public void alipayResults() throws Exception {
        open();
        row(0).performClick();
        assertEquals("支付失败", alipay());
        // total_amount carries tier 0's payAmt of 98, and the failed payment leaves the balance at
        // 50.
        assertTrue(PayTask.getLastOrderInfo().contains("total_amount=98&sign="));
        assertEquals("50", activity.tvBalance.getText().toString());
        Waits.confirmDialog();

        PayTask.setResultStatus("8000");
        assertEquals("支付结果确认中", alipay());
        Waits.confirmDialog();

        // With zfbOrderInfoV2 false, the server sends orderInfo, sign and sign_type as separate
        // fields, and the app joins them with the sign and sign_type quoted.
        StubServer.data().addProperty("zfbOrderInfoV2", false);
        PayTask.setResultStatus("9000");
        assertEquals("支付成功", alipay());
        assertTrue(PayTask.getLastOrderInfo().contains("total_amount=98&sign=\""));
        assertTrue(PayTask.getLastOrderInfo().endsWith("&sign_type=\"RSA2\""));
        // A successful payment adds tier 0's 100 to the balance: 50 + 100 = 150.
        assertEquals("150", activity.tvBalance.getText().toString());
    }

    @Test
    public void backClosesScreen() throws Exception {
        open();
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
