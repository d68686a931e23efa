package com.bradavia.jinghedd.bean;

/**
 * Posted when the cart page is hidden.
 */
public class MJQ {
}
