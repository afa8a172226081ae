package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/** Stand-in (EasyPhotos): one picked image. */
public class Photo {
    /**
     * Only uri and path exist here; the library's Photo also carries name, size, dimensions and
     * type.
     */
    public Uri uri;
    public String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
