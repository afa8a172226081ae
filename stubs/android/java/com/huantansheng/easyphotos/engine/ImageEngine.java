package com.huantansheng.easyphotos.engine;

/** Stand-in (EasyPhotos): the image loader an album is created with; the system picker draws its own. */
public interface ImageEngine {
}
