package callback;

/**
 * Answer of a step that reports a code and a message (1: done).
 */
public interface ResultCallback {
    void onResult(Integer code, String message);
}
