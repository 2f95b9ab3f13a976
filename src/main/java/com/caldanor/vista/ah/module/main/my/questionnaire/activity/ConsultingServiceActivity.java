/*
 * Collects a consultation question plus up to six optional pictures, checks the text, and posts it
 * to a server. Pictures live in files, the adapter's list, which ends with the shared placeholder
 * normalPic whenever a slot is free; tapping the placeholder opens the album picker (after a
 * camera permission check), and the picker result in onActivityResult rebuilds the grid. On
 * submit, chosen pictures are first sent by upLoadFile and the returned list is passed to
 * feedBack; with no pictures feedBack is called directly. The progress dialog and the disabled
 * submit button stay in place across both requests until a callback ends the chain.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.caldanor.vista.ah.core.util.Utils;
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

public class ConsultingServiceActivity extends BaseActivity {
    @BindView(R.id.main_page)
    LinearLayout mainPage;
    @BindView(R.id.txt_feedbackrecord)
    TextView txt_feedbackrecord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private ProgressDialog dialog;
    private RequestManager glide;
    /**
     * List shared with picAdapter: chosen pictures, then the normalPic placeholder when fewer than
     * six are chosen. Every change must be followed by notifyDataSetChanged for the grid to match.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    private QuestionnairePicAdapter picAdapter;
    /**
     * Request code that marks an album-picker result in onActivityResult.
     */
    private final int REQUEST_HEADER = 1001;
    /**
     * Current picker selection. It is passed back to the album picker so earlier picks open
     * preselected, and it is matched to grid items by file path.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    /**
     * Single placeholder instance, recognised everywhere by type "normal". The same object is
     * re-added after removals rather than a new one being created.
     */
    private PicBean normalPic;
    /**
     * Request code that marks a result from PermissionsActivity in onActivityResult.
     */
    private final int permissionCode = 6001;
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };
    private boolean hasJx;

    @Override
    public int initLayout() {
        return R.layout.activity_questionnaire;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        dialog = new ProgressDialog(this);
        txt_feedbackrecord.setText("我的咨询记录");
        tvTitle.setText("我的咨询");
        txt1.setVisibility(View.GONE);
        txt2.setText("请您填写您要咨询的问题与建议(必填)");
        tvSubmit.setText("提交咨询");
        immersionBar
                .reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();
        getDurationBase("wd_jyfk");
        Utils.isMilitary(mContext);
        // The placeholder is created once and added first, so an empty grid shows only the tile
        // that opens the picker.
        normalPic = new PicBean();
        normalPic.setType("normal");
        normalPic.setFile(new File(""));
        files.add(normalPic);
        picAdapter = new QuestionnairePicAdapter(R.layout.adapter_questionnaire_item, files, glide, this);
        // Three columns, so six slots fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicBean picBean = files.get(position);
                // Only the placeholder tile reacts to taps; picture tiles ignore item clicks.
                // Without camera permission the permission screen opens instead, and its answer
                // arrives in onActivityResult under permissionCode.
                if ("normal".equals(picBean.getType())) {
                    if (!hasBasePhoneAuth()) {
                        PermissionsActivity.startActivityForResult(ConsultingServiceActivity.this, permissionCode, PERMISSIONS);
                    } else {
                        //照片选择
                        PictureSelectorUtils.getInstance().openAlbum(ConsultingServiceActivity.this, 3, false, REQUEST_HEADER, localMedias);
                    }
                }
            }
        });
        //删除图片
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pic_close:
                        //删除照片
                        PicBean picBean = files.get(position);
                        // The placeholder is re-added only if it was absent, which is the case
                        // when all six slots held pictures. Removing one then frees a slot and the
                        // add tile returns at the end.
                        files.remove(picBean);
                        String path = picBean.getFile().getPath();//删除照片，选中的照片集合里面也要删除（不然再选照片，会把之前删掉的照片给添上了）
                        if (!files.contains(normalPic)) {
                            files.add(normalPic);
                        }
                        picAdapter.notifyDataSetChanged();
                        // Matching is by exact path string, and only the first matching entry is
                        // removed.
                        for (int i = 0; i < localMedias.size(); i++) {
                            if (localMedias.get(i).getPath().equals(path)) {
                                localMedias.remove(i);
                                break;
                            }
                        }
                        break;
                }
            }
        });
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same 500-character limit as submit, counted on the raw text including
                // newlines. For example, 501 characters turn the counter red.
                if (s.length() > 500) {
                    tvCount.setTextColor(getResources().getColor(R.color.redPrimary));
                } else {
                    tvCount.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                tvCount.setText("500/" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns false at the first entry in PERMISSIONS that PackageManager reports as not granted
     * for this package, and true only when every entry is granted.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : PERMISSIONS) {
            int result = pm.checkPermission(auth, this.getPackageName());
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.txt_feedbackrecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_submit:
                // Checks run in order: network, empty text, under 10 characters, over 500
                // characters, emoji. The first failure shows a toast and returns before the dialog
                // opens or any request starts.
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.check_net_setting));
                    return;
                }
                // Newlines are stripped before measuring. For example, "abcd\nefgh" counts as 8
                // characters and fails the ten-character minimum. The stripped text is also what
                // gets sent.
                String input = edInput.getText().toString().replaceAll("\\n", "");
                if (TextUtil.isEmpty(input)) {
                    ToastUtils.getInstance().toast("请输入内容");
                    return;
                }
                if (input.length() < 10) {
                    ToastUtils.getInstance().toast("咨询文字至少十个字");
                    return;
                }
                if (input.length() > 500) {
                    ToastUtils.getInstance().toast("咨询文字超限");
                    return;
                }

                if (EmojiFilterUtils.hasEmoji(input)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }

                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                }
                // The dialog is shown and submit is disabled before any request, which blocks a
                // second tap while requests are pending. Each callback that ends the chain
                // re-enables the button.
                dialog.show(this, "", true, null);
                tvSubmit.setClickable(false);
                ArrayList<File> fileList = new ArrayList<>();
                // Skips the placeholder, so fileList holds only real picked files in grid order.
                for (int i = 0; i < files.size(); i++) {
                    PicBean picBean1 = files.get(i);
                    if (!"normal".equals(picBean1.getType())) {
                        fileList.add(picBean1.getFile());
                    }
                }
                // With no pictures the upload step is skipped and feedBack gets an empty list, so
                // imageUrl is sent as an empty string.
                if (fileList.size() == 0) {
                    feedBack(new ArrayList<>(), input);
                } else {
                    upLoadFile(fileList, input);
                }
                break;
            case R.id.txt_feedbackrecord:
                startAty(ConsultationListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results for other request codes or with a cancelled result code fall through to
        // the permission branch below.
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK) {
            //图片、视频、音频选择结果回调
            localMedias = PictureSelector.obtainMultipleResult(data);
            // A null or empty selection leaves the grid and its placeholder unchanged.
            if (localMedias != null && localMedias.size() != 0) {
                // The grid is rebuilt from the whole returned selection rather than appended to,
                // because the picker was given localMedias and returns the full set. The
                // placeholder is dropped here and added back below when there is room.
                files.clear();
                for (int i = 0; i < localMedias.size(); i++) {
                    String path = localMedias.get(i).getPath();
                    File file = new File(path);
                    PicBean picBean = new PicBean();
                    picBean.setFile(file);
                    picBean.setType("pic");
                    if (!files.contains(picBean)) {
                        files.add(picBean);
                    }
                }
                // The placeholder returns unless exactly six pictures were picked. For example,
                // picking 4 gives 5 items: four pictures and then the add tile.
                if (files.size() != 6) {//最多6张
                    files.add(normalPic);
                }
                picAdapter.notifyDataSetChanged();
            }
        }

        // On a denied result nothing happens, and the user can tap the placeholder again.
        if (requestCode == permissionCode) {
            switch (resultCode) {
                case PermissionsActivity.PERMISSIONS_DENIED:
                    break;
                case PermissionsActivity.PERMISSIONS_GRANTED:
                    // After a grant the picker opens with 6 and true and without localMedias,
                    // unlike the click path, which passes 3, false and the current selection.
                    PictureSelectorUtils.getInstance().openAlbum(ConsultingServiceActivity.this, 6, true, REQUEST_HEADER);
                    break;
            }
        }
    }

    /**
     * Builds the request body from the text, the semicolon-joined image list, type "3" and the
     * current region code, then posts it under tag "FEED_BACK". That tag is cancelled in
     * onDestroy.
     */
    private void feedBack(List<String> imageUrl, String input) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", input);
        String images = "";
        // Joins with ';' and no trailing separator. For example, ["a","b","c"] gives "a;b;c", one
        // item gives "a", and none gives "".
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                images += imageUrl.get(i) + ";";
            } else {
                images += imageUrl.get(i);
            }
        }
        map.put("imageUrl", images);
        map.put("type", "3");
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-manager-api/manager/question/addInfo", "FEED_BACK", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Each callback first returns if the activity is finishing, so the dialog and
                // button are not touched during teardown.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvSubmit.setClickable(true);
                FeedBackBean feedBackBean = null;
                try {
                    // Malformed JSON leaves feedBackBean null, and the code then takes the failure
                    // branch instead of throwing.
                    feedBackBean = new Gson().fromJson(json, FeedBackBean.class);
                } catch (Exception e) {
                }
                // Success requires a parsed body, a code equal to "P00000" and non-null data. Only
                // then does the screen close; any other case shows a failure toast and keeps the
                // text so the user can retry.
                if (feedBackBean != null && "P00000".equals(feedBackBean.getCode()) && feedBackBean.getData() != null) {
                    ToastUtils.getInstance().toast("提交成功");
                    ConsultingServiceActivity.this.finish();
                } else {
                    ToastUtils.getInstance().toast("提交失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvSubmit.setClickable(true);
                // Server-side errors reuse the network-settings message string.
                ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.check_net_setting));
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
                tvSubmit.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            // Only re-enables submit; this callback does not dismiss the dialog.
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                tvSubmit.setClickable(true);
            }
        });
    }

    /**
     * Same body-building and response handling as feedBack, but it posts to a different endpoint
     * under tag "MANAGER_MANAGER_QUESTION_FEEDBACK" and shows its own success and failure toasts.
     * onDestroy does not cancel this tag.
     */
    private void mangerFeedBack(List<String> imageUrl, String input) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", input);
        String images = "";
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                images += imageUrl.get(i) + ";";
            } else {
                images += imageUrl.get(i);
            }
        }
        map.put("imageUrl", images);
        map.put("type", "3");
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-admin-api/admin/questionFeedback/addInfo", "MANAGER_MANAGER_QUESTION_FEEDBACK", null, map, new OkGoUtils.onLoadingPage() {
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
                tvSubmit.setClickable(true);
                FeedBackBean feedBackBean = null;
                try {
                    feedBackBean = new Gson().fromJson(json, FeedBackBean.class);
                } catch (Exception e) {
                }
                if (feedBackBean != null && "P00000".equals(feedBackBean.getCode()) && feedBackBean.getData() != null) {
                    ToastUtils.getInstance().toast("反馈成功");
                    ConsultingServiceActivity.this.finish();
                } else {
                    ToastUtils.getInstance().toast("反馈失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.check_net_setting));
                tvSubmit.setClickable(true);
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
                tvSubmit.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                tvSubmit.setClickable(true);
            }
        });
    }

    /**
     * The dialog is created here only if missing, because the submit path normally shows it before
     * this runs.
     */
    private void upLoadFile(List<File> fileList, String input) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        // Sends every file in one multipart request under the form field "file", tagged
        // "POST_FILES" so onDestroy can cancel it.
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload", "POST_FILES", "file", fileList, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                UpLoadFileBean upLoadFileBean = null;
                try {
                    upLoadFileBean = new Gson().fromJson(json, UpLoadFileBean.class);
                } catch (Exception e) {
                }
                // Upload success requires code "200" and a non-null data list. That list is
                // forwarded to feedBack as-is as the image references.
                if(upLoadFileBean!=null&&"200".equals(upLoadFileBean.getCode())&&upLoadFileBean.getData()!=null){
                    // The dialog stays open and submit stays disabled here, because feedBack's
                    // callbacks release them once the second request ends.
                    feedBack(upLoadFileBean.getData(), input);
                }else{
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    tvSubmit.setClickable(true);
                    ToastUtils.getInstance().toast("上传图片失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("上传失败");
                tvSubmit.setClickable(true);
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
                ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.check_net_setting));
                tvSubmit.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                tvSubmit.setClickable(true);
            }
        });

    }

    /**
     * Cancels pending requests by tag so their callbacks are not delivered after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("FEED_BACK");
        OkGoUtils.getInstance().cancel("POST_FILES");
    }
}
