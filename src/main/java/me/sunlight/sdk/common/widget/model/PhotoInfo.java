package me.sunlight.sdk.common.widget.model;

import android.net.Uri;

/**
 * One picked photo: an id, a path ("icon_add" marks the add placeholder) and its Uri.
 */
public class PhotoInfo {

    private int photoId;
    private String photoPath;
    private Uri photoUri;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }
}
