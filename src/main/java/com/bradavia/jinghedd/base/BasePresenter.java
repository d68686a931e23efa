/*
 * mView stays null until the screen base assigns it, right after initPresenter returns.
 */
package com.bradavia.jinghedd.base;

/**
 * Presenter base: the screen hands itself in as mView when it creates the presenter.
 */
public class BasePresenter<V> {
    protected V mView;
}
