/*
 * An immutable event whose only content is the type string it was created with.
 */
package com.bradavia.jinghedd.bean;

/**
 * Posted when the cart changed elsewhere; type "0" also drops the prepared settlement data.
 */
public class CartEvent {
    private final String type;

    public CartEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
