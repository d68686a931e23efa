/*
 * Builds the three tab pages once in onCreate and switches between them by hiding and showing,
 * never replacing, so each page keeps its state. The cart page receives the navigation bar height
 * as an argument. Other code reaches the screen through the static instance to update the cart
 * tab's count or refresh the first page.
 */
package com.bradavia.jinghedd.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.ui.main.fragment.cart_new.CartNewFragment;
import com.bradavia.jinghedd.ui.main.fragment.main.MainFragment;
import com.bradavia.jinghedd.ui.main.fragment.unified.UnifiedFragment;
import com.bradavia.jinghedd.utils.text.StringUtil;
import com.bradavia.jinghedd.utils.view.WindowUtil;

/**
 * The app's start: its pages as bottom tabs, shown and hidden so each page hears onHiddenChanged.
 */
public class MainAct extends AppCompatActivity implements View.OnClickListener {
    public static MainAct instance;
    private UnifiedFragment unifiedFragment;
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no page has been added yet, and showTab uses that to add every page on its first
     * run.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.act_main);
        unifiedFragment = new UnifiedFragment();
        CartNewFragment cartFragment = new CartNewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("navigationBarHeight", WindowUtil.getNavigationBarHeight(this));
        // Arguments have to be set before the fragment is added, which happens in showTab below.
        cartFragment.setArguments(arguments);
        fragments = new Fragment[]{unifiedFragment, cartFragment, new MainFragment()};
        tabs = new TextView[]{findViewById(R.id.tv_tabUnified), findViewById(R.id.tv_tabCart), findViewById(R.id.tv_tabMine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
        setCartCount();
    }

    @Override
    public void onClick(View view) {
        // Checks every tab; a view that is not one of the tabs matches none of them, so nothing
        // changes.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    /**
     * Every page is added at the start, so each loads its data then; a tab shows its page and
     * hides the one shown before.
     */
    private void showTab(int index) {
        // Tapping the tab already shown does nothing, so its page hears no hide or show.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Runs only while current is -1. The first call, showTab(0), adds all three pages and
        // hides pages 1 and 2.
        for (int i = 0; current < 0 && i < fragments.length; i++) {
            transaction.add(R.id.fl_content, fragments[i]);
            if (i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (current >= 0) {
            // Later calls, for example from tab 0 to tab 1, hide page 0, show page 1 and turn tab
            // 0's text grey.
            transaction.hide(fragments[current]).show(fragments[index]);
            tabs[current].setTextColor(ContextCompat.getColor(this, R.color.gray_333));
        }
        // commitNow applies the change at once, so the pages exist by the time onCreate continues.
        transaction.commitNow();
        tabs[index].setTextColor(ContextCompat.getColor(this, R.color.themeCorlor));
        setTitle(tabs[index].getText());
        current = index;
    }

    /**
     * Shows how many goods the cart holds (their quantities summed) on the cart tab.
     */
    public void setCartCount() {
        double count = 0;
        // Sums quantities, not goods, so quantities 2 and 1.5 give 3.5; a total of zero shows the
        // label without a count.
        for (Goods goods : Constant.getCartGoodsesMap().values()) {
            count += goods.getRealQty();
        }
        ((TextView) findViewById(R.id.tv_tabCart)).setText(count > 0 ? "购物车(" + StringUtil.getIntOrDoubleString(count) + ")" : "购物车");
    }

    public void refreshUnified() {
        // Does nothing until the page's view exists.
        if (unifiedFragment.getView() != null) {
            unifiedFragment.freshGoods();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears instance only while it still points here, so a newer MainAct keeps its reference
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
