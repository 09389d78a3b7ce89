/* Stand-in for the Instamojo payment library's listener (a payment service that can't be had here). */
package instamojo.library;

public interface InstapayListener {
    void onSuccess(String response);

    void onFailure(int code, String reason);
}
