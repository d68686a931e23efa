/*
 * A read-only class number and name, filled by Gson from the reply.
 */
package com.bradavia.jinghedd.bean;

/**
 * A second-level goods class.
 */
public class SecondCls {
    private String clsNo;
    private String clsName;

    public String getClsNo() {
        return clsNo;
    }

    public String getClsName() {
        return clsName;
    }
}
