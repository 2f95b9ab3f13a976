/*
 * Lets the user write a text reflection for a meeting, attach up to six pictures and publish it.
 * Picked pictures live in the files list that a three-column grid shows, and a trailing
 * placeholder cell opens the album, behind a camera permission check; the album result rebuilds
 * that list. On submit the text is checked, the submit button is disabled and a progress dialog is
 * shown. Pictures, if any, are uploaded first and the returned URLs go to addFeeling, which posts
 * the meeting id, the text and the joined URLs. Each failure path dismisses the dialog and
 * re-enables the button, except a token error during upload, which retries.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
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

/**
 * 发布感想
 */
public class ReleaseThoughtsActivity extends BaseActivity {
    private QuestionnairePicAdapter picAdapter;
    /**
     * Grid data: picked pictures of type "pic", followed by normalPic while fewer than six
     * pictures are present. The adapter reads this same list, so every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    /**
     * Single placeholder instance, so the remove handler can check whether it is already in files
     * before appending it again.
     */
    private PicBean normalPic;
    /**
     * Created lazily by onViewClicked or upLoadFile and reused across submits.
     */
    private ProgressDialog dialog;
    /**
     * Read from the "meetingId" intent extra; submit stops with a toast while it is empty.
     */
    private String meetingId;

    private RequestManager glide;
    /**
     * Request code for the album; onActivityResult rebuilds the grid when it returns RESULT_OK.
     */
    private final int REQUEST_HEADER = 1001;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Current album selection, passed back to the album on the next open. It is replaced by each
     * album result and trimmed when a picture is deleted.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    /**
     * Request code for PermissionsActivity; its result is checked in onActivityResult.
     */
    private final int permissionCode = 6001;
    /**
     * Every entry must be granted before the album opens, as checked by hasBasePhoneAuth.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    @Override
    public int initLayout() {
        return R.layout.activity_release_thought;
    }

    @Override
    public void initView() {
        tvTitle.setText("发布感想");
        meetingId = getIntent().getStringExtra("meetingId");
        normalPic = new PicBean();
        normalPic.setType("normal");
        // The placeholder's empty file is never uploaded, because submit skips items of type
        // "normal".
        normalPic.setFile(new File(""));
        files.add(normalPic);
        picAdapter = new QuestionnairePicAdapter(R.layout.adapter_questionnaire_item, files, glide, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicBean picBean = files.get(position);
                // Only the placeholder cell responds to a click; tapping a picture does nothing.
                if ("normal".equals(picBean.getType())) {
                    if (!hasBasePhoneAuth()) {
                        PermissionsActivity.startActivityForResult(ReleaseThoughtsActivity.this, permissionCode, PERMISSIONS);
                    } else {
                        // Opens the album with a maximum of six and the current selection, so
                        // earlier picks stay selected.
                        PictureSelectorUtils.getInstance().openAlbum(ReleaseThoughtsActivity.this, 6, false, REQUEST_HEADER, localMedias);
                    }
                }
            }
        });

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a picture cell removes that picture.
                if (view.getId() == R.id.pic_close) {
                    PicBean picBean = files.get(position);
                    files.remove(picBean);
                    // The path is kept so the matching LocalMedia can be found after the PicBean
                    // is gone.
                    String path = picBean.getFile().getPath();
                    // With six pictures the placeholder is absent, so deleting one leaves five and
                    // the placeholder is appended again; with fewer, it is already present and is
                    // not duplicated.
                    if (!files.contains(normalPic)) {
                        files.add(normalPic);
                    }
                    picAdapter.notifyDataSetChanged();
                    // Removes only the first LocalMedia with the same path, so the next album open
                    // no longer preselects the deleted picture.
                    for (int i = 0; i < localMedias.size(); i++) {
                        LocalMedia media = localMedias.get(i);
                        if (media.getPath().equals(path)) {
                            localMedias.remove(i);
                            break;
                        }
                    }
                }
            }
        });

        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter turns red above 1000 characters, the same limit submit enforces.
                // This length still includes newlines, which submit strips before its own check.
                if (s.length() > 1000) {
                    tvCount.setTextColor(getResources().getColor(R.color.redPrimary));
                } else {
                    tvCount.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                tvCount.setText("1000/" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Returns false at the first permission that is not granted, and true when all are granted.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the album result; a cancelled album gives a different result code and changes
        // nothing.
        if (requestCode == REQUEST_HEADER && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            localMedias = PictureSelector.obtainMultipleResult(data);
            // An empty selection leaves the grid as it was.
            if (localMedias == null || localMedias.size() == 0) {
                return;
            }
            // The album returns the whole selection, including preselected items, so the list is
            // rebuilt rather than appended to.
            files.clear();
            for (int i = 0; i < localMedias.size(); i++) {
                String path = localMedias.get(i).getPath();
                File file = new File(path);
                PicBean picBean = new PicBean();
                picBean.setFile(file);
                picBean.setType("pic");
                // Whether a repeated path counts as a duplicate depends on PicBean's equals.
                if (!files.contains(picBean)) {
                    files.add(picBean);
                }
            }
            // The placeholder is appended unless the selection reached the album maximum of six;
            // for example, four picks give four pictures plus the placeholder.
            if (files.size() != 6) {
                files.add(normalPic);
            }
            picAdapter.notifyDataSetChanged();
        }
        // After PermissionsActivity, the album opens only on an explicit grant; a denial or any
        // other code does nothing.
        if (requestCode == permissionCode) {
            if (resultCode != PermissionsActivity.PERMISSIONS_DENIED) {
                if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                    PictureSelectorUtils.getInstance().openAlbum(this, 6, true, REQUEST_HEADER);
                }
            }
        }
    }

    /**
     * Uploads the files under the multipart field "file". A response with code "200" and non-null
     * data chains into addFeeling with the returned URLs and leaves the dialog showing; any other
     * outcome dismisses it and re-enables submit.
     */
    private void upLoadFile(List<File> files, String meetingId, String feelingContent) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload", "POST_FILES", "file", files, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String strJson) {
                // Each callback returns early once the activity is finishing, so no views are
                // touched after it closes.
                if (isFinishing()) {
                    return;
                }
                UpLoadFileBean upLoadFileBean = null;
                try {
                    // A parse failure leaves upLoadFileBean null, which falls into the failure
                    // branch below.
                    upLoadFileBean = new Gson().fromJson(strJson, UpLoadFileBean.class);
                } catch (Exception e) {

                }
                if (upLoadFileBean != null && "200".equals(upLoadFileBean.getCode()) && upLoadFileBean.getData() != null) {
                    addFeeling(meetingId, feelingContent, upLoadFileBean.getData());
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    tvSubmit.setClickable(true);
                    ToastUtils.getInstance().toast("上传图片失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String strJson) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvSubmit.setClickable(true);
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
                tvSubmit.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error repeats the whole upload with the same arguments, and the dialog
                // stays up meanwhile.
                upLoadFile(files, meetingId, feelingContent);
            }
        });
    }

    /**
     * Joins the image URLs with ";" and posts them with the meeting id and text; for example, [a,
     * b, c] becomes "a;b;c", and an empty list becomes "".
     */
    private void addFeeling(String meetingId, String feelingContent, List<String> imageUrl) {
        String images = "";
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                images += imageUrl.get(i) + ";";
            } else {
                images += imageUrl.get(i);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", meetingId);
        params.put("feelingContent", feelingContent);
        params.put("imageUrl", images);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-military-api/military/team/createMeetingFeel", "TEAM_ADD_FEELING", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String strJson) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The dialog is dismissed and submit re-enabled before parsing, so every outcome
                // of this callback leaves the screen usable again.
                tvSubmit.setClickable(true);
                FeedBackBean feedBackBean = null;
                try {
                    feedBackBean = new Gson().fromJson(strJson, FeedBackBean.class);
                } catch (Exception e) {

                }
                // Success needs code "P00000" and null data; only then does the activity finish.
                // Any other response only shows a failure toast.
                if (feedBackBean != null && "P00000".equals(feedBackBean.getCode())) {
                    if (feedBackBean.getData() == null) {
                        ToastUtils.getInstance().toast("发布成功");
                        finish();
                    } else {
                        ToastUtils.getInstance().toast("发布失败");
                    }
                } else {
                    ToastUtils.getInstance().toast("发布失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String strJson) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvSubmit.setClickable(true);
                ToastUtils.getInstance().toast("发布失败");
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
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvSubmit.setClickable(true);
            }
        });
    }

    /**
     * Back closes the screen; submit checks the network, the meeting id, non-empty text, the
     * 1000-character limit and emoji before sending.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_submit:
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.getInstance().toast(this.getResources().getString(R.string.check_net_setting));
                    return;
                }
                if (TextUtil.isEmpty(meetingId)) {
                    ToastUtils.getInstance().toast("没有获取到小组信息");
                    return;
                }
                // Newlines are removed before the checks, and this stripped text is what gets
                // posted.
                String input = edInput.getText().toString().replaceAll("\\n", "");
                if (TextUtil.isEmpty(input)) {
                    ToastUtils.getInstance().toast("请输入内容");
                    return;
                }
                if (input.length() > 1000) {
                    ToastUtils.getInstance().toast("内容超限");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(input)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                // Disabled so a second tap cannot start another request; the callbacks in
                // upLoadFile and addFeeling re-enable it.
                tvSubmit.setClickable(false);
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                }
                dialog.show(mContext, "", true, null);

                ArrayList<File> fileList = new ArrayList<>();
                // Collects only real pictures, skipping the placeholder.
                for (int i = 0; i < files.size(); i++) {
                    PicBean picBean = files.get(i);
                    if (!"normal".equals(picBean.getType())) {
                        fileList.add(picBean.getFile());
                    }
                }
                // Without pictures the upload is skipped and addFeeling is called with an empty
                // list, which posts an empty imageUrl.
                if (fileList.size() == 0) {
                    addFeeling(meetingId, input, new ArrayList<String>());
                } else {
                    upLoadFile(fileList, meetingId, input);
                }
                break;
        }
    }
}
