/*
 * Exercises the cart tab of MainAct. Each test seeds the StubServer cart with itemNo and quantity
 * pairs, opens the main screen and switches to the cart, then works the list through freshly built
 * adapter views. Helpers read the fragment's fields directly: the expandable list, the totals
 * texts and the buttons. loaded() gates each step on two things: the list must end with the
 * recommendation group, and the static cart map must hold the expected number of goods. Outcomes
 * are checked in the totals line, toasts, the latest popup window, started-activity bundles and
 * the server's cart JSON, and an EventBus subscriber records MJQ posts.
 */
package com.bradavia.jinghedd.ui.main.fragment.cart_new;

import static com.bradavia.jinghedd.Waits.click;
import static com.bradavia.jinghedd.Waits.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import backend.StubServer;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.Waits;
import com.bradavia.jinghedd.bean.CartEvent;
import com.bradavia.jinghedd.bean.CartGoods;
import com.bradavia.jinghedd.bean.CartPopBean;
import com.bradavia.jinghedd.bean.MJQ;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.ui.main.MainAct;
import com.bradavia.jinghedd.ui.order_pay.collectbills.Act_CollectBills;
import com.bradavia.jinghedd.ui.order_pay.pay.Act_Pay;
import com.bradavia.jinghedd.ui.order_pay.scan_buy.ScanBuyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private MainAct main;
    private CartNewFragment cart;
    /**
     * Set by onMjq, but only after this test object has been registered on EventBus.
     */
    private boolean mjq;

    @After
    public void tearDown() {
        Waits.closeMain();
        EventBus.getDefault().unregister(this);
    }

    /** Starts the app with the server's cart holding itemNo, qty pairs and shows the cart tab. */
    private void open(Object... cartItems) throws Exception {
        Waits.startServer();
        // Arguments come in pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // cartItems[i + 1].
        for (int i = 0; i < cartItems.length; i += 2) {
            cart().addProperty((String) cartItems[i], (Number) cartItems[i + 1]);
        }
        // The server cart is filled before the screen opens, so the first cart/list request
        // already returns these goods. For example, open("G009", 2, "G004", 1) seeds two keys and
        // then waits for 2 goods, once after start and again once the cart tab is shown.
        main = Waits.openMain();
        // Index 1 of the fragment list is taken as the cart page; if it is not, the cast throws.
        cart = (CartNewFragment) main.getSupportFragmentManager().getFragments().get(1);
        loaded(cartItems.length / 2);
        click(main, R.id.tv_tabCart);
        loaded(cartItems.length / 2);
    }

    private JsonObject cart() {
        return StubServer.data().getAsJsonObject("cart");
    }

    /** Waits until the cart holds goodsCount goods and the list ends with the recommendations. */
    private void loaded(int goodsCount) throws Exception {
        // groups() > 0 is checked first because lastGroupItem() reads group groups() - 1, which
        // would be -1 on an empty adapter.
        Waits.until(() -> groups() > 0 && lastGroupItem().isRecommend() && Constant.getCartGoodsesMap().size() == goodsCount);
    }

    private CartGoods lastGroupItem() {
        // Each group is a List of CartGoods; only the first element is read.
        return (CartGoods) ((List<?>) adapter().getGroup(groups() - 1)).get(0);
    }

    private ExpandableListAdapter adapter() {
        return cart.expandListViewCart.getExpandableListAdapter();
    }

    private int groups() {
        return adapter().getGroupCount();
    }

    private View item(int group, int child) {
        // No view is passed for reuse, so each call builds a new view from the adapter's current
        // state; views taken before a change do not show it.
        return adapter().getChildView(group, child, false, null, cart.expandListViewCart);
    }

    private ViewGroup goodsBox(int group, int child) {
        // ll_goods holds one row per goods of that child, so the goods index in tap() picks a row
        // within it.
        return item(group, child).findViewById(R.id.ll_goods);
    }

    private void tap(int group, int child, int goods, int id) {
        click(goodsBox(group, child).getChildAt(goods).findViewById(id));
    }

    private String totals() {
        // Joins the total price, pay button and goods-type texts with spaces. For G009 ×2 and G004
        // ×1 this gives "￥25 去结算(2) 共3件单品", where 3 is the unit count, 2 + 1.
        return cart.tvOrderPrice.getText() + " " + cart.tvToPay.getText() + " " + cart.tvGoodsTypeCount.getText();
    }

    private Bundle started(Class<?> type) {
        return Waits.started(main, type);
    }

    private ViewGroup popup() {
        // Reads the newest popup window the application has shown; the tests read it row by row.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String popupRow(int index) {
        return ((TextView) popup().getChildAt(index)).getText().toString();
    }

    @Test
    public void loadsCheckedTotalsAndAddsRecommendation() throws Exception {
        open("G009", 2, "G004", 1);
        // Two groups, the last being recommendations, means both seeded goods sit in group 0, and
        // all of them start checked.
        assertEquals(2, groups());
        assertTrue(cart.expandListViewCart.isGroupExpanded(0));
        assertEquals("￥25 去结算(2) 共3件单品", totals());
        assertTrue(cart.cbSelectAll.isChecked());
        assertEquals("购物车(3)", text(main.getWindow().getDecorView(), R.id.tv_tabCart));
        // cart/recommend lists goods that are not in the cart, in data order, so the first
        // recommendation here is G001. Tapping its quantity adds it, and the server records
        // quantity 1.
        tap(1, 0, 0, R.id.tv_goodsQty);
        Waits.until(() -> Constant.getCartGoodsesMap().containsKey("G001"));
        assertEquals("轻轻下拉，查看新增商品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().get("G001").getAsInt());
    }

    @Test
    public void emptyCartShowsHeaderAndPagedRecommendations() throws Exception {
        open();
        JsonArray goods = StubServer.data().getAsJsonArray("goods");
        // Appending 11 copies of the leading goods pushes the recommendations past one page. The
        // switch away from the cart tab and back makes the cart load again with that data.
        for (int i = 0; i < 11; i++) {
            goods.add(goods.get(i));
        }
        click(main, R.id.tv_tabMine);
        click(main, R.id.tv_tabCart);
        loaded(0);
        // An empty cart shows the header view and hides the bottom bar. The first recommendation
        // page fills one child box with 10 rows.
        assertEquals(1, cart.expandListViewCart.getHeaderViewsCount());
        assertEquals(View.GONE, cart.rlCartBottom.getVisibility());
        assertEquals(10, goodsBox(0, 0).getChildCount());
        cart.setAllCartGoods(new ArrayList<>());
        loaded(0);
        // Each pass scrolls 300 px to pull in the next page. The loop ends when the box holds 26
        // views: 25 recommendations and a closing row at index 25.
        Waits.until(() -> {
            cart.expandListViewCart.scrollListBy(300);
            return goodsBox(0, 0).getChildCount() == 26;
        });
        assertEquals("—— 没有更多了 ——", text(goodsBox(0, 0).getChildAt(25), R.id.tv_goodsName));
        click(main, R.id.ll_scanBuy);
        started(ScanBuyActivity.class);
    }

    @Test
    public void checkingFollowsTotals() throws Exception {
        open("G009", 2, "G004", 1);
        // cart/list keeps the cart's key order, so goods 0 is G009 ×2. Unchecking it leaves G004
        // alone at ￥5, which means G009 costs 10: 2 × 10 + 5 = 25.
        tap(0, 0, 0, R.id.cb_goods);
        assertEquals("￥5 去结算(1) 共1件单品", totals());
        assertFalse(cart.cbSelectAll.isChecked());
        // The group checkbox checks both goods in group 0 again.
        click(adapter().getGroupView(0, true, null, cart.expandListViewCart).findViewById(R.id.cb_group));
        assertEquals("￥25 去结算(2) 共3件单品", totals());
        // Select-all clears every goods to zero totals, but the recommendation item keeps its
        // checked flag, and the pay button turns gray.
        click(cart.cbSelectAll);
        assertEquals("￥0 去结算(0) 共0件单品", totals());
        assertTrue(lastGroupItem().isChecked());
        assertEquals(R.drawable.bg_gray_cart, shadowOf(cart.tvToPay.getBackground()).getCreatedFromResId());
        click(cart.tvToPay);
        assertEquals("请选择下单商品~", ShadowToast.getTextOfLatestToast());
        // tv_checkAll checks all goods again and restores the full totals.
        click(cart.tv_checkAll);
        assertEquals("￥25 去结算(2) 共3件单品", totals());
    }

    @Test
    public void quantityChangesReachServerOnPullToRefresh() throws Exception {
        open("G009", 2, "G004", 1);
        // Plus on goods 1 (G004) and minus on goods 0 (G009) give 1 × 10 + 2 × 5 = 20, with the
        // unit count still 3.
        tap(0, 0, 1, R.id.tv_plus);
        tap(0, 0, 0, R.id.tv_minus);
        assertEquals("￥20 去结算(2) 共3件单品", totals());
        assertEquals("2", text(goodsBox(0, 0).getChildAt(1), R.id.tv_qty));
        // SwipeRefreshLayout has a setter for its listener but no getter, so the private field
        // mListener is read, and onRefresh is run as a pull would run it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cart.swipeRefresh_cartNew)).onRefresh();
        // The refresh must bring the server cart to G009 = 1 and G004 = 2, and the reloaded list
        // must keep the same totals.
        Waits.until(() -> cart().get("G009").getAsInt() == 1 && cart().get("G004").getAsInt() == 2);
        loaded(2);
        assertEquals("￥20 去结算(2) 共3件单品", totals());
    }

    @Test
    public void deleteTakesGoodsItemGroupThenShowsEmpty() throws Exception {
        // Four goods fill 3 groups, the last being recommendations. The first delete leaves one
        // goods in child 0's box, and the second removes that child, so group 0 keeps one child.
        open("G001", 1, "G002", 1, "G004", 1, "G013", 1);
        assertEquals(3, groups());
        tap(0, 0, 0, R.id.tv_delete);
        assertEquals(1, goodsBox(0, 0).getChildCount());
        tap(0, 0, 0, R.id.tv_delete);
        assertEquals(1, adapter().getChildrenCount(0));
        // Deleting group 1's only goods removes the whole group. The server cart then falls to 1
        // entry, to 0 after the last delete, and the empty-cart header returns.
        tap(1, 0, 0, R.id.tv_delete);
        assertEquals(2, groups());
        Waits.until(() -> cart().size() == 1);
        tap(0, 0, 0, R.id.tv_delete);
        Waits.until(() -> cart().size() == 0);
        assertEquals(1, cart.expandListViewCart.getHeaderViewsCount());
    }

    @Test
    public void promotionDetailChangeAndCollectBills() throws Exception {
        open("G001", 1);
        // G001 costs 6.35, and its promotion takes 10% off each item: 6.35 × 0.9 = 5.715, which is
        // shown as 5.72.
        assertEquals("￥5.72 去结算(1) 共1件单品", totals());
        View item = item(0, 0);
        click(item.findViewById(R.id.tv_promotion));
        assertEquals("饼干九折，每件9折", popupRow(0));
        click(item.findViewById(R.id.tv_collectBills));
        Bundle bills = started(Act_CollectBills.class);
        // Act_CollectBills receives the promotion number P01 and the promotion object.
        assertEquals("P01", bills.getString("curPromotionNo"));
        assertTrue(bills.getSerializable("curPromotionNew") != null);
        tap(0, 0, 0, R.id.tv_goodsPromotion);
        // The goods' promotion popup has three rows. Choosing the third drops the promotion, so
        // the total goes back to 6.35 and ll_promotion is hidden.
        assertEquals(3, popup().getChildCount());
        click(popup().getChildAt(2));
        assertEquals("￥6.35 去结算(1) 共1件单品", totals());
        assertEquals(View.GONE, item(0, 0).findViewById(R.id.ll_promotion).getVisibility());
    }

    @Test
    public void clearEmptiesServerAndList() throws Exception {
        open("G009", 1);
        click(main, R.id.ll_topRight);
        assertEquals("确定清除购物车吗？", Waits.dialogText());
        Waits.confirmDialog();
        // After the confirm, both the server cart and the list must empty, and the empty-cart
        // header must appear.
        Waits.until(() -> cart().size() == 0 && cart.expandListViewCart.getHeaderViewsCount() == 1);
        assertTrue(Constant.getCartGoodsesMap().isEmpty());
    }

    @Test
    public void toPayOneGroupOrStartPriceOrPopup() throws Exception {
        open("G009", 2, "G004", 1);
        // With both goods in one group, the pay button opens Act_Pay directly. itemNos follows the
        // list order, and replenishSheet comes from the server's replenishment data.
        click(cart.tvToPay);
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Bundle pay = started(Act_Pay.class);
        assertEquals("G009,G004", pay.getString("itemNos"));
        assertEquals("0", pay.getString("stockType"));
        assertEquals("BH0001", pay.getString("replenishSheet"));
        assertTrue(pay.getString("items").contains("\"itemNo\":\"G009\""));

        // Unchecking G009 leaves ￥5, which is below the start price, so the app shows the
        // start-price toast.
        tap(0, 0, 0, R.id.cb_goods);
        click(cart.tvToPay);
        Waits.until(() -> "未达到起送价".equals(ShadowToast.getTextOfLatestToast()));

        // open() is called again with G009 and G013. This time the pay button shows a three-row
        // popup instead of opening Act_Pay, its last row is a ￥2 one-item group, and tapping row 1
        // starts Act_Pay.
        open("G009", 1, "G013", 1);
        click(cart.tvToPay);
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(3, popup().getChildCount());
        assertEquals("饮料供应商  ￥2  共1件", popupRow(2));
        click(popup().getChildAt(1));
        assertEquals("BH0001", started(Act_Pay.class).getString("replenishSheet"));
    }

    @Subscribe
    public void onMjq(MJQ event) {
        mjq = true;
    }

    @Test
    public void cartEventReloadsAndHidingPostsMjq() throws Exception {
        open("G009", 1);
        // Registering after open() means an MJQ posted during startup cannot set the flag, so the
        // final assert ties the event to hiding the cart tab.
        EventBus.getDefault().register(this);
        cart().addProperty("G004", 1);
        Constant.cartPopBeans.add(new CartPopBean());
        // G004 is added on the server only, and a CartPopBean is queued. The posted CartEvent must
        // make the fragment reload to 2 goods and empty Constant.cartPopBeans.
        EventBus.getDefault().post(new CartEvent("0"));
        loaded(2);
        assertTrue(Constant.cartPopBeans.isEmpty());
        click(main, R.id.tv_tabMine);
        assertTrue(mjq);
    }
}
