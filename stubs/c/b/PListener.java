// Stand-in for the payment plugin's result listener.
package c.b;

public interface PListener {
    void unknow();

    void succeed();

    void orderId(String orderId);

    void fail(int code, String reason);
}
