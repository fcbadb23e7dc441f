/*
 * Generic result listener: succeed receives the value, failed receives an error message string.
 */
package com.calvatix.aiface.callback;

public interface Callback<T> {

    void succeed(T result);

    void failed(String error);
}
