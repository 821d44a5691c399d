/*
 * Delivers a typed or a raw string result, each with a status flag.
 */
package cool.qmuh.kbj.data.api;

public interface DataCallback<T> {

    void onResult(T t, boolean status);

    void onStringResult(String t, boolean status);

}
