/*
 * Holds one parsed server reply. Callers test isSuccess first, then read the data either raw or
 * converted to a type they choose.
 */
package com.bradavia.jinghedd.base;

import com.bradavia.jinghedd.utils.system.Tools;

import java.lang.reflect.Type;

/**
 * The server's answer: code "0" is success, any other code a failure described by msg.
 */
public class BaseBean {
    private String code;
    private String msg;
    private Object data;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public <T> T getData(Type type) {
        // Gson first parses data into its generic maps and lists, so this turns it back into a
        // tree and reparses it as the requested type.
        return Tools.getGson().fromJson(Tools.getGson().toJsonTree(data), type);
    }
}
