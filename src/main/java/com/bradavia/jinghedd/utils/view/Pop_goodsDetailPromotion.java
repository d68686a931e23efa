/*
 * Lists promotions for a goods' detail page. Each row shows the promotion's name and, when it
 * gives a discount, the discount per unit. Rows are rebuilt from promotionNewList on each show;
 * setPromotionNewList swaps that list, and setListener must be called before any row is tapped.
 */
package com.bradavia.jinghedd.utils.view;

import android.content.Context;
import android.view.View;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.bean.PromotionNew;
import com.bradavia.jinghedd.utils.text.StringUtil;

import java.util.List;

/**
 * Shows promotions' details, counted in unit; tapping one tells the listener its number.
 */
public class Pop_goodsDetailPromotion extends BottomListPopup {
    private List<PromotionNew> promotionNewList;
    private final String unit;
    private OnPromotionClickListener listener;

    public interface OnPromotionClickListener {
        void setPromotionClickListener(String promotionNo);
    }

    public Pop_goodsDetailPromotion(Context context, List<PromotionNew> promotionNewList, String unit, String type) {
        super(context);
        this.promotionNewList = promotionNewList;
        this.unit = unit;
    }

    public void setPromotionNewList(List<PromotionNew> promotionNewList) {
        this.promotionNewList = promotionNewList;
    }

    public void setListener(OnPromotionClickListener listener) {
        this.listener = listener;
    }

    public void showPromotionPop(View parent) {
        clearRows();
        for (final PromotionNew promotion : promotionNewList) {
            // A discount above 0 is shown times ten, so 0.8 adds "，每" + unit + "8折"; a discount of
            // 0 adds nothing.
            addRow(promotion.getPromotionName() + (promotion.getDiscount() > 0 ? "，每" + unit
                    + StringUtil.getIntOrDoubleString(promotion.getDiscount() * 10) + "折" : ""), R.color.gray_333, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup stays open, and only the listener hears the promotion number.
                    listener.setPromotionClickListener(promotion.getPromotionNo());
                }
            });
        }
        show(parent);
    }
}
