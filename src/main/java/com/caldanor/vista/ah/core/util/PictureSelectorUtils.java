/*
 * Opens PictureSelector's image gallery for a result through one lazily made shared instance. The
 * shorter openAlbum overloads fill in no crop, request code PictureConfig.CHOOSE_REQUEST and no
 * earlier picks, and the full overload builds the selection model and starts it. The activity has
 * to read the result in onActivityResult under the same request code.
 */
package com.caldanor.vista.ah.core.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 相册选图: opens the picture picker for a result; the activity reads the picks in
 * onActivityResult with PictureSelector.obtainMultipleResult. Every pick also gets a compressed
 * copy (LocalMedia.getCompressPath) for upload; with crop, a square cut (getCutPath) for avatars.
 * The copies are written to the folder picture_selector in the app's cache.
 */
public class PictureSelectorUtils {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile PictureSelectorUtils instance;

    private PictureSelectorUtils() {
    }

    public static PictureSelectorUtils getInstance() {
        if (instance == null) {
            synchronized (PictureSelectorUtils.class) {
                // The second check inside the lock stops two threads that both saw null from
                // making two instances.
                if (instance == null) {
                    instance = new PictureSelectorUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Up to maxSelectNum pictures, for request code PictureConfig.CHOOSE_REQUEST.
     */
    public void openAlbum(Activity activity, int maxSelectNum) {
        openAlbum(activity, maxSelectNum, false, PictureConfig.CHOOSE_REQUEST, null);
    }

    public void openAlbum(Activity activity, int maxSelectNum, int requestCode) {
        openAlbum(activity, maxSelectNum, false, requestCode, null);
    }

    /**
     * enableCrop: each picture is also cut to a square.
     */
    public void openAlbum(Activity activity, int maxSelectNum, boolean enableCrop, int requestCode) {
        openAlbum(activity, maxSelectNum, enableCrop, requestCode, null);
    }

    /**
     * selected: the pictures picked before. The system picker behind PictureSelector cannot be
     * shown them, so the caller keeps them and adds the new picks to them.
     */
    public void openAlbum(Activity activity, int maxSelectNum, boolean enableCrop, int requestCode,
                          List<LocalMedia> selected) {
        // A maxSelectNum above 1 turns on multiple choice, so 3 allows a set of three, while 1 or
        // less gives single mode.
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .compress(true);
        if (enableCrop) {
            model.enableCrop(true).withAspectRatio(1, 1);
        }
        // forResult starts the picker and returns nothing here; the picks arrive in the activity
        // with requestCode.
        model.forResult(requestCode);
    }
}
