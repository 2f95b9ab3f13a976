/*
 * Lets the user write feedback text, pick one of three feedback categories, attach up to six
 * images in a three-column grid, and send it all to the server. The grid is backed by the files
 * list: picked images come first, followed by a sentinel entry of type "normal" that acts as the
 * add tile. localMedias mirrors the picked images so the picker can reopen with them preselected.
 * Submitting runs local checks, then either posts the feedback directly or first uploads the
 * images and posts the returned URLs, with the progress dialog shown across both requests. Camera
 * permission is checked before the picker opens, and both request tags are cancelled when the
 * activity is destroyed.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.PermissionsActivity;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileBean;
import com.caldanor.vista.ah.module.main.my.questionnaire.adapter.QuestionnairePicAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.FeedBackBean;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.PicBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SatisfactionSubmitActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RequestManager glide;
    private QuestionnairePicAdapter picAdapter;
    /**
     * Grid data: picked images in picker order, followed by normalPic while fewer than six are
     * picked. The adapter is built over this list, and each change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    /**
     * Request code matched in onActivityResult to recognise the picker result; permissionCode
     * plays the same role for the permission screen.
     */
    private final int REQUEST_HEADER = 1001;
    /**
     * Last picker result. It is passed back to openAlbum so existing picks show as selected, and
     * it is trimmed by path when an image is removed from the grid.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    private ProgressDialog dialog;
    @BindView(R.id.main_page)
    LinearLayout mainPage;
    /**
     * Single shared add-tile entry; the same instance is removed and re-added rather than
     * recreated.
     */
    private PicBean normalPic;

    /**
     * Category sent as feedbackType: "1", "2" or "3", set by the three label clicks, defaulting to
     * the first.
     */
    private String feedbackType = "1";
    @BindView(R.id.tv_lable_junxiu)
    TextView tvLableJunxiu;
    @BindView(R.id.tv_lable_app)
    TextView tvLableApp;
    @BindView(R.id.tv_lable_other)
    TextView tvLableOther;

    /**
     * On any message, closes the progress dialog, shows a toast and finishes the activity; it
     * relies on dialog having been created in initView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dialogDismiss();
            ToastUtils.getInstance().toast("提交成功");
            finishAty();
        }
    };
    private final int permissionCode = 6001;
    /**
     * Permissions checked before opening the picker; every entry must be granted.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public int initLayout() {
        return R.layout.activity_satisfaction_submit;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        dialog = new ProgressDialog(this);
        tvTitle.setText("编辑意见");
        normalPic = new PicBean();
        normalPic.setType("normal");
        // The sentinel carries an empty-path file so that getFile on any entry returns an object;
        // submission filters the sentinel out by its type.
        normalPic.setFile(new File(""));
        files.add(normalPic);
        picAdapter = new QuestionnairePicAdapter(R.layout.adapter_questionnaire_item, files, glide, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile reacts to a plain click; clicks on image tiles do nothing
                // here.
                PicBean picBean = files.get(position);
                if ("normal".equals(picBean.getType())) {
                    if (!hasBasePhoneAuth()) {
                        // Without permission, the permission screen opens first, and its answer
                        // arrives in onActivityResult under permissionCode.
                        PermissionsActivity.startActivityForResult(SatisfactionSubmitActivity.this, permissionCode, PERMISSIONS);
                    } else {
                        PictureSelectorUtils.getInstance().openAlbum(SatisfactionSubmitActivity.this, 6, false, REQUEST_HEADER, localMedias);
                    }
                }
            }
        });
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.pic_close) {
                    PicBean picBean = files.get(position);
                    // The image is removed before the sentinel check. When six images were shown
                    // there is no add tile, so deleting one brings it back: six images become five
                    // plus the add tile.
                    files.remove(picBean);
                    String path = picBean.getFile().getPath();
                    if (!files.contains(normalPic)) {
                        files.add(normalPic);
                    }
                    picAdapter.notifyDataSetChanged();
                    // Drops the first picker entry with the same path so that reopening the picker
                    // does not preselect the removed image. The return stops after one removal,
                    // which also ends the listener.
                    for (int i = 0; i < localMedias.size(); i++) {
                        if (localMedias.get(i).getPath().equals(path)) {
                            localMedias.remove(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the package manager about each permission in turn and returns false at the first one
     * not granted; with all granted it returns true.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = getPackageManager();
        for (String auth : PERMISSIONS) {
            int result = pm.checkPermission(auth, getPackageName());
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_lable_junxiu, R.id.tv_lable_app, R.id.tv_lable_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            // Each label case sets feedbackType and restyles all three labels so that only the
            // chosen one shows white text on the selected background.
            case R.id.tv_lable_junxiu:
                feedbackType = "1";
                tvLableJunxiu.setTextColor(getResources().getColor(R.color.white));
                tvLableApp.setTextColor(getResources().getColor(R.color.black_141414));
                tvLableOther.setTextColor(getResources().getColor(R.color.black_141414));
                tvLableJunxiu.setBackgroundResource(R.drawable.feedback_button_selected_shape);
                tvLableApp.setBackgroundResource(R.drawable.feedback_button_normal_shape);
                tvLableOther.setBackgroundResource(R.drawable.feedback_button_normal_shape);
                break;
            case R.id.tv_lable_app:
                feedbackType = "2";
                tvLableJunxiu.setTextColor(getResources().getColor(R.color.black_141414));
                tvLableApp.setTextColor(getResources().getColor(R.color.white));
                tvLableOther.setTextColor(getResources().getColor(R.color.black_141414));
                tvLableJunxiu.setBackgroundResource(R.drawable.feedback_button_normal_shape);
                tvLableApp.setBackgroundResource(R.drawable.feedback_button_selected_shape);
                tvLableOther.setBackgroundResource(R.drawable.feedback_button_normal_shape);
                break;
            case R.id.tv_lable_other:
                feedbackType = "3";
                tvLableJunxiu.setTextColor(getResources().getColor(R.color.black_141414));
                tvLableApp.setTextColor(getResources().getColor(R.color.black_141414));
                tvLableOther.setTextColor(getResources().getColor(R.color.white));
                tvLableJunxiu.setBackgroundResource(R.drawable.feedback_button_normal_shape);
                tvLableApp.setBackgroundResource(R.drawable.feedback_button_normal_shape);
                tvLableOther.setBackgroundResource(R.drawable.feedback_button_selected_shape);
                break;
            case R.id.tv_submit:
                // Checks run in order: network, empty text, emoji. Each failure shows a toast and
                // returns before the dialog is shown, so no request starts.
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.check_net_setting));
                    return;
                }
                final String input = edInput.getText().toString();
                if (TextUtil.isEmpty(input)) {
                    ToastUtils.getInstance().toast("请输入内容");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(input)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                // The dialog stays visible until a request callback dismisses it, spanning both
                // the upload and the feedback post.
                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                }
                dialog.show(this, "", true, null);
                ArrayList<File> fileList = new ArrayList<File>();
                // Collects real images only, skipping the add tile by its "normal" type.
                for (int i = 0; i < files.size(); i++) {
                    if (!"normal".equals(files.get(i).getType())) {
                        fileList.add(files.get(i).getFile());
                    }
                }
                // With no images, the upload step is skipped, and the empty URL list yields an
                // empty imageUrl field.
                if (fileList.size() == 0) {
                    feedBack(new ArrayList<String>(), input);
                } else {
                    upLoadFile(fileList, input);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK) {
            // 图片选择结果回调
            localMedias = PictureSelector.obtainMultipleResult(data);
            // A null or empty result returns before files is cleared, so the grid keeps its
            // current tiles.
            if (localMedias == null || localMedias.size() == 0) {
                return;
            }
            files.clear();
            for (int i = 0; i < localMedias.size(); i++) {
                String path = localMedias.get(i).getPath();
                File file = new File(path);
                PicBean picBean = new PicBean();
                picBean.setFile(file);
                picBean.setType("pic");
                // Skips an entry the list already contains, as judged by PicBean equality.
                if (!files.contains(picBean)) {
                    files.add(picBean);
                }
            }
            if (files.size() != 6) {//最多添加六张，在六张的时候不添加添加的item
                // For example, four picks give five entries with the add tile last, while six
                // picks give six entries and no add tile.
                files.add(normalPic);
            }
            picAdapter.notifyDataSetChanged();
        }

        if (requestCode == permissionCode) {
            // A denial from the permission screen ends here without opening the picker. A grant
            // opens it with no preselection.
            if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                return;
            } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                PictureSelectorUtils.getInstance().openAlbum(this, 6, true, REQUEST_HEADER);
            }
        }
    }

    /**
     * Uploads every file in one request tagged "POST_FILES". On server code "200" with non-null
     * data, it hands the returned strings to feedBack along with the same text. A bad reply or an
     * error dismisses the dialog with a toast, and a network error dismisses it without one.
     */
    private void upLoadFile(final List<File> fileList, final String input) {
        if (dialog == null) dialog = new ProgressDialog(mContext);
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload", "POST_FILES", "file", fileList, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Each callback returns early once the activity is finishing, so no dialog or
                // toast work is done for a closing screen.
                if (isFinishing()) {
                    return;
                }
                UpLoadFileBean upLoadFileBean = null;
                try {
                    // A parse exception leaves upLoadFileBean null, which the next check treats as
                    // failure.
                    upLoadFileBean = new Gson().fromJson(result, UpLoadFileBean.class);
                } catch (Exception e) {

                }
                if (upLoadFileBean != null && "200".equals(upLoadFileBean.getCode()) && upLoadFileBean.getData() != null) {
                    feedBack(upLoadFileBean.getData(), input);
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    ToastUtils.getInstance().toast("上传图片失败");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("上传失败");

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error repeats the upload with the same files and text while the dialog
                // stays shown.
                upLoadFile(fileList, input);
            }
        });

    }


    /**
     * Builds the form map (content, joined image URLs, feedbackType and the region code from
     * UserInfoManager) and posts it under the tag "FEED_BACK". Success requires code "P00000" and
     * non-null data, after which the activity finishes.
     */
    private void feedBack(final List<String> imageUrl, final String input) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", input);
        String images = "";
        // Joins with ";" between items and none after the last: ["a","b","c"] gives "a;b;c", one
        // item gives just that item, and none gives "".
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                images += (imageUrl.get(i) + ";");
            } else {
                images += (imageUrl.get(i));
            }
        }
        map.put("imageUrl", images);
        map.put("feedbackType", feedbackType);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-manager-api/manager/question/addInfo", "FEED_BACK", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                // The dialog is dismissed before the response is parsed, so it closes on both the
                // success and failure branches.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                FeedBackBean feedBackBean = null;
                try {
                    // A malformed body leaves feedBackBean null and falls through to the failure
                    // toast.
                    feedBackBean = new Gson().fromJson(result, FeedBackBean.class);
                } catch (Exception e) {

                }
                if (feedBackBean != null && "P00000".equals(feedBackBean.getCode()) && feedBackBean.getData() != null) {
                    ToastUtils.getInstance().toast("反馈成功");
                    finish();
                } else {
                    ToastUtils.getInstance().toast("反馈失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("上传失败");

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // Retries the same post with the same URLs and text on a token error.
                feedBack(imageUrl, input);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tags used in feedBack and upLoadFile, so pending requests from this
        // screen are dropped along with it.
        OkGoUtils.getInstance().cancel("FEED_BACK");
        OkGoUtils.getInstance().cancel("POST_FILES");
    }
}
