/*
 * Holds a class number, a class name and a list of SecondCls entries. It exposes them only through
 * getters and has no setters or other logic.
 */
package com.bradavia.jinghedd.bean;

import java.util.List;

/**
 * A first-level goods class with its second-level classes.
 */
public class FirstCls {
    private String clsNo;
    private String clsName;
    private List<SecondCls> secondCls;

    public String getClsNo() {
        return clsNo;
    }

    public String getClsName() {
        return clsName;
    }

    public List<SecondCls> getSecondCls() {
        return secondCls;
    }
}
