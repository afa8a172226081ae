package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for the EasyPhotos album (not served by a registry): picks one image through the
 * system picker (ACTION_GET_CONTENT) and hands its uri, as a path string, to the SelectCallback.
 * Called members only; the count and puzzle menu settings are kept but one image is picked.
 */
public final class EasyPhotos {

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    public static final class AlbumBuilder {
        private final FragmentActivity activity;

        AlbumBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            return this;
        }

        public void start(SelectCallback callback) {
            PickFragment fragment = new PickFragment();
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "easy_photos").commitNow();
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), 1);
        }
    }

    /** Headless fragment that receives the picker's answer. */
    public static final class PickFragment extends Fragment {
        SelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Uri uri = data == null ? null : data.getData();
            if (resultCode == Activity.RESULT_OK && uri != null && callback != null) {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(uri, uri.toString()));
                ArrayList<String> paths = new ArrayList<>();
                paths.add(uri.toString());
                callback.onResult(photos, paths, false);
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
