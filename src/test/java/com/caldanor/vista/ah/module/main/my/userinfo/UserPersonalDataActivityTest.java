/*
 * Checks the avatar change. Tapping the header opens the system content picker, and the picked
 * file is uploaded as multipart part file. The file name at the end of the returned URL is then
 * saved as head_avatar. pickAvatar fakes the picker by writing a real PNG and delivering its file
 * URI as the activity result. The second test covers the permission screen first, then a failed
 * upload and a failed save.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.PermissionsActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the avatar on the personal data screen (opened from the me tab's header, no extras). */
public class UserPersonalDataActivityTest extends ScreenTestBase {

    private static final String UPLOAD = "/tyjr-oss/mongoGridFs/file/path";
    private static final String CHANGE = UAC + "api/v1/change_info";

    /** Taps the avatar, and answers the system picker with a picture. */
    private static void pickAvatar(UserPersonalDataActivity screen) throws IOException {
        idle(); // ButterKnife takes clicks again once the main looper has run
        screen.findViewById(R.id.iv_header).performClick();
        Intent picker = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(context().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG is written rather than arbitrary bytes, so the picked file is a
            // valid image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is delivered straight to the screen, as the system does after a
        // choice.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void uploadsAndSavesTheAvatar() throws IOException {
        loggedIn("138****5678");
        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":\"http://files/tyjrfs/view/av1.jpg\"}");
        serve(CHANGE, "null");
        UserInfoManager.setNickName(context(), "老张");
        UserPersonalDataActivity screen = start(UserPersonalDataActivity.class);
        assertTrue(shows(screen, "个人资料"));

        pickAvatar(screen);

        // The upload must be multipart with a part named file.
        assertTrue(awaitRequest(UPLOAD).contains("name=\"file\""));
        awaitToast("保存成功");
        // The change body holds only the name after the URL's last slash: a data URL ending in
        // av1.jpg gives head_avatar av1.jpg.
        awaitRequest(CHANGE + "\n{\"head_avatar\":\"av1.jpg\"}");
        // Saving the avatar leaves the nickname stored before the screen started unchanged.
        assertEquals("老张", UserInfoManager.getNickName(context()));
        // The my_refresh broadcast names the changed field in its type extra.
        Intent refresh = shadowOf((Application) context()).getBroadcastIntents().stream()
                .filter(i -> "my_refresh".equals(i.getAction())).findFirst().get();
        assertEquals("head_avatar", refresh.getStringExtra("type"));
    }

    /** Without the camera permission the permission screen comes first; failed upload and failed save each say so. */
    @Test
    public void permissionThenUploadAndSaveFailures() throws IOException {
        loggedIn("138****5678");
        PackageInfo app = shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName());
        String[] requested = app.requestedPermissions;
        // With the package's requested permissions emptied, the first tap goes to
        // PermissionsActivity instead of the picker.
        app.requestedPermissions = new String[0];
        UserPersonalDataActivity screen = start(UserPersonalDataActivity.class);
        screen.findViewById(R.id.iv_header).performClick();
        Intent permission = nextStarted(screen);
        assertEquals(PermissionsActivity.class.getName(), permission.getComponent().getClassName());
        // Once PermissionsActivity returns its granted code, the screen goes on to the picker.
        shadowOf(screen).receiveResult(permission, PermissionsActivity.PERMISSIONS_GRANTED, null);
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(screen).getAction());

        // The list is restored so the later picks go straight to the picker.
        app.requestedPermissions = requested;
        serveRaw(UPLOAD, "{\"code\":\"500\",\"msg\":\"error\"}");
        pickAvatar(screen);
        awaitToast("上传图片失败");

        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":\"http://files/tyjrfs/view/av2.jpg\"}");
        // The upload succeeds but the change call is refused, so the save failure toast is
        // expected.
        serveRaw(CHANGE, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        pickAvatar(screen);
        awaitToast("保存失败");
    }
}
