/*
 * Collects a text question plus up to nine pictures and posts them as feedback to a fixed server
 * address. Intent extras supply the organisation, item, type and title. Each album pick is
 * uploaded at once, and the server paths that come back are stored in upPath, which submitData
 * later joins into the request. selectList backs the picture grid: uploaded pictures come first,
 * in the same order as upPath, then pictures still uploading, then the add placeholder while fewer
 * than nine pictures are held. Both requests are cancelled by tag when the screen is destroyed.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.adapter.PicShowAdapter;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitQuestionActivity extends BaseActivity {

    @BindView(R.id.recyclerView_pic)
    RecyclerView recyclerView_pic;
    @BindView(R.id.edit_ask)
    EditText edit_ask;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.checkbox_public)
    CheckBox checkbox_public;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private PicShowAdapter picShowAdapter;
    /**
     * Items shown in the grid; the remove handler and dropUnuploadedPics keep its leading entries
     * index-aligned with upPath.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Placeholder tile that opens the album; it is found and removed by reference, so this one
     * instance must be the one added back each time.
     */
    private LocalMedia localMediaAdd;
    /**
     * Maximum number of pictures, not counting the placeholder.
     */
    private final int checkPicCount = 9;
    //是否已经输入过
    private boolean hasInput = false;
    private ProgressDialog dialog;

    private String itemId;
    private String organId;
    private String organName;
    private String userId;
    private String userName;
    private String type;
    private String title;
    private String askQuestion;

    /**
     * Server paths returned by uploads, one per uploaded picture, at the same index as that
     * picture in selectList.
     */
    private List<String> upPath = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_submit_activity;
    }

    @Override
    public void initView() {

        dialog = new ProgressDialog(mContext);

        // Intent.getStringExtra gives null for any extra the caller did not supply, and such nulls
        // go into the request map unchanged.
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        organId = getIntent().getStringExtra("organId");
        organName = getIntent().getStringExtra("organName");
        itemId = getIntent().getStringExtra("itemId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        tv_title.setText(title);

        checkbox_public.setVisibility(View.GONE);

        // Stays disabled until the text watcher sees non-blank text.
        tv_submit.setEnabled(false);

        //默认图片的LocalMedia
        localMediaAdd = new LocalMedia();
        // The placeholder carries the add icon's drawable resource id, as a string, in place of a
        // file path, with position -1.
        localMediaAdd.setPath(String.valueOf(R.drawable.icon_add_pic_2));
        localMediaAdd.setPosition(-1);
        selectList.add(localMediaAdd);
        recyclerView_pic.setLayoutManager(new GridLayoutManager(mContext, 3));
        picShowAdapter = new PicShowAdapter(R.layout.layout_choose_pic, selectList);
        recyclerView_pic.setAdapter(picShowAdapter);
        picShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a trailing placeholder opens the album; with nine pictures the last tile is
                // a picture, so nothing opens. The quota counts the placeholder in size, hence the
                // +1: two pictures plus the placeholder give 9 - 3 + 1 = 7.
                if (position == selectList.size() - 1 && selectList.get(position) == localMediaAdd) {
                    PictureSelectorUtils.getInstance().openAlbum(SubmitQuestionActivity.this,
                            checkPicCount - selectList.size() + 1);
                }
            }
        });
        picShowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_remove) {
                    // Indexes below upPath.size() are pictures whose upload finished; higher ones
                    // are still uploading or are the placeholder, so removal is refused there to
                    // keep both lists aligned.
                    if (position < upPath.size()) {
                        selectList.remove(position);
                    } else {
                        ToastUtils.getInstance().toast("图片正在上传，请稍后...");
                        return;
                    }
                    upPath.remove(position);
                    // Removing a picture from a full grid of nine leaves no placeholder, so it is
                    // appended again.
                    if (!selectList.contains(localMediaAdd)) {
                        selectList.add(localMediaAdd);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });

        edit_ask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and keeps the button disabled and grey.
                if (s.toString().trim().length() > 0) {
                    hasInput = true;
                } else {
                    hasInput = false;
                }
                if (hasInput) {
                    tv_submit.setEnabled(true);
                    tv_submit.setTextColor(getResources().getColor(R.color.black_353535));
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setTextColor(getResources().getColor(R.color.gray_cccccc));
                }
            }
        });

    }

    @OnClick({R.id.iv_close,
            R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;
            case R.id.tv_submit:
                //提交的时候过滤掉表情符号
                if (EmojiFilterUtils.hasEmoji(edit_ask.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                askQuestion = EmojiFilterUtils.filterEmoji(edit_ask.getText().toString());
                // The dialog is dismissed in the success and error callbacks of submitData.
                dialog.show(mContext, "提交中...", true, null);
                submitData();
                break;
        }
    }

    private void submitData() {
        Map<String, Object> map = new HashMap<>();
        map.put("grantOrganId", organId);
        map.put("grantOrganName", organName);
        map.put("type", type);
        // itemId is left out of the request only for the vehicle type.
        if(!"vehicle".equals(type)){
            map.put("itemId", itemId);
        }
        map.put("remark", askQuestion);
        // Only paths of finished uploads are joined, comma-separated; with no pictures this is an
        // empty string.
        map.put("imgurl", TextUtils.join(",", upPath));
        OkGoUtils.getInstance().UpJson("http://203.0.113.10:8001/tyjr-military-api/military/feedback/addInfo",
                "POST_ADD_FEED_BACK", map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String backMsg) {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        NormalBean normalBean = new Gson().fromJson(backMsg, NormalBean.class);
                        if (normalBean != null) {
                            // P00000 marks success: the server message is shown, the keyboard
                            // hidden and the screen closed. Any other code only shows the message
                            // and leaves the form open for another try. A null bean just closes
                            // the dialog.
                            if ("P00000".equals(normalBean.getCode())) {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                                //隐藏软键盘
                                KeyBoardUtils.hideSoftKeyBoard(mContext,edit_ask);
                                finishAty();
                            } else {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String backError) {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast("操作异常");
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error resends the whole request, rebuilt from the same fields;
                        // askQuestion is not reread from the text box.
                        submitData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //添加选择的图片
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    //先移除添加图片
                    selectList.remove(localMediaAdd);
                    if (selectList.size() != checkPicCount) {
                        selectList.add(localMediaAdd);
                    }
                    //刷新
                    picShowAdapter.notifyDataSetChanged();

                    List<File> fileList = new ArrayList<>();
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Each picked item is uploaded from its compressed file when it has one,
                        // otherwise from its original path.
                        if (localMedia.get(i).isCompressed()) {
                            String filePath = localMedia.get(i).getCompressPath();
                            File file = new File(filePath);
                            fileList.add(file);
                        } else {
                            String filePath = localMedia.get(i).getPath();
                            File file = new File(filePath);
                            fileList.add(file);
                        }
                    }
                    dialog.show(mContext, "上传图片中...", true, null);
                    // Only the newly picked files are uploaded; their server paths are appended to
                    // upPath when the response arrives.
                    upLoadFile(fileList);
                    break;
            }
        }
    }

    private void upLoadFile(final List<File> fileList) {
        // Sends the files under the field name file and the tag POST_FILES, which onDestroy
        // cancels.
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload",
                "POST_FILES",
                "file",
                fileList,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String backMsg) {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        UpLoadFileBean bean = new Gson().fromJson(backMsg, UpLoadFileBean.class);
                        // A response counts as success only with code 200 and a non-null data
                        // list. The returned paths are appended in the order given, which matches
                        // them to the pending pictures by position.
                        if (bean != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                            upPath.addAll(bean.getData());
                            ToastUtils.getInstance().toast("上传图片成功");
                        } else {
                            ToastUtils.getInstance().toast("上传图片失败");
                            // On any failure the pictures that still lack a server path are taken
                            // off the grid.
                            dropUnuploadedPics();
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String backError) {
                        ToastUtils.getInstance().toast(backError + "");
                        dropUnuploadedPics();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                        dropUnuploadedPics();
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error repeats the upload with the same file list.
                        upLoadFile(fileList);
                    }
                });
    }

    /**
     * Removes the pictures that have no server path, so that selectList stays aligned with upPath,
     * and puts the placeholder back at the end.
     */
    private void dropUnuploadedPics() {
        // The placeholder comes out first so the trim counts pictures only. With upPath holding 2
        // and [u1, u2, n1, n2, add], removing add leaves 4, the loop trims to [u1, u2], and the
        // placeholder returns because 2 < 9.
        selectList.remove(localMediaAdd);
        while (selectList.size() > upPath.size()) {
            selectList.remove(selectList.size() - 1);
        }
        if (selectList.size() < checkPicCount) {
            selectList.add(localMediaAdd);
        }
        picShowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending feedback and upload requests are cancelled by their tags when the screen goes
        // away.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_ADD_FEED_BACK");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_FILES");

    }
}
