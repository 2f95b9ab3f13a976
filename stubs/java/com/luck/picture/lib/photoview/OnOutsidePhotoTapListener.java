// Stand-in for PictureSelector's PhotoView (not served by any registry here): a tap beside the picture.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
