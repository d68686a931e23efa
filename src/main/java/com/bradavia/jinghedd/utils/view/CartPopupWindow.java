/*
 * Builds the checkout chooser from Constant.cartPopBeans at the moment it is shown: a heading,
 * then one row per group with its source, price and item count. Tapping a group dismisses the
 * popup and opens Act_Pay through Tools.openActivity, passing that group's items and its replenish
 * sheet number.
 */
package com.bradavia.jinghedd.utils.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.bean.CartPopBean;
import com.bradavia.jinghedd.constant.Constant;
import com.bradavia.jinghedd.ui.order_pay.pay.Act_Pay;
import com.bradavia.jinghedd.utils.system.Tools;
import com.bradavia.jinghedd.utils.text.StringUtil;

/**
 * 结算选择: lists the cart's groups (Constant.cartPopBeans) with source, price and count; each
 * opens Act_Pay for that group.
 */
public class CartPopupWindow extends BottomListPopup {
    private final Activity activity;
    /**
     * Passed on for groups of order type 0; coldSheetNo goes with every other type.
     */
    private final String normalSheetNo;
    private final String coldSheetNo;

    public CartPopupWindow(Activity activity, String normalSheetNo, String coldSheetNo) {
        super(activity);
        this.activity = activity;
        this.normalSheetNo = normalSheetNo;
        this.coldSheetNo = coldSheetNo;
    }

    public void showPopupWindow(View parent) {
        // Rows are rebuilt on every show, so the current cart groups appear without duplicates.
        clearRows();
        addRow("请选择结算的商品", R.color.gray_666, null);
        for (final CartPopBean bean : Constant.cartPopBeans) {
            // For example, price 12.5 and count 3 read "￥12.5  共3件" after the source name.
            addRow(bean.getSourceName() + "  ￥" + StringUtil.getIntOrDoubleString(Double.valueOf(bean.getOrderPrice()))
                    + "  共" + StringUtil.getIntOrDoubleString(Double.valueOf(bean.getGoodsCount())) + "件", R.color.gray_333, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("items", bean.getItems());
                    bundle.putString("itemNos", bean.getItemNos());
                    // The order type travels as a string, e.g. 0 becomes "0".
                    bundle.putString("stockType", bean.getOrderType() + "");
                    bundle.putString("couldReplenishment", "");
                    bundle.putString("replenishSheet", bean.getOrderType() == 0 ? normalSheetNo : coldSheetNo);
                    dismiss();
                    Tools.openActivity(activity, Act_Pay.class, bundle);
                }
            });
        }
        show(parent);
    }
}
