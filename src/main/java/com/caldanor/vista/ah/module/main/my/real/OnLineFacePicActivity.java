/*
 * Takes a camera photo and checks it against a face enrolled under an id the user types, showing
 * the decision as a toast. initView creates the verifier. The take-picture button starts the
 * system camera, and onActivityResult turns the returned bitmap into JPEG bytes in mImageData. The
 * verify button needs a typed id, a photo and a verifier. It then builds the full auth id and
 * passes it to verify, which sends the bytes; the outcome arrives in mVerifyListener.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.IdentityListener;
import com.iflytek.cloud.IdentityResult;
import com.iflytek.cloud.IdentityVerifier;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸拍照验证（OnLineFaceActivity 的测试页）：takes a face photo with the camera and verifies it
 * against a face enrolled on OnLineFaceActivity under the same id, with the iFlytek face
 * verifier ("ifr", single verification).
 */
public class OnLineFacePicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_author_id)
    EditText edAuthorId;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    private static final int REQUEST_CAMERA = 1001;
    /**
     * OnLineFaceActivity enrolls faces under this prefix followed by the typed id.
     */
    private static final String AUTH_ID_PREFIX = "A19941028B";

    /**
     * Created once in initView; the verify button checks it for null before any use.
     */
    private IdentityVerifier mIdVerifier;
    /**
     * JPEG bytes of the latest photo; null until the first photo is taken, and each new photo
     * replaces them.
     */
    private byte[] mImageData;

    @Override
    public int initLayout() {
        return R.layout.activity_online_face_pic;
    }

    @Override
    public void initView() {
        tvTitle.setText("人脸拍照验证");
        // Engine start-up reports through onInit; a nonzero code only shows a toast and leaves
        // mIdVerifier as it was returned.
        mIdVerifier = IdentityVerifier.createVerifier(mContext, new InitListener() {
            @Override
            public void onInit(int errorCode) {
                if (errorCode != 0) {
                    ToastUtils.getInstance().toast("引擎初始化失败，错误码：" + errorCode);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_take_pic, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_take_pic:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app handles image capture, so the intent is
                // started only when such an app exists.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    ToastUtils.getInstance().toast("无法打开相机");
                }
                break;
            case R.id.tv_verify:
                if (TextUtil.isEmpty(edAuthorId.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("请输入用户ID");
                    return;
                }
                if (mImageData == null) {
                    ToastUtils.getInstance().toast("请先拍照");
                    return;
                }
                if (mIdVerifier == null) {
                    ToastUtils.getInstance().toast("引擎初始化失败");
                    return;
                }
                // The typed id is trimmed and appended to the fixed prefix, e.g. typing " 42 "
                // verifies against the prefix followed by 42.
                verify(AUTH_ID_PREFIX + edAuthorId.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void verify(String authId) {
        // Clearing "params" first drops parameters left from an earlier verify before the new ones
        // are set.
        mIdVerifier.setParameter("params", null);
        mIdVerifier.setParameter("scenes", "ifr");
        mIdVerifier.setParameter("sst", "verify");
        mIdVerifier.setParameter("vcm", "sin");
        mIdVerifier.setParameter("auth_id", authId);
        // The listener is registered by startWorking before the image is written; stopWrite then
        // ends the single image so the engine can return a result.
        mIdVerifier.startWorking(mVerifyListener);
        mIdVerifier.writeData("ifr", "", mImageData, 0, mImageData.length);
        mIdVerifier.stopWrite("ifr");
    }

    private final IdentityListener mVerifyListener = new IdentityListener() {
        @Override
        public void onResult(IdentityResult result, boolean islast) {
            try {
                JSONObject object = new JSONObject(result.getResultString());
                // Only a decision of accepted, in any letter case, counts as a pass; any other or
                // missing decision shows failure.
                if ("accepted".equalsIgnoreCase(object.optString("decision"))) {
                    ToastUtils.getInstance().toast("通过验证");
                } else {
                    ToastUtils.getInstance().toast("验证失败");
                }
            } catch (JSONException e) {
                ToastUtils.getInstance().toast("验证失败");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {
            // Engine errors show the error's own description rather than the fixed failure text.
            ToastUtils.getInstance().toast(error.getPlainDescription(true));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output file the camera app returns a small preview bitmap under "data".
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            ToastUtils.getInstance().toast("图片信息无法正常获取！");
            return;
        }
        Bitmap bitmap = (Bitmap) photo;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the small preview as sharp as JPEG allows before the bytes are stored.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        mImageData = baos.toByteArray();
        ivPic.setImageBitmap(bitmap);
    }
}
