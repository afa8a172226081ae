package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** Stand-in (EasyPhotos): the album's answer. */
public abstract class SelectCallback {
    /**
     * Here paths hold content uris rather than file paths, and isOriginal is always false.
     */
    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
