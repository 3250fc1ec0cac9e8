/*
 * Generic callback that delivers a success flag and a result of type T.
 */
package ui.adapter;

public interface ResultCallback<T> {
    void onResult(boolean success, T result);
}
