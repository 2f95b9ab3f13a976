// Stand-in for PictureSelector (not served by any registry here): its constants.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The request code a picker is started with when the caller names none. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
