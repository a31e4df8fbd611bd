/*
 * Generic single-method callback that receives one value of type T.
 */
package com.ralnenor.sdk.callback;

public interface Callable<T> {
    void call(T t);
}
