// Stand-in for Facebook's callback (obfuscated as l4.l_2).
package l4;

public interface l_2<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(o_2 error);
}
