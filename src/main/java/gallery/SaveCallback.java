package gallery;

/**
 * Result of saving a picture to the gallery: the saved item's uri, or why it failed.
 */
public interface SaveCallback {
    void onFailure();

    void onError(Exception exception);

    void onSuccess(String uri);
}
