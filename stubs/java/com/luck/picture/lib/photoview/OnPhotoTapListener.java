// Stand-in for PictureSelector's PhotoView (not served by any registry here): a tap on the picture, at x/y given as fractions (0-1) of the picture's width and height.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
