// Stand-in for PictureSelector (not served by any registry here): create(activity|fragment).openGallery(...)... forResult(code) starts the system picker for a result; obtainMultipleResult(data) reads the picked uri(s) out of the result intent into LocalMedia, with a file path for each (content is copied into the app's cache), and the cut / compressed copies the pick asked for.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    private static final int COMPRESS_MAX_SIDE = 1600;
    private static final int COMPRESS_QUALITY = 80;

    /** The application, for the cache folder and the content resolver, and the options of the last pick started. */
    private static Context appContext;
    private static PictureSelectionModel lastPick;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** PictureMimeType.ofImage(), ofVideo() or ofAll(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(PictureSelectionModel pick, Intent intent, int requestCode) {
        lastPick = pick;
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The media picked, read from the picker's result intent (empty when there is none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Options are read from the last pick started, not from the result intent as
        // PictureSelector does, so a result read after another pick began follows the newer
        // options.
        PictureSelectionModel pick = lastPick;
        int max = pick != null && pick.maxSelectNum > 0 ? pick.maxSelectNum : uris.size();
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            LocalMedia media = toLocalMedia(uris.get(i));
            if (media == null) {
                continue;
            }
            media.setPosition(result.size());
            if (pick != null && media.getMimeType() != null && media.getMimeType().startsWith("image/")) {
                if (pick.enableCrop) {
                    // The cut is made without asking, around the centre, while PictureSelector
                    // opens a crop screen for the user on each picture.
                    String cut = cut(media.getPath(), pick.aspectRatioX, pick.aspectRatioY);
                    if (cut != null) {
                        media.setCutPath(cut);
                        media.setCut(true);
                    }
                }
                if (pick.compress) {
                    // Compression here is power-of-two downsampling plus JPEG quality 80, not
                    // Luban compression as in PictureSelector.
                    String compressed = compress(media.isCut() ? media.getCutPath() : media.getPath());
                    if (compressed != null) {
                        media.setCompressPath(compressed);
                        media.setCompressed(true);
                    }
                }
            }
            result.add(media);
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            String path = uri.getPath();
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            return new LocalMedia(path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String mimeType = resolver.getType(uri);
        String ext = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        File copy = newCacheFile(ext != null ? ext : "bin");
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
        return new LocalMedia(copy.getAbsolutePath(), mimeType);
    }

    /** The picture cut to x:y around its centre (the whole picture when no ratio is given), as a JPEG. */
    private static String cut(String path, int x, int y) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (x > 0 && y > 0) {
            if ((long) width * y > (long) height * x) {
                width = height * x / y;
            } else {
                height = width * y / x;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        return save(cut, 100);
    }

    /** The picture scaled down to at most COMPRESS_MAX_SIDE pixels a side, as a JPEG. */
    private static String compress(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : save(bitmap, COMPRESS_QUALITY);
    }

    private static String save(Bitmap bitmap, int quality) {
        if (appContext == null) {
            return null;
        }
        File file = newCacheFile("jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
            return null;
        }
        return file.getAbsolutePath();
    }

    private static File newCacheFile(String ext) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + "." + ext);
    }
}
