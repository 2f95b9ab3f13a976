// Stand-in for the com.xw.banner fork of the youth Banner library (not served by any registry here): makes the view of one banner page and loads an image into it.
package com.xw.banner.loader;

import android.view.View;

public interface ImageLoaderInterface<T extends View> extends com.youth.banner.loader.ImageLoaderInterface<T> {
}
