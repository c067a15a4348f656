/*
 * Reports an asynchronous result: a success value of type T or an error of type V.
 */
package com.lorrerio.ima.vvmf.data;

public interface DataSourceCallBack<T, V> {
    void onSuccess(T t);
    void onError(V v);
}
