/*
 * A callback for an operation that ends with either a success string or an error string.
 */
package org.bitspark.android.utils;

public interface ResultListener {
    void onSuccess(String result);

    void onFailure(String error);
}
