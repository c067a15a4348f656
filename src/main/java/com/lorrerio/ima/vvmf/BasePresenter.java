/*
 * One start call through which a presenter begins its work.
 */
package com.lorrerio.ima.vvmf;

public interface BasePresenter {
    void start();
}
