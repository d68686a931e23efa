/*
 * Drives the main screen under Robolectric against the StubServer data. Each test starts the
 * server, opens MainAct and waits for the first goods page before it acts. Taps go through the
 * Waits helpers. Results are read back from views, the fragment manager, started-activity bundles,
 * the static cart map in Constant and the server's own cart JSON. The class tree and goods list
 * are looked up once in setUp and then queried by position.
 */
package com.bradavia.jinghedd.ui.main;

import static com.bradavia.jinghedd.Waits.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import backend.StubServer;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.Waits;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.ui.mine.recharge.Act_Recharge;
import com.bradavia.jinghedd.ui.order_pay.scan_buy.ScanBuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    private MainAct main;
    private RecyclerView goods;
    private ExpandableListView classes;

    @Before
    public void setUp() throws Exception {
        Waits.startServer();
        // The static map is cleared before openMain, so the new screen starts from an empty cart
        // and goods added by an earlier test are not in it.
        Constant.getCartGoodsesMap().clear();
        main = Waits.openMain();
        goods = main.findViewById(R.id.rcy_goods);
        classes = main.findViewById(R.id.elv_cls);
        // This returns only once the first goods page is in the adapter, so every test begins with
        // rows to read.
        Waits.until(() -> goods.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        Waits.closeMain();
    }

    /** The page of tab index: category, cart, mine. */
    private boolean hidden(int index) {
        // The index relies on getFragments() listing the tab pages in the order the doc comment
        // gives; the tests read only indexes 0 to 2.
        return main.getSupportFragmentManager().getFragments().get(index).isHidden();
    }

    private void click(int id) {
        Waits.click(main, id);
    }

    private String goodsName(int position) {
        // Reads the name text from the row view that Waits.row gives for that adapter position.
        return text(Waits.row(goods, position), R.id.tv_goodsName);
    }

    /** Taps a class at its place in the list: groups and children of open groups in order. */
    private void tapClass(int flatPosition, int expectedGoods) throws Exception {
        classes.performItemClick(null, flatPosition, 0);
        // The wait holds until the goods list shows exactly expectedGoods rows; for a class
        // without goods that count is 0.
        Waits.until(() -> goods.getAdapter().getItemCount() == expectedGoods);
    }

    private View child(int group, int child) {
        // No view is passed for reuse, so the call builds a new child view whose colours and
        // visibility reflect the adapter's state at that moment.
        return classes.getExpandableListAdapter().getChildView(group, child, false, null, classes);
    }

    @Test
    public void startsOnCategoryAndSwitchesTabs() {
        assertEquals("分类", main.getTitle().toString());
        // At start only page 0 is shown; after the mine tab is tapped only page 2 is shown, and
        // the title follows the tab.
        assertFalse(hidden(0));
        assertTrue(hidden(1) && hidden(2));
        click(R.id.tv_tabMine);
        assertTrue(hidden(0) && hidden(1));
        assertFalse(hidden(2));
        assertEquals("我的", main.getTitle().toString());
    }

    @Test
    public void mineOpensRechargeWithBalanceAndScanBuy() {
        click(R.id.tv_tabMine);
        assertEquals("50", text(main.getWindow().getDecorView(), R.id.tv_balance));
        click(R.id.tv_balance);
        // The balance shown on the mine page, 50 here, is passed on as czAmt when tapping it opens
        // Act_Recharge; the delta of 0 demands an exact double.
        assertEquals(50, Waits.started(main, Act_Recharge.class).getDouble("czAmt"), 0);
        click(R.id.iv_scanBuy);
        Waits.started(main, ScanBuyActivity.class);
    }

    @Test
    public void classesLoadAndGoodsPage() throws Exception {
        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // The first page holds 10 goods. Scrolling to position 9, the last loaded row, must bring
        // in the next page, which raises the count to 12 and puts the expected name at position
        // 11.
        assertEquals(10, goods.getAdapter().getItemCount());
        goods.scrollToPosition(9);
        Waits.until(() -> goods.getAdapter().getItemCount() == 12);
        assertEquals("巧克力", goodsName(11));
    }

    @Test
    public void chosenClassHighlightPromotionAndEmptyClass() throws Exception {
        // Flat positions count group rows plus the children of open groups. With group 0 open,
        // position 0 is the group and 2 is its second child; that tap yields 5 goods and the class
        // promotion message.
        tapClass(0, 10);
        tapClass(2, 5);
        assertEquals("水果糖", goodsName(0));
        TextView msg = main.findViewById(R.id.tv_clsMsg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("糖果满50减5", msg.getText().toString());
        int theme = main.getResources().getColor(R.color.themeCorlor);
        // Only the tapped child, (0, 1), is drawn in the theme colour; its sibling and a child of
        // the other group are not.
        assertEquals(theme, ((TextView) child(0, 1).findViewById(R.id.tv_secondCls)).getCurrentTextColor());
        assertFalse(theme == ((TextView) child(0, 0).findViewById(R.id.tv_secondCls)).getCurrentTextColor());
        assertFalse(theme == ((TextView) child(1, 1).findViewById(R.id.tv_secondCls)).getCurrentTextColor());
        assertEquals(View.VISIBLE, child(0, 1).findViewById(R.id.iv_hot).getVisibility());
        // 0201's promotion has ended
        assertEquals(View.GONE, child(1, 0).findViewById(R.id.iv_hot).getVisibility());

        // If group 0 has two children, position 3 is group 1 and position 5 is that group's second
        // child. This click does not wait on the goods count, so only the next tap's result is
        // checked.
        classes.performItemClick(null, 3, 0);
        tapClass(5, 0);
        TextView noFind = main.findViewById(R.id.tv_noFind);
        assertEquals(View.VISIBLE, noFind.getVisibility());
        assertEquals("该分类暂无商品", noFind.getText().toString());
        // Choosing a class without goods also hides the promotion message that the earlier class
        // showed.
        assertEquals(View.GONE, msg.getVisibility());
    }

    @Test
    public void sortTabsReloadInOrder() throws Exception {
        int[] tabs = {R.id.tv_choosePrice, R.id.tv_chooseSales, R.id.tv_chooseBrand, R.id.tv_chooseNormal};
        // firstTwo[i] holds the two leading names that tabs[i] must produce, joined by a space.
        String[] firstTwo = {"薄荷糖 水果糖", "巧克力 水果糖", "苏打饼干 曲奇饼干", "苏打饼干 夹心饼干"};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            // i changes on each pass, so the expected text is copied into a local that the lambda
            // can capture.
            String expected = firstTwo[i];
            // The wait compares the joined names, for example the price tab's pair, because the
            // reload finishes after click returns. The tapped tab must then be drawn in the theme
            // colour.
            Waits.until(() -> (goodsName(0) + " " + goodsName(1)).equals(expected));
            assertEquals(main.getResources().getColor(R.color.themeCorlor), ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
        }
    }

    @Test
    public void goodsDialogAddsToCart() throws Exception {
        // Row 0 opens a dialog that shows its name and price; confirming the dialog sends the add
        // request.
        Waits.row(goods, 0).performClick();
        assertEquals("苏打饼干  ￥6.35", Waits.dialogText());
        Waits.confirmDialog();
        Waits.until(() -> Constant.getCartGoodsesMap().containsKey("G001"));
        // After the add, G001 is in the static map, the cart tab counts 1, the server cart holds
        // quantity 1 and the row shows the added amount.
        assertEquals("购物车(1)", text(main.getWindow().getDecorView(), R.id.tv_tabCart));
        assertEquals(1, StubServer.data().getAsJsonObject("cart").get("G001").getAsDouble(), 0);
        assertEquals("已加1", text(Waits.row(goods, 0), R.id.tv_goodsQty));
    }
}
