/*
 * Inserts a new row into MediaStore's external images and writes the bitmap into the stream the
 * resolver opens for that row. The result goes to SaveCallback: onFailure for a null bitmap or a
 * refused insert, onError for any thrown exception, and onSuccess with the row's uri otherwise.
 */
package gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a bitmap as a JPEG into the shared Pictures collection.
 */
public class GallerySaver {

    public static void save(Context context, Bitmap bitmap, SaveCallback callback) {
        if (bitmap == null) {
            callback.onFailure();
            return;
        }
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "fanyi_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                callback.onFailure();
                return;
            }
            // The stream is closed before onSuccess runs, so the bytes are written out by the time
            // the caller gets the uri.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            callback.onSuccess(uri.toString());
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
