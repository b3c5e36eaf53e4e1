/*
 * Presenter contract with a single method, start, that begins its work.
 */
package com.renvanex.mvp;

public interface BasePresenter {

    void start();

}
