/*
 * OpickLoader calls at most one of these per request, and none at all when the screen is
 * finishing.
 */
package com.bradavia.jinghedd.request;

import com.bradavia.jinghedd.base.BaseBean;

/**
 * Receives one server answer on the main thread.
 */
public abstract class DefaultObserver<T> {
    public abstract void onSuccess(BaseBean baseBean);

    public abstract void onFail(BaseBean baseBean);

    public abstract void onException(int code, String msg);
}
