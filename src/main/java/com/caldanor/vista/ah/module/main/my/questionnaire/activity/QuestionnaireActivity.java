/*
 * Lets the user write a feedback text, attach pictures from the album and post both to the server.
 * initView builds a three-column picture grid backed by files, which ends with a shared "normal"
 * add tile that opens the picture selector after a camera permission check. onActivityResult
 * rebuilds files from the selector result. On submit, onViewClicked validates the text, shows the
 * dialog and disables submit, then either posts directly through feedBack or first runs upLoadFile
 * and passes the returned image URLs to feedBack. Each network callback dismisses the dialog or
 * re-enables submit as it returns, and onDestroy cancels the requests tagged FEED_BACK and
 * POST_FILES.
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

/**
 * files is the adapter's list and is changed in place, followed by notifyDataSetChanged.
 * localMedias holds the selector's last result and is handed back to the album when it is reopened
 * from the add tile.
 */
public class QuestionnaireActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.main_page)
    LinearLayout mainPage;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt_feedbackrecord)
    TextView txt_feedbackrecord;

    /**
     * Chosen pictures come first, then normalPic; normalPic is left off only when six pictures
     * fill the list after a selection.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    private QuestionnairePicAdapter picAdapter;
    /**
     * Request code for the album; onActivityResult rebuilds the grid only for this code with
     * RESULT_OK.
     */
    private final int REQUEST_HEADER = 1001;
    private List<LocalMedia> localMedias = new ArrayList<>();
    /**
     * One instance is created in initView and reused, so the contains checks and re-adds always
     * refer to this same add tile.
     */
    private PicBean normalPic;

    private RequestManager glide;
    private ProgressDialog dialog;
    /**
     * Set once in initView to "1" or "2" and sent as the "type" field of every feedback request.
     */
    private String type;
    private boolean hasJx;

    /**
     * Request code for PermissionsActivity; its result is handled in onActivityResult.
     */
    private final int permissionCode = 6001;
    final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    @Override
    public int initLayout() {
        return R.layout.activity_questionnaire;
    }

    @Override
    public void initView() {

        glide = Glide.with(this);
        dialog = new ProgressDialog(this);

        tvTitle.setText("意见反馈");
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true).init();

        getDurationBase("wd_jyfk");
        // When Utils.isMilitary returns true, type is "1"; otherwise it is "2".
        if (Utils.isMilitary(mContext)) {
            type = "1";
        } else {
            type = "2";
        }
        // The add tile is marked "normal" and holds a File made from an empty path; submit skips
        // every "normal" entry, so this file is never uploaded.
        normalPic = new PicBean();
        normalPic.setType("normal");
        normalPic.setFile(new File(""));
        files.add(normalPic);

        picAdapter = new QuestionnairePicAdapter(R.layout.adapter_questionnaire_item, files, glide, this);
        // Three columns, so six pictures fill two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);
        // Only the add tile reacts to a tap; picture tiles are not "normal" and fall through.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicBean picBean = files.get(position);
                if ("normal".equals(picBean.getType())) {
                    // Without camera permission, PermissionsActivity asks for it, and the album is
                    // opened later from the permissionCode branch of onActivityResult.
                    if (!hasBasePhoneAuth()) {
                        PermissionsActivity.startActivityForResult(QuestionnaireActivity.this, permissionCode, PERMISSIONS);
                    } else {
                        // The current localMedias list is passed to the album, and its result
                        // comes back under REQUEST_HEADER.
                        PictureSelectorUtils.getInstance().openAlbum(QuestionnaireActivity.this, 3, false, REQUEST_HEADER, localMedias);
                    }

                }
            }
        });

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the pic_close child view is handled; it removes that picture from the grid
                // and from localMedias.
                switch (view.getId()) {
                    case R.id.pic_close:
                        PicBean picBean = files.get(position);
                        files.remove(picBean);
                        // The path is read before the list is refreshed so the matching LocalMedia
                        // can be found below.
                        String path = picBean.getFile().getPath();
                        // Restores the add tile if it was dropped because the grid was full.
                        // Example: with six pictures and no tile, closing one leaves five pictures
                        // plus the tile.
                        if (!files.contains(normalPic)) {
                            files.add(normalPic);
                        }
                        picAdapter.notifyDataSetChanged();
                        //遍历原始数据，如果相同，那么删除

                        for (int i = 0; i < localMedias.size(); i++) {
                            // Only the first LocalMedia with an equal path is removed, so a later
                            // album visit gets the reduced selection.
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
                // The counter counts newlines too, while submit strips them before its own checks.
                // Example: 12 characters show "500/12" in gray, and 501 turn the counter red.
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
     * Returns false at the first permission that is not granted and true only if every entry in
     * PERMISSIONS is granted.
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

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.txt_feedbackrecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_submit:
                // The network check runs before any validation or dialog, so an offline tap
                // changes nothing.
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.check_net_setting));
                    return;
                }
                // Newlines are removed before the length checks. Example: nine letters on three
                // lines show 11 in the counter but count as 9 here and are rejected as too short.
                String input = edInput.getText().toString().replaceAll("\\n", "");
                if (TextUtil.isEmpty(input)) {
                    ToastUtils.getInstance().toast("请输入内容");
                    return;
                }

                // Together with the next check, the accepted length is 10 to 500 characters
                // inclusive.
                if (input.length() < 10) {
                    ToastUtils.getInstance().toast("评价文字至少十个字");
                    return;
                }

                if (input.length() > 500) {
                    ToastUtils.getInstance().toast("评价文字超限");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(input)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }

                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                }
                // Submit stays disabled while requests run, which blocks duplicate posts; the
                // callbacks re-enable it.
                dialog.show(this, "", true, null);
                tvSubmit.setClickable(false);

                // Collects only real pictures, skipping the "normal" add tile.
                ArrayList<File> fileList = new ArrayList<File>();
                for (int i = 0; i < files.size(); i++) {
                    PicBean picBean = files.get(i);
                    if (!"normal".equals(picBean.getType())) {
                        fileList.add(picBean.getFile());
                    }
                }

                // With no pictures, feedBack gets an empty list and sends an empty imageUrl
                // string.
                if (fileList.size() == 0) {
                    feedBack(new ArrayList<String>(), input);
                } else {
                    upLoadFile(fileList, input);
                }

                break;
            case R.id.txt_feedbackrecord:
                startAty(FeedBackRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid and the selector list unchanged.
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK) {
            // An empty result returns before files is touched, so the grid keeps its previous
            // contents.
            localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias == null || localMedias.size() == 0) {
                return;
            }
            //添加前清空files
            files.clear();
            // Each selected path becomes a "pic" entry; the contains check drops entries that
            // PicBean.equals treats as equal.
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
            // Adds the add tile unless exactly six pictures were chosen. Example: four picks give
            // five entries, and six picks give six entries with no tile.
            if (files.size() != 6) {
                files.add(normalPic);
            }
            picAdapter.notifyDataSetChanged();
        }
        if (requestCode == permissionCode) {
            switch (resultCode) {
                // When the camera permission was granted, the album opens here with its own
                // arguments, without the current selection list.
                case PermissionsActivity.PERMISSIONS_DENIED:

                    break;
                case PermissionsActivity.PERMISSIONS_GRANTED:
                    PictureSelectorUtils.getInstance().openAlbum(this, 6, true, REQUEST_HEADER);
                    break;
            }
        }
    }

    /**
     * Joins the URLs with ";" and adds no trailing separator: ["a","b","c"] becomes "a;b;c", and
     * an empty list gives "". The request is tagged "FEED_BACK" so onDestroy can cancel it.
     */
    private void feedBack(List<String> imageUrl, String input) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", input);
        String images = "";
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                images = images + imageUrl.get(i) + ";";
            } else {
                images = images + imageUrl.get(i);
            }
        }
        map.put("imageUrl", images);
        map.put("type", type);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-manager-api/manager/question/addInfo", "FEED_BACK", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {

                // A response that arrives after the activity started finishing skips all UI work.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvSubmit.setClickable(true);

                FeedBackBean feedBackBean = null;
                // A parse failure is swallowed and leaves feedBackBean null, which is reported as
                // a failed feedback.
                try {
                    feedBackBean = new Gson().fromJson(json, FeedBackBean.class);
                } catch (Exception e) {
                }

                // Success needs code "P00000" and non-null data; only then does the activity
                // close.
                if (feedBackBean != null && "P00000".equals(feedBackBean.getCode()) && feedBackBean.getData() != null) {
                    ToastUtils.getInstance().toast("反馈成功");
                    finish();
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
                tvSubmit.setClickable(true);
                // A server-side error shows the same network-settings message as the offline
                // check.
                ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // The network-error path dismisses the dialog and restores submit without showing
                // a toast.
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
                // On a token error, only the submit button is restored; this callback does not
                // dismiss the dialog.
                if (isFinishing()) {
                    return;
                }
                tvSubmit.setClickable(true);
            }
        });
    }

    /**
     * Builds the same payload as feedBack, with ";"-joined URLs, type and regionCode, and posts it
     * to another endpoint under the tag "MANAGER_MANAGER_QUESTION_FEEDBACK".
     */
    private void mangerFeedBack(List<String> imageUrl, String input) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", input);
        String images = "";
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                images = images + imageUrl.get(i) + ";";
            } else {
                images = images + imageUrl.get(i);
            }
        }
        map.put("imageUrl", images);
        map.put("type", type);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-admin-api/admin/questionFeedback/addInfo", "MANAGER_MANAGER_QUESTION_FEEDBACK", null, map, new OkGoUtils.onLoadingPage() {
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

                // The same success rule as feedBack applies: code "P00000" and non-null data.
                if (feedBackBean != null && "P00000".equals(feedBackBean.getCode()) && feedBackBean.getData() != null) {
                    ToastUtils.getInstance().toast("反馈成功");
                    finish();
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
     * Uploads all files under the form field "file" with the tag "POST_FILES". On success the URL
     * list is chained into feedBack, and the dialog stays open through both requests.
     */
    private void upLoadFile(List<File> fileList, String input) {
        // The shown dialog is reused when present, so the later callbacks dismiss that instance.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.1:8001/tyjr-oss/mongoGridFs/files/upload", "POST_FILES", "file", fileList, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                // An unparsable body leaves upLoadFileBean null and takes the failure branch.
                UpLoadFileBean upLoadFileBean = null;
                try {
                    upLoadFileBean = new Gson().fromJson(json, UpLoadFileBean.class);
                } catch (Exception e) {
                }

                // The upload service signals success with code "200", unlike the "P00000" used by
                // the feedback endpoint, and its data is the URL list passed on.
                if (upLoadFileBean != null && "200".equals(upLoadFileBean.getCode()) && upLoadFileBean.getData() != null) {
                    feedBack(upLoadFileBean.getData(), input);
                } else {
                    // On a failed upload the dialog is dismissed and submit is re-enabled here.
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
                // A server-side upload error shows a generic upload-failed message rather than the
                // network message.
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
                // A network-level upload failure shows the network-settings message and restores
                // submit.
                ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.check_net_setting));
                tvSubmit.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error the upload path, like feedBack, only re-enables submit.
                if (isFinishing()) {
                    return;
                }
                tvSubmit.setClickable(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("FEED_BACK");
        OkGoUtils.getInstance().cancel("POST_FILES");

    }
}
