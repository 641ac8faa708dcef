/*
 * Declares a generic one-method listener that receives a single result value.
 */
package com.renrira.ssms;

public interface Interfaces {

    interface OnSuccessListener<T> {
        void onSuccess(T t);
    }
}
