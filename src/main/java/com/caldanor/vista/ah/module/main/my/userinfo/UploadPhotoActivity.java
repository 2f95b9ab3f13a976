/*
 * Lets the user pick up to three images and shows them in a grid that ends with an "add" tile. On
 * submit it uploads the images and then posts a feedback record with the returned image URLs and
 * the form data passed in the intent. The files list backs the adapter and ends with the shared
 * normalPic placeholder whenever fewer than three pictures are chosen. localMedias mirrors the
 * picker selection, so the picker reopens with those images already selected. Pressing submit
 * disables the title button; every request outcome dismisses the progress dialog and re-enables
 * it, except token errors, which repeat the same call.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.PermissionsActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileBean;
import com.caldanor.vista.ah.module.main.my.questionnaire.adapter.QuestionnairePicAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.PicBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadPhotoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter: "pic" entries first, then the normalPic tile while there is
     * room for more pictures.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    private QuestionnairePicAdapter picAdapter;
    private RequestManager glide;
    /**
     * Request code for the picture picker, matched in onActivityResult.
     */
    private final int REQUEST_HEADER = 1001;
    /**
     * One placeholder instance with type "normal". It is removed and appended again as the same
     * object rather than recreated.
     */
    private PicBean normalPic;
    /**
     * The picker's current selection, passed to openAlbum as preselection. Entries are dropped
     * when a tile is deleted.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    /**
     * Chooses the "type" sent by submit: 0 organ, 1 personnel, 2 person, 3 home. Any other value
     * sends no type key.
     */
    private int type = 0;
    /**
     * Form data from the intent, serialized by Gson into the remark field of the submitted record.
     */
    private Map<String, Object> data;
    private ProgressDialog dialog;
    private String itemId = "";
    /**
     * When true, submitting with no pictures still posts the record with an empty imgurl. When
     * false, a toast is shown and nothing is sent.
     */
    private boolean isChange = false;

    @Override
    public int initLayout() {
        return R.layout.activity_upload_photo;
    }

    @Override
    public void initView() {
        // Unchecked cast: the caller must put a Map under the "data" extra.
        data = (Map<String, Object>) getIntent().getSerializableExtra("data");
        itemId = getIntent().getStringExtra("itemId");
        type = getIntent().getIntExtra("type", 0);
        isChange = getIntent().getBooleanExtra("isChange", false);
        tvTitle.setText("上传图片");
        tvTitleText.setText("提交");
        glide = Glide.with(this);
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));
        dialog = new ProgressDialog(this);
        // The empty File is never uploaded, because the "normal" type excludes this tile both when
        // the grid is tapped and when files are collected for upload.
        normalPic = new PicBean();
        normalPic.setType("normal");
        normalPic.setFile(new File(""));
        files.add(normalPic);
        picAdapter = new QuestionnairePicAdapter(R.layout.adapter_questionnaire_item, files, glide, this);
        // Three columns, matching the three-image limit passed to the picker.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicBean picBean = files.get(position);
                // Only the placeholder tile opens the picker; taps on picture tiles are ignored
                // here.
                if ("normal".equals(picBean.getType())) {
                    // Without camera permission, PermissionsActivity is started, and the picker
                    // opens later from onActivityResult if access is granted.
                    if (!hasBasePhoneAuth()) { // 检查相机权限
                        PermissionsActivity.startActivityForResult(UploadPhotoActivity.this, permissionCode, PERMISSIONS);
                    } else {
                        // The limit is 3, and localMedias is passed so the current pictures show
                        // as already selected.
                        PictureSelectorUtils.getInstance()
                                .openAlbum(UploadPhotoActivity.this, 3, false, REQUEST_HEADER, localMedias);
                    }
                }
            }
        });
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the close icon on a tile deletes it.
                if (view.getId() == R.id.pic_close) {
                    PicBean picBean = files.get(position);
                    files.remove(picBean);
                    String path = picBean.getFile().getPath();
                    // Removing a picture from a full grid of three leaves no add tile, so the
                    // placeholder is appended again. With fewer pictures it is already present.
                    if (!files.contains(normalPic)) {
                        files.add(normalPic);
                    }
                    picAdapter.notifyDataSetChanged();
                    // Keeps the picker selection in step by removing the first LocalMedia with the
                    // same path. Example: delete the second of three → files becomes [p1, p3,
                    // normal] and localMedias keeps two entries.
                    for (int i = 0; i < localMedias.size(); i++) {
                        if (localMedias.get(i).getPath().equals(path)) {
                            localMedias.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    //相机权限申请
    private final int permissionCode = 6001;
    /**
     * The permissions checked by hasBasePhoneAuth and requested through PermissionsActivity.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Returns false at the first permission not granted, and true only when every entry is
     * granted.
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

    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                }
                // Disabled to block double submission. Branches that send nothing re-enable it at
                // once; request callbacks re-enable it when they finish.
                tvTitleText.setClickable(false);
                if (files.size() > 0) {
                    ArrayList<File> fileList = new ArrayList<>();
                    // Collects only real pictures and skips the placeholder tile.
                    for (int i = 0; i < files.size(); i++) {
                        PicBean picBean = files.get(i);
                        if (!"normal".equals(picBean.getType())) {
                            fileList.add(picBean.getFile());
                        }
                    }
                    // With pictures, the upload runs first and its success callback calls submit
                    // with the returned URLs.
                    if (fileList.size() > 0) {
                        dialog.show(mContext, "", false, null);
                        upLoadFile(fileList);
                    } else {
                        if (isChange) {
                            dialog.show(mContext, "", false, null);
                            submit("");
                        } else {
                            ToastUtils.getInstance().toast("您没有修改信息");
                            tvTitleText.setClickable(true);
                        }
                    }
                } else {
                    if (isChange) {
                        dialog.show(mContext, "", false, null);
                        submit("");
                    } else {
                        ToastUtils.getInstance().toast("您没有修改信息");
                        tvTitleText.setClickable(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (requestCode == REQUEST_HEADER && resultCode == Activity.RESULT_OK) {
            // The grid is rebuilt from scratch from this result, so it shows exactly what the
            // picker returned.
            localMedias = PictureSelector.obtainMultipleResult(data);
            // An empty or missing result leaves the grid unchanged.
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
                // Skips a PicBean the list already contains (equality decided by PicBean) so a
                // picture is not listed twice.
                if (!files.contains(picBean))
                    files.add(picBean);
            }
            // The add tile is appended only below three pictures. Example: two picked → [p1, p2,
            // normal]; three picked → no add tile.
            if (files.size() != 3)
                files.add(normalPic);
            picAdapter.notifyDataSetChanged();
        }
        // Returning from PermissionsActivity: a denial does nothing, and a grant opens the picker
        // directly without the preselection list.
        if (requestCode == permissionCode) {
            if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {

            } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                PictureSelectorUtils.getInstance()
                        .openAlbum(UploadPhotoActivity.this, 3, true, REQUEST_HEADER);
            }
        }
    }


    /**
     * Sends all files in one multipart request under the field "file". The "POST_FILES" tag lets
     * onDestroy cancel it.
     */
    private void upLoadFile(ArrayList<File> files) {
        String url = "http://203.0.113.1:8001/tyjr-oss/mongoGridFs/files/upload";
        OkGoUtils.getInstance().UPLOAD(url, "POST_FILES", "file", files, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String string) {
                // A response may arrive after the screen is finishing; returning early avoids
                // touching its views.
                if (isFinishing()) return;
                UpLoadFileBean upLoadFileBean = null;
                // A body that fails to parse is handled like a rejected upload.
                try {
                    Gson gson = new Gson();
                    upLoadFileBean = gson.fromJson(string, UpLoadFileBean.class);
                } catch (Exception e) {
                    upLoadFileBean = null;
                }
                // Success requires code "200" and a non-null list of URLs.
                if (upLoadFileBean != null && "200".equals(upLoadFileBean.getCode()) && upLoadFileBean.getData() != null) {
                    List<String> data = upLoadFileBean.getData();
                    String imgUrl = "";
                    // Joins the URLs with commas and then drops the trailing comma. Example:
                    // ["a","b"] → "a,b," → "a,b".
                    for (int i = 0; i < data.size(); i++) {
                        imgUrl = imgUrl + data.get(i) + ",";
                    }
                    // The length guard matters: with no URLs, imgUrl is empty and substring(0, -1)
                    // would throw.
                    if (data.size() > 0) {
                        submit(imgUrl.substring(0, imgUrl.length() - 1));
                    } else {
                        submit("");
                    }
                } else {
                    // On success the dialog stays up, because submit dismisses it when it
                    // finishes.
                    if (dialog != null) dialog.dialogDismiss();
                    tvTitleText.setClickable(true);
                    ToastUtils.getInstance().toast("上传图片失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                tvTitleText.setClickable(true);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                tvTitleText.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Repeats the upload with the same file list.
                upLoadFile(files);
            }
        });
    }

    /**
     * urlString is the comma-joined image URLs, or empty when no pictures were uploaded.
     */
    private void submit(final String urlString) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("imgurl", urlString);
        // The remark value is already JSON text, and mapToJson inserts it unquoted so it arrives
        // as a nested value.
        map.put("remark", new Gson().toJson(data));
        if (type == 0) {
            map.put("type", "organ");
        } else if (type == 1) {
            map.put("type", "personnel");
        } else if (type == 2) {
            map.put("type", "person");
        } else if (type == 3) {
            map.put("type", "home");
        }
        String url = "http://203.0.113.1:8001/tyjr-military-api/military/feedback/addInformation";
        // Posted as a JSON body built by mapToJson. The tag lets onDestroy cancel the request.
        OkGoUtils.getInstance().UpJson(url, "GET_INFORMATION_FEEDBACK", mapToJson(map), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String string) {
                if (isFinishing()) return;
                // Any server reply ends the wait and re-enables the button before the body is
                // parsed.
                if (dialog != null) dialog.dialogDismiss();
                tvTitleText.setClickable(true);
                NormalBean bean = null;
                try {
                    bean = new Gson().fromJson(string, NormalBean.class);
                } catch (Exception e) {
                }
                // Code "P00000" means success: result code 1001 goes to the calling screen and
                // this screen closes.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("反馈成功");
                    setResult(1001);
                    finishAty();
                } else {
                    // Otherwise the server's msg is shown through TextUtil.isEmptyConvert, which
                    // receives null when parsing failed.
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(bean == null ? null : bean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                tvTitleText.setClickable(true);

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                tvTitleText.setClickable(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Repeats only the feedback post with the same URLs; the images are not uploaded
                // again.
                submit(urlString);
            }
        });
    }

    /**
     * Builds a JSON object by hand. Every value except remark passes through String.valueOf and
     * gson.toJson, which quotes and escapes it as a string. Example: {itemId=7, type=home} →
     * {"itemId":"7","type":"home"}. Key order follows HashMap iteration, which is unspecified.
     */
    private String mapToJson(Map<String, Object> map) {
        String postJson = "";
        postJson += "{";
        Gson gson = new Gson();
        Iterator iter1 = map.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry1 = (Map.Entry) iter1.next();
            // remark already holds JSON, so it is written without quotes
            if (entry1.getKey().equals("remark")) {
                postJson += "\"" + entry1.getKey() + "\":" + entry1.getValue() + ",";
            } else {
                postJson += "\"" + entry1.getKey() + "\":" + gson.toJson(String.valueOf(entry1.getValue())) + ",";
            }
        }
        // submit always puts at least three keys, so the last character here is a trailing comma.
        postJson = postJson.substring(0, postJson.length() - 1);
        postJson += "}";
        return postJson;
    }

    @Override
    protected void onDestroy() {
        // Cancels both tagged requests when the screen is destroyed. The isFinishing checks cover
        // callbacks that still arrive.
        super.onDestroy();
        OkGoUtils.getInstance().cancel("POST_FILES");
        OkGoUtils.getInstance().cancel("GET_INFORMATION_FEEDBACK");
    }
}
