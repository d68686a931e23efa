/*
 * Only sets its title after super.onCreate. The extras CartPopupWindow sends under "bundle", such
 * as items, itemNos, stockType and replenishSheet, go unread here.
 */
package com.bradavia.jinghedd.ui.order_pay.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Paying an order, work outside this code: the screen only opens, titled.
 */
public class Act_Pay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认订单");
    }
}
