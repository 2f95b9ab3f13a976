/*
 * Runs a face liveness check on top of the base detection screen, then uploads the captured
 * verification package together with the ID number from the launching intent. Verification starts
 * once detector initialization succeeds. On liveness success, an AsyncTask shows a progress
 * dialog, fetches the package off the UI thread, Base64-encodes it and posts it through doAuth. A
 * matching server reply records certification, broadcasts two refresh actions, sets result 10003
 * and finishes, while other replies toast and finish. The request is tagged "FACE_AUTH" so
 * onDestroy can cancel it.
 */
package com.caldanor.vista.ah.yitu.liveness;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.google.gson.Gson;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.yitu.LivenessBean;
import com.caldanor.vista.ah.yitu.liveness.view_controller.LivenessDetectionMainActivity;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.libcommon.utility.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SampleLivenessActivity extends LivenessDetectionMainActivity {

    public static final String TAG = SampleLivenessActivity.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    private byte[] mPackageByteArray;
    private String idCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent lacks the "idCard" extra this stores null over the empty-string default,
        // and doAuth then sends that null as id_number.
        idCard = getIntent().getStringExtra("idCard");
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification is started automatically as soon as the detector reports it is ready.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable t) {
        super.onInitializeFail(t);
        LogUtil.e(TAG, "无法初始化活体检测...", t);
        ToastUtils.getInstance().toast("无法初始化活体检测...");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the field after dismissing means a later pause skips the dismiss call.
        if (mProgressDialog != null) {
            mProgressDialog.dialogDismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames faceImages,
                                  CytalinFaceInfo faceInfo) {
    }

    @Override
    public void onLivenessSuccess(CytalinFaceInfo faceInfo) {
        // The frames argument is passed as null because the package is fetched separately in
        // CheckImagePackage.
        super.onLivenessSuccess(null, faceInfo);
        CheckImagePackage checkImagePackage = new CheckImagePackage();
        checkImagePackage.execute();
    }

    @Override
    public void onLivenessFail(int error, LivenessDetectionFrames faceImages) {
        super.onLivenessFail(error, faceImages);
        // The toast and finish are posted to the handler instead of running inline, so they run
        // after this callback returns.
        Handler handler =new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().toast("无法初始化活体检测...");
                finish();
            }
        });

    }

    private class CheckImagePackage extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(SampleLivenessActivity.this);
            mProgressDialog.show(SampleLivenessActivity.this, "识别中", false, null);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // doInBackground runs on a worker thread, so the toast and finish for a missing
            // package go through runOnUiThread.
            LivenessDetectionFrames data = getLivenessDetectionPackage();
            if (data == null) {
                runOnUiThread(() -> {
                    ToastUtils.getInstance().toast("认证失败请重试");
                    finish();
                });
                return null;
            }
            mPackageByteArray = data.verificationData;
            // NO_WRAP keeps the encoded package on a single line with no line breaks inside the
            // JSON value.
            doAuth(Base64.encodeToString(mPackageByteArray,Base64.NO_WRAP));
            return null;

        }

        @Override
        protected void onPostExecute(JSONObject jo) {
        }
    }
    private void doAuth(String base64Str){


        Map<String,Object> map = new HashMap<>();
        // The request body carries only these two keys: the ID number and the encoded face
        // package.
        map.put("id_number",idCard);
        map.put("face",base64Str);
        OkGoUtils.getInstance().UpJson("http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/image_auth", "FACE_AUTH", map, () -> {

        }, json -> {
            LivenessBean bean = new Gson().fromJson(json, LivenessBean.class);
            // Success needs a parsed bean whose code is exactly "P00000" and whose data is exactly
            // "success"; a null bean or any other value takes the failure branch.
            if (bean != null && "P00000".equals(bean.getCode()) && "success".equals(bean.getData())) {
                ToastUtils.getInstance().toast("提交审核成功");
                UserInfoManager.setCertification(SampleLivenessActivity.this, "0");
                Intent intent = new Intent();
                intent.putExtra("hasMainMenu", false);
                intent.setAction("refresh_main_menu");
                sendBroadcast(intent);
                Intent intent1 = new Intent();
                intent1.setAction("refresh_my_certification");
                intent1.putExtra("hasCertification", true);
                sendBroadcast(intent1);
                // The caller receives result code 10003 only on this success path.
                setResult(10003);
                finish();
            }else {
                ToastUtils.getInstance().toast("认证失败请重试");
                finish();
            }
        }, error -> {
            ToastUtils.getInstance().toast(error);
            finish();
        }, () -> {
            ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
            finish();
        }, () -> doAuth(base64Str));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Cancels any request still carrying the "FACE_AUTH" tag that doAuth attaches.
       OkGoUtils.getInstance().cancel("FACE_AUTH");
    }
}
