package callback;

/**
 * Answer of the session renewal: status 1 when a new token is stored, 0 with the reason.
 */
public interface StatusCallback {
    void onStatus(Integer status, String data);
}
