/*
 * Lets the user switch a cart goods' current promotion. The rows list each of the goods' promotion
 * numbers plus a "noPromotion" row, with the current one in the theme color. setGoods and
 * setListener must come before showPromotionPop, and a tap writes the choice into the goods before
 * the listener runs.
 */
package com.bradavia.jinghedd.utils.view;

import android.content.Context;
import android.view.View;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.bean.Goods;
import com.bradavia.jinghedd.bean.PromotionNew;
import com.bradavia.jinghedd.constant.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a cart goods' promotion among its own, or none; the listener hears the choice.
 */
public class Pop_changePromotion extends BottomListPopup {
    private Goods goods;
    private View.OnClickListener listener;

    public Pop_changePromotion(Context context) {
        super(context);
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void showPromotionPop(View parent) {
        clearRows();
        // Copied, so adding the "noPromotion" entry leaves the goods' own list unchanged.
        List<String> promotionNos = new ArrayList<>(goods.getPromotionNos());
        promotionNos.add("noPromotion");
        for (final String promotionNo : promotionNos) {
            PromotionNew promotion = Promotion.getPromotionMap().get(promotionNo);
            // Any number the promotion map lacks, "noPromotion" included, is labelled 不参与促销.
            addRow(promotion == null ? "不参与促销" : promotion.getPromotionName(),
                    promotionNo.equals(goods.getCurrentPromotionNo()) ? R.color.themeCorlor : R.color.gray_333, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The goods changes first, so the listener already sees the new
                            // current promotion number.
                            goods.setCurrentPromotionNo(promotionNo);
                            dismiss();
                            listener.onClick(v);
                        }
                    });
        }
        show(parent);
    }
}
