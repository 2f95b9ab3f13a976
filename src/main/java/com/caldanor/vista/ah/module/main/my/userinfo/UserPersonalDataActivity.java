/*
 * Shows the signed-in user's profile (nickname, work certification state and avatar) from values
 * held by UserInfoManager, and lets the user replace the avatar. Tapping the avatar checks camera
 * permission, going through PermissionsActivity when it is missing, and then opens the picture
 * selector with cropping. onActivityResult takes the cropped file and uploadFile sends it. On
 * success the returned path goes into headAvatar_input, and changeMyInfo posts it to the profile
 * change endpoint. A successful save writes the values back to UserInfoManager and broadcasts
 * "my_refresh". Each request carries a tag that onDestroy cancels, and each callback returns early
 * once the activity is finishing.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.PermissionsActivity;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileSingleBean;
import com.caldanor.vista.ah.module.main.my.login.bean.UserDataBean;
import com.caldanor.vista.ah.module.main.my.real.NickNameEditActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */
public class UserPersonalDataActivity extends BaseActivity {
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_state)
    TextView tv_state;

    /**
     * Created once in initView and reused by every avatar load, so loads follow this activity's
     * lifecycle.
     */
    private RequestManager glide;
    /**
     * Upload progress dialog. uploadFile replaces it on each call and the upload callbacks dismiss
     * it.
     */
    private ProgressDialog dialog;

    /**
     * Request code passed to the picture selector, and the case onActivityResult switches on.
     */
    private final int REQUEST_HEADER = 1001;

    @Override
    public int initLayout() {
        return R.layout.activity_user_personal_data;
    }

    @Override
    public void initView() {
        // The save button starts hidden. The result handlers later recolour and enable it once
        // something has changed.
        tv_save.setVisibility(View.GONE);
        tv_title.setText(R.string.personal_data);
        glide = Glide.with(this);

        // The stored certification flag counts as certified only when it is exactly "1". Any other
        // value, including null, shows the uncertified text.
        if ("1".equals(UserInfoManager.getWorkCertification(mContext))) {
            tv_state.setText("已认证");
        } else {
            tv_state.setText("未认证");
        }

        // Fallback order for the displayed name: nickname first, then the phone number passed
        // through TextUtil.hideStr, then the login name when both are empty.
        if (!TextUtil.isEmpty(UserInfoManager.getNickName(mContext))) {
            tv_nickname.setText(UserInfoManager.getNickName(mContext));
        } else if (!TextUtil.isEmpty(UserInfoManager.getUserPhone(mContext))) {
            tv_nickname.setText(TextUtil.hideStr(UserInfoManager.getUserPhone(mContext), 3, 4));
        } else {
            tv_nickname.setText(UserInfoManager.getLoginName(mContext));
        }
        // The final true argument is passed through to GlideShowUtils. The drawable is used as the
        // placeholder for the default avatar.
        GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(mContext), iv_header, R.drawable.icon_default_header_my, true);
    }

    @OnClick({R.id.iv_back, R.id.iv_header, R.id.rl_nick_name, R.id.tv_notice, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_header:
                // The album opens straight away only if every entry in PERMISSIONS is granted.
                // Otherwise the result comes back under permissionCode and the album is opened
                // from there.
                if (hasBasePhoneAuth()) {
                    PictureSelectorUtils.getInstance().openAlbum(this, 1, true, REQUEST_HEADER);
                } else {
                    PermissionsActivity.startActivityForResult(this, permissionCode, PERMISSIONS);
                }
                break;
            case R.id.rl_nick_name:
                // Extras for the nickname editor. inputStr carries the nickname entered earlier in
                // this screen, which is null until one has been returned.
                Map<String, Object> map = new HashMap<>();
                map.put("title", getString(R.string.nickname));
                map.put("tag", 0);
                map.put("inputStr", nickname_input);
                startAtyForResult(NickNameEditActivity.class, map);
                break;
        }
    }

    /**
     * Request code for PermissionsActivity. It must differ from REQUEST_HEADER because
     * onActivityResult tells the two flows apart by this value.
     */
    private final int permissionCode = 6001;


    final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Asks the PackageManager about each listed permission for this package. It returns false at
     * the first one not granted, and true for an empty list.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : PERMISSIONS) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private UserDataBean userDataBean;

    /**
     * Posts the profile change as JSON with the stored user token as Authorization. The token is
     * read again on every call, so a retry after a token error sends whatever token is stored by
     * then.
     */
    private void changeMyInfo() {
        /**
         * 提交服务需要的json参数 start
         */
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", UserInfoManager.getUserToken(mContext));
        httpHeaders.put("Content-Type", "application/json");
        Map<String, Object> map = new HashMap<>();
        // head_avatar is only added when the uploaded path contains the view marker. The part
        // after the marker is sent. For example, "host/tyjrfs/view/abc.jpg" gives indexOf plus the
        // 12-character marker length, and "abc.jpg" is sent. Without the marker the map stays
        // empty and an empty object is posted.
        if (!TextUtil.isEmpty(headAvatar_input)) {
            if (headAvatar_input.contains("tyjrfs/view/")) {
                String str = headAvatar_input.substring(headAvatar_input.indexOf("tyjrfs/view/") + "tyjrfs/view/".length());
                map.put("head_avatar", str);
            }
        }
        /**
         * 提交服务需要的json参数 end
         */
        String json = Utils.mapToJson(map);
        OkGoUtils.getInstance().UserPostJson("http://203.0.113.1:8001/tyjr-uac/api/v1/change_info", "CHANGE_MY_INFO", httpHeaders, null, json, new OkGoUtils.onLoadingPage() {

            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {

            @Override
            public void onSuccess(String json) {

                //网络请求的结果
                if (isFinishing()) {
                    return;
                }
                // Runs only while the activity is alive. The parsed bean is kept in a field.
                changePersonDataBean = new Gson().fromJson(json, ChangePersonDataBean.class);

                // Only the code "P00000" counts as success. A null parse result or any other code
                // shows the failure toast and leaves stored values untouched.
                if (changePersonDataBean == null || !"P00000".equals(changePersonDataBean.getCode())) {
                    ToastUtils.getInstance().toast("保存失败");
                } else {
                    // An empty nickname never overwrites the stored one. The avatar is stored even
                    // when empty.
                    if (!TextUtil.isEmpty(nickname_input)) {
                        UserInfoManager.setNickName(mContext, nickname_input);
                    }
                    UserInfoManager.setHeadAvatar(mContext, headAvatar_input);
                    ToastUtils.getInstance().toast("保存成功");
                    // 发送广播更新个人信息
                    Intent intent = new Intent();
                    // Receivers of "my_refresh" get type "head_avatar", which tells them what
                    // changed.
                    intent.putExtra("type", "head_avatar");
                    intent.setAction("my_refresh");
                    sendBroadcast(intent);

                }

            }


        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                //网络请求的结果
                Log.e("avatar", "测试上传头像bug-=----" + errorMsg);
                ToastUtils.getInstance().toast("保存失败");

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //无联网
                if (isFinishing()) {
                    return;
                }
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        },new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                // A token error repeats the whole request through a recursive call. It stops only
                // when the activity finishes or another callback fires.
                changeMyInfo();
            }
        });
    }

    private ChangePersonDataBean changePersonDataBean;
    /**
     * Nickname returned by the editor. It is saved to UserInfoManager only after a successful
     * change request.
     */
    private String nickname_input;


    /**
     * Full avatar path returned by the upload. changeMyInfo trims it to the part after the view
     * marker before sending.
     */
    private String headAvatar_input;
    // 是否修改
    private boolean change = false;
    // 修改json
    private String putJson = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_HEADER:
                // A result under REQUEST_HEADER is read as an editor result only when its title
                // matches the nickname string. The save button is then enabled as after an upload.
                if (data != null) {
                    String title = data.getStringExtra("title");
                    String input_str = data.getStringExtra("input");
                    if (!TextUtil.isEmpty(title)) {
                        if (getString(R.string.nickname).equals(title)) {
                            nickname_input = input_str;
                            tv_nickname.setText(input_str);
                            change = true;
                            tv_save.setTextColor(getResources().getColor(R.color.black_353535));
                            tv_save.setClickable(true);
                            tv_save.setEnabled(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Any OK result is treated as a picture selection. Only the first item is used, and only
        // its cropped file is uploaded. An uncropped pick is ignored.
        if (resultCode == RESULT_OK){
            List<LocalMedia> selectListData = PictureSelector.obtainMultipleResult(data);
            if (selectListData.get(0).isCut()){
                // 已裁剪，取所选图片的裁剪文件作为上传的头像
                String path = selectListData.get(0).getCutPath();
                File file = new File(path);
                List<File> fileList = new ArrayList<>();
                fileList.add(file);
                upLoadFile(fileList,path);
            }

        }

        // After the permission screen returns, the album opens only when the result equals
        // PERMISSIONS_GRANTED. A denial does nothing.
        if (requestCode == permissionCode){
            if (resultCode != PermissionsActivity.PERMISSIONS_DENIED){
                if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED){
                    PictureSelectorUtils.getInstance().openAlbum(this, 1, true, REQUEST_HEADER);
                }
            }
        }
    }

    /**
     * 上传头像文件
     *
     * @param fileList 要上传的文件
     * @param path     本地图片路径
     */
    private void upLoadFile(List<File> fileList, String path) {
        // A new dialog is made on every upload, including token-error retries. The callbacks
        // dismiss whichever one the field holds at that moment.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "上传图片中..", true, null);
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.1:8001/tyjr-oss/mongoGridFs/file/path", "POST_FILE_SINGLE", "file", fileList, new OkGoUtils.onLoadingPage() { 
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                Log.e("avatar", "测试上传头像文件--==----" + json);
                // A JSON parse failure is swallowed and leaves the bean null, so it takes the same
                // failure path as a bad code.
                UpLoadFileSingleBean upLoadFileBean = null;
                try {
                    upLoadFileBean = new Gson().fromJson(json, UpLoadFileSingleBean.class);
                } catch (Exception e) {

                }

                // The upload succeeds only with code "200" and non-null data. Success needs both,
                // because data is the path that changeMyInfo sends.
                if (upLoadFileBean == null
                        || !"200".equals(upLoadFileBean.getCode())
                || upLoadFileBean.getData()==null
                        ) {
                    ToastUtils.getInstance().toast("上传图片失败");
                } else {
                    // The header shows the local file path at once, not the uploaded copy.
                    GlideShowUtils.GlidePicture(glide, path, iv_header, R.drawable.icon_default_header_my, true);
                    headAvatar_input = TextUtil.isEmptyConvert(upLoadFileBean.getData());
                    change = true;
                    tv_save.setTextColor(getResources().getColor(R.color.black_353535));
                    tv_save.setClickable(true);
                    tv_save.setEnabled(true);
                    // The save button is enabled, and the profile change is also sent
                    // automatically here.
                    changeMyInfo();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                Log.e("avatar", "测试上传头像文件bug--==----" + errorMsg);
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //无联网
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        },new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                // A token error re-uploads the same file list and path, and shows a fresh progress
                // dialog.
                upLoadFile(fileList,path);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by tag so no callback touches this activity after it is
        // destroyed.
        OkGoUtils.getInstance().cancel("GET_MY_INFO");
        OkGoUtils.getInstance().cancel("CHANGE_MY_INFO");
        OkGoUtils.getInstance().cancel("POST_FILE_SINGLE");
    }
}
