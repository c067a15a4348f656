/*
 * What a view offers its presenter type: binding, progress dialog, errors, activity check.
 */
package com.lorrerio.ima.vvmf;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);
    void showProgressDialog();
    void dismissProgressDialog();
    void  showError();

    boolean isActive();
}
