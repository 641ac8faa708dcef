/*
 * Reports an operation's result to onSuccess, or its error to onFailure.
 */
package com.renrira.ssms.app.callback;

public interface Callback<T> {

    void onSuccess(T t);

    void onFailure(Throwable throwable);
}
