// Stand-in for the youth Banner library (not served by any registry here): makes the view of one banner page and loads an image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    /** Loads path (a url, file, resource id ... as the loader handles it) into imageView. */
    void displayImage(Context context, Object path, T imageView);

    /** The view of one page; null lets the banner use a plain ImageView. */
    T createImageView(Context context);
}
