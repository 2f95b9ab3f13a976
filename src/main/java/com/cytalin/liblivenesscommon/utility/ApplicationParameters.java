/*
 * Holds the module's fixed settings for capture timing, frame buffering, image upload size and
 * quality, face cropping, model storage paths and image saving. The final fields are compile-time
 * or load-time constants. The cropping, rotation, flip and image-saving fields are non-final
 * statics, so any code can change them at runtime, and every later reader sees the change. The
 * storage paths are worked out once, when the class is first initialized.
 */
package com.cytalin.liblivenesscommon.utility;

import android.os.Environment;

/**
 * 应用参数定义。
 */

public class ApplicationParameters {
    public static final boolean IS_DEBUG = false;
    public static final String versionCode = "1";
    public static final String versionName = "1.7.a";

    public static final int CYTALIN_PACKAGE_VERSION = 5;

    /**
     * Ten seconds, in milliseconds.
     */
    public static final long ACTION_TIMEOUT_MILLISECOND = 10000L;
    public static final int FRAME_BUFFER_CAPACITY = 1;
    public static final int CAMERA_DROP_FIRST_DARK_FRAME = 10;
    /**
     * Milliseconds; 200 ms.
     */
    public static final long FRAME_BUFFER_POLL_TIMEOUT_MILLISECOND = 200L;
    
    public static final int ID_CARD_UPLOAD_IMAGE_WIDTH = 1920;
    public static final int USER_REGISTRATION_UPLOAD_IMAGE_QUALITY = 80;
    public static final int PAIR_VERIFICATION_IMAGE_QUALITY = 70;
    public static final int REGISTER_IMAGE_MIN_FACE_PIXEL = 140;
    public static final boolean NEED_IMAGE_NO_ENCRYPTED = true;
    /* 前端裁剪出的最大图片大小（16:9 与 4:3） */
    public static int FACE_IMAGE_CROP_16_9_WIDTH = 360;
    public static int FACE_IMAGE_CROP_16_9_HEIGHT = 640;
    public static int FACE_IMAGE_CROP_4_3_WIDTH = 300;
    public static int FACE_IMAGE_CROP_4_3_HEIGHT = 400;

    /**
     * The fields from here to the flip flag are mutable, unlike the constants above.
     */
    public static float FACE_CROP_WIDTH_PERCENT = 1f;
    public static float FACE_VERTICAL_TOP_PERCENT = 0f;
    public static int PRE_ROTATION_DEGREE = 90;
    public static int HORIZONTAL_WHITE_MARGIN = 100;
    public static boolean FACE_IMAGE_SHOULD_FLIP = false;

    public static final String FANPAI_DIR = "fanpaiCls";
    /**
     * Read once from external storage when the class loads, so the two paths built from it below
     * do not follow later storage changes.
     */
    public static final String STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String MODEL_ZIP_PATH = STORAGE_PATH + "/cytalin_face_model.zip";
    public static final String MODEL_PATH = STORAGE_PATH + "/model";

    public static boolean SAVE_IMAGE = false;
    public static int SAVE_IMAGE_THREADS = 1;
}
