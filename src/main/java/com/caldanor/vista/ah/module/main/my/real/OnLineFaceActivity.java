/*
 * Enrolls and then verifies a face with the identity verifier SDK, using two photos picked from
 * the album. initView starts the SDK with appid, creates mIdVerifier and wires the buttons: tv_pic
 * and tv_pic2 open the picker, tv_1 enrolls the first image and tv_2 verifies the second.
 * onActivityResult decodes each photo at reduced size, shows it and stores its JPEG bytes, which
 * the matching button needs before it does anything. Both sessions build their auth id from the
 * same text field, and results come back as toasts through mEnrollListener and mVerifyListener.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.iflytek.cloud.IdentityListener;
import com.iflytek.cloud.IdentityResult;
import com.iflytek.cloud.IdentityVerifier;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnLineFaceActivity extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.ed_author_id)
    EditText ed_author_id;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_pic2)
    TextView tv_pic2;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;

    /**
     * Passed to SpeechUtility.createUtility in initView, before the verifier is created.
     */
    private String appid ="YOUR_APP_ID";//应用标识
    /**
     * Rebuilt on every enroll or verify click from a fixed prefix plus ed_author_id; both sessions
     * refer to the same identity only when the field holds the same text each time.
     */
    private String mAuthid = "";// 训练的对象id名
    /**
     * Request codes that tell onActivityResult which slot, first or second image, the picked photo
     * fills.
     */
    private final int REQUEST_PIC = 1001;// 导入图片
    private final int REQUEST_PIC2 = 1002;// 导入图片
    /**
     * Filled by the REQUEST_PIC result; mImageData stays null until a photo decodes, and tv_1
     * refuses to enroll while it is null.
     */
    private Bitmap mImage = null;// 缓存区图片
    private Bitmap mImage2 = null;// 缓存区图片
    private byte[] mImageData = null;// 缓存图片数据
    private byte[] mImageData2 = null;// 缓存图片数据
    private IdentityVerifier mIdVerifier;

    @Override
    public int initLayout() {
        return R.layout.activity_online_face;
    }

    @Override
    public void initView() {
        // The utility must exist before createVerifier, which reports readiness through onInit; an
        // errorCode of 0 means success.
        SpeechUtility.createUtility(mContext, "appid=" +appid);
        mIdVerifier = IdentityVerifier.createVerifier(mContext, new InitListener() {
            @Override
            public void onInit(int errorCode) {
                if (errorCode == 0) {
                    ToastUtils.getInstance().toast("引擎初始化成功");
                }
                else {
                    ToastUtils.getInstance().toast("引擎初始化失败，错误码："+errorCode);
                }
            }

        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageData == null) {
                    ToastUtils.getInstance().toast("请先选择图片");
                    return;
                }
                mAuthid = "A19941028B"+ed_author_id.getText().toString();

                // Clears earlier parameters first, because the same verifier is reused for both
                // enroll and verify sessions.
                mIdVerifier.setParameter("params",null);
                // 设置会话场景
                mIdVerifier.setParameter("scenes", "ifr");
                // 设置会话类型
                mIdVerifier.setParameter("sst", "enroll");
                // 设置用户id
                mIdVerifier.setParameter("auth_id", mAuthid);
                // 设置监听器，开始会话
                mIdVerifier.startWorking(mEnrollListener);

                // Nothing is appended, so writeData always receives "" as its parameter string.
                StringBuffer params = new StringBuffer();

                mIdVerifier.writeData("ifr", params.toString(), mImageData, 0, mImageData.length);
                mIdVerifier.stopWrite("ifr");
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageData2 == null) {
                    ToastUtils.getInstance().toast("请先选择图片");
                    return;
                }
                mAuthid = "A19941028B"+ed_author_id.getText().toString();
                mIdVerifier.setParameter("params",null);
                // 设置会话场景
                mIdVerifier.setParameter("scenes", "ifr");
                // 设置会话类型
                mIdVerifier.setParameter("sst", "verify");
                // 设置验证模式，单一验证模式：sin
                mIdVerifier.setParameter("vcm", "sin");
                // 设置用户id
                mIdVerifier.setParameter("auth_id", mAuthid);
                // 设置监听器，开始会话
                mIdVerifier.startWorking(mVerifyListener);

                StringBuffer params = new StringBuffer();
                mIdVerifier.writeData("ifr", params.toString(), mImageData2, 0, mImageData2.length);
                mIdVerifier.stopWrite("ifr");
            }
        });
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album for one picture; the choice returns to onActivityResult under
                // REQUEST_PIC.
                PictureSelectorUtils.getInstance().openAlbum(OnLineFaceActivity.this, 1, REQUEST_PIC);
            }
        });
        tv_pic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtils.getInstance().openAlbum(OnLineFaceActivity.this, 1, REQUEST_PIC2);
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to OnLineFacePicActivity; nothing from this screen is passed along.
                startAty(OnLineFacePicActivity.class);
            }
        });
    }

    // 注册回调函数
    private IdentityListener mEnrollListener = new IdentityListener() {

        @Override
        public void onResult(IdentityResult result, boolean islast) {
            // Reads "ret": 0 is success, any other code becomes readable text through SpeechError.
            // islast is not checked, so every result is shown, and a JSONException is only
            // printed.
            Log.d("tag", result.getResultString());
            try {
                //解析结果
                JSONObject jsonObject = new JSONObject(result.getResultString());
                int code = jsonObject.getInt("ret");
                if(code == 0){
                    ToastUtils.getInstance().toast("注册成功");
                }else{
                    SpeechError err = new SpeechError(code);
                    String err_info = err.getPlainDescription(true);
                    ToastUtils.getInstance().toast(err_info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {
            // SDK errors are shown as their plain description.
            ToastUtils.getInstance().toast(error.getPlainDescription(true));
        }

    };

    // 验证结果回调函数
    private IdentityListener mVerifyListener = new IdentityListener() {
        @Override
        public void onResult(IdentityResult result, boolean islast) {
            Log.d("tag111",result.getResultString());
            try {
                //验证结果
                JSONObject object = new JSONObject(result.getResultString());
                Log.d("tag222","object is: "+object.toString());
                // Compared case-insensitively with "accepted"; a missing "decision" key makes
                // getString throw, which is only printed and shows no toast.
                String decision = object.getString("decision");
                if ("accepted".equalsIgnoreCase(decision)) {
                    ToastUtils.getInstance().toast("通过验证");
                } else {
                    ToastUtils.getInstance().toast("验证失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
        @Override
        public void onError(SpeechError error) {
            ToastUtils.getInstance().toast(error.getPlainDescription(true));
        }
    };

    /*
    * 读取图片文件，转化为二进制数据
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current picture and bytes unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PIC) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, matching the count of 1 passed to
                // openAlbum.
                String path = result.get(0).getPath();

                // 读取图片文件，转化为二进制数据
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 如果将inJustDecodeBounds设置为true的话，表示不去解析图片的像素，而解析图片的大小。
                // 如果将这个值设置为false的话，表示将获取的完整的位图信息。
                options.inJustDecodeBounds = true;
                // This pass reads only the size into outWidth and outHeight and returns no bitmap,
                // so mImage is null until the second decode.
                mImage = BitmapFactory.decodeFile(path, options);

                // Sample size is the larger side over 1024, rounded up, at least 1. Example:
                // 4000x3000 gives ceil(3.91) = 4; 800x600 gives ceil(0.78) = 1, full size.
                options.inSampleSize = Math.max(
                        1,
                        (int) Math.ceil(Math.max((double) options.outWidth / 1024f,
                                (double) options.outHeight / 1024f)));

                options.inJustDecodeBounds = false;
                mImage = BitmapFactory.decodeFile(path, options);

                // Null when the file cannot be decoded; the previous bytes for this slot are kept.
                if(mImage == null) {
                    ToastUtils.getInstance().toast("图片信息无法正常获取！");
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 100; these bytes, not the file, are what tv_1 writes to the
                // verifier.
                mImage.compress(Bitmap.CompressFormat.JPEG, 100 , baos);
                mImageData = baos.toByteArray();
                iv_1.setImageBitmap(mImage);
            }else if (requestCode == REQUEST_PIC2) {
                // Same steps as the first branch, filling mImage2, mImageData2 and iv_2 for
                // verification.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                String path = result.get(0).getPath();
                // 读取图片文件，转化为二进制数据
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 如果将inJustDecodeBounds设置为true的话，表示不去解析图片的像素，而解析图片的大小。
                // 如果将这个值设置为false的话，表示将获取的完整的位图信息。
                options.inJustDecodeBounds = true;
                mImage2 = BitmapFactory.decodeFile(path, options);

                options.inSampleSize = Math.max(
                        1,
                        (int) Math.ceil(Math.max((double) options.outWidth / 1024f,
                                (double) options.outHeight / 1024f)));

                options.inJustDecodeBounds = false;
                mImage2 = BitmapFactory.decodeFile(path, options);

                if(mImage2 == null) {
                    ToastUtils.getInstance().toast("图片信息无法正常获取！");
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mImage2.compress(Bitmap.CompressFormat.JPEG, 100 , baos);
                mImageData2 = baos.toByteArray();
                iv_2.setImageBitmap(mImage2);

            }

        }
    }
}
