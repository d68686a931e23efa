/*
 * Read-only promotion data filled by Gson; the two dates stay strings and are not parsed here.
 */
package com.bradavia.jinghedd.bean;

/**
 * A class promotion, running from startDate to endDate ("yyyy-MM-dd HH:mm:ss").
 */
public class BGGoods {
    private String promotionName;
    private String startDate;
    private String endDate;

    public String getPromotionName() {
        return promotionName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
