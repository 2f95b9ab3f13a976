/*
 * Asks the user for a set of runtime permissions chosen by the caller and reports the outcome
 * through the activity result code. The caller starts it with startActivityForResult, and the
 * permissions travel in an intent extra. onCreate reads them. onResume either returns at once when
 * everything is already granted or sends a single system request. onRequestPermissionsResult turns
 * the grant array into PERMISSIONS_GRANTED or PERMISSIONS_DENIED and then finishes. Every exit
 * path, including back, sets a result first.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.caldanor.vista.ah.core.util.ToastUtils;

/**
 * 权限申请界面：申请调用方给出的权限，结果以 resultCode 返回（PERMISSIONS_GRANTED 全部允许，PERMISSIONS_DENIED 有被拒绝的）
 */
public class PermissionsActivity extends AppCompatActivity {

    /** 权限全部允许 */
    public static final int PERMISSIONS_GRANTED = 0;
    /** 有权限被拒绝 */
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private String[] permissions;
    /**
     * Makes sure the request is sent only once, because onResume can run again when the system
     * permission dialog closes and this page returns to the foreground.
     */
    private boolean requested = false;

    /**
     * 打开权限申请界面
     *
     * @param activity    调用方，在 onActivityResult 中收到结果
     * @param requestCode 请求码
     * @param permissions 要申请的权限
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to request, the page ends at once as denied, and onResume also checks
        // isFinishing so a finished page never sends a request.
        if (permissions == null || permissions.length == 0) {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing() || requested) {
            return;
        }
        requested = true;
        // Skips the system dialog when every permission is already held, for example on a later
        // launch after the user granted them in settings.
        if (allGranted()) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty grantResults array, which the system delivers when the request is interrupted,
        // counts as denied; otherwise one non-granted entry among three results makes the whole
        // outcome denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            setResult(PERMISSIONS_GRANTED);
        } else {
            ToastUtils.getInstance().toast("缺少必要权限，请在设置中打开所需权限");
            setResult(PERMISSIONS_DENIED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the superclass finishes the activity, so the caller gets
        // PERMISSIONS_DENIED and not the default cancel code.
        setResult(PERMISSIONS_DENIED);
        super.onBackPressed();
    }
}
