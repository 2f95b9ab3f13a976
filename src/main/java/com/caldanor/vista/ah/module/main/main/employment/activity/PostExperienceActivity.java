/*
 * Lets the user publish an experience post made of a text body, one category tag and up to nine
 * pictures. initView builds the picture grid and calls initTagData, which fetches tags for the
 * current city and moduleType and draws them into the flow layout with checkPosition preselected.
 * Pictures picked in the album come back through onActivityResult into both selectList, which the
 * grid shows, and upLoadList, which holds the files to send. Submitting first uploads upLoadList
 * when it is non-empty and stores the returned paths in upPath, then calls submitData to post the
 * text, the comma-joined paths and checkTag.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.caldanor.vista.ah.core.view.PLEditText;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.PicShowAdapter;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.ExperienceTagBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 发布经历界面
 */
public class PostExperienceActivity extends BaseActivity {

    /**
     * Progress dialog shared by the upload and publish requests; after a successful upload it is
     * dismissed and shown again with a publishing message before submitData runs.
     */
    private ProgressDialog dialog;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;

    @BindView(R.id.ed_content)
    PLEditText ed_content;

    @BindView(R.id.recyclerView_pic)
    RecyclerView recyclerView_pic;

    private PicShowAdapter picShowAdapter;
    /**
     * Placeholder "add picture" tile kept as the last grid item while fewer than nine pictures are
     * chosen; its path holds the drawable id as text, and the click handler compares against that
     * path.
     */
    private LocalMedia localMediaAdd;
    /**
     * Grid data: the chosen pictures followed by localMediaAdd when there is room, so its size is
     * the picture count plus one until nine pictures are picked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Maximum number of pictures; both the count requested from the album and whether the add tile
     * stays depend on it.
     */
    private final int checkPicCount = 9;
    /**
     * Index of the tag to preselect, read from the intent; it defaults to 0, so the first fetched
     * tag is chosen.
     */
    private int checkPosition;//选中tag位置
    /**
     * Id of the selected tag, sent as "type" on publish; it stays empty if the tag request fails
     * or returns no tags.
     */
    private String checkTag = "";//选中tag
    /**
     * Rebuilt from upPath on every submit, so it only reflects the latest upload.
     */
    private String faqsImg = "";//上传返回的文件路径

    /**
     * Replaced wholesale after each successful upload and then joined into faqsImg by submitData.
     */
    private List<String> upPath = new ArrayList<>();//上传返回的所有路径
    /**
     * Files added in onActivityResult in selection order; a non-empty list makes submit upload
     * before publishing.
     */
    private List<File> upLoadList = new ArrayList<>();//上传的文件列表
    /**
     * Read from the intent; sent as "type" in the tag query and as "moduleType" in the publish
     * request.
     */
    private String moduleType = "";//模块类型

    @Override
    public int initLayout() {
        return R.layout.activity_post_experience;
    }

    @Override
    public void initView() {

        // Submit starts disabled; only the text watcher enables it.
        dialog = new ProgressDialog(mContext);
        tv_title.setText(R.string.post);
        tv_submit.setText(R.string.release);
        tv_submit.setEnabled(false);

        // moduleType must be read before initTagData runs, because the tag query puts it into its
        // parameters.
        moduleType = getIntent().getStringExtra("moduleType");
        checkPosition = getIntent().getIntExtra("checkPosition", 0);
        initTagData();

        // The add tile is created once and reused, so contains and remove on selectList can find
        // it by identity.
        localMediaAdd = new LocalMedia();
        localMediaAdd.setPath(String.valueOf(R.drawable.icon_add_pic_2));
        localMediaAdd.setPosition(-1);
        selectList.add(localMediaAdd);
        recyclerView_pic.setLayoutManager(new GridLayoutManager(mContext, 3));
        picShowAdapter = new PicShowAdapter(R.layout.layout_choose_pic, selectList);
        recyclerView_pic.setAdapter(picShowAdapter);

        // Removing a picture drops the entry at the same index from selectList and upLoadList,
        // then re-adds the add tile if the grid had been full at nine pictures with no tile.
        picShowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_remove) {
                    selectList.remove(position);
                    upLoadList.remove(position);
                    if (!selectList.contains(localMediaAdd)) {
                        selectList.add(localMediaAdd);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        picShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last item can open the album, and the count asked for is the free room:
                // with three pictures plus the tile, size is 4, position 3 is tapped, and 9 - 4 +
                // 1 = 6 more may be picked.
                if (position == (selectList.size() - 1)) {
                    // With eight pictures plus the tile, the last index is 8, which equals
                    // checkPicCount - 1, so that index can also be a real picture when nine are
                    // chosen.
                    if (position != (checkPicCount - 1)) {
                        PictureSelectorUtils.getInstance().openAlbum(PostExperienceActivity.this, (checkPicCount - selectList.size() + 1));
                    } else {
                        // At index 8 the album opens only if the item is the add tile; with nine
                        // pictures it is a photo and the tap does nothing.
                        if (String.valueOf(R.drawable.icon_add_pic_2).equals(selectList.get(position).getPath())) {
                            PictureSelectorUtils.getInstance().openAlbum(PostExperienceActivity.this, (checkPicCount - selectList.size() + 1));
                        }
                    }
                }
            }
        });
        initWatcher();
    }

    private void initWatcher() {
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button on the first non-blank text; later clearing does not disable
                // it, so submitData repeats the empty check.
                if (s.toString().trim().length() > 0) {
                    tv_submit.setEnabled(true);
                    tv_submit.setTextColor(getResources().getColor(R.color.black_353535));
                }

            }
        });
    }

    /**
     * Queries tags by city code and moduleType and, on success, inflates one clickable chip per
     * tag into flowLayout, styling the chip at checkPosition as selected and recording its id in
     * checkTag.
     */
    private void initTagData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("type", moduleType);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/queryTags", "GET_EXPERIENCE_TAG", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {

                ExperienceTagBean experienceTagBean = new Gson().fromJson(response, ExperienceTagBean.class);
                // Tags are drawn only when the response parses and its code equals the expected
                // success code; any other reply leaves the flow layout empty.
                if (experienceTagBean != null && "P00000".equals(experienceTagBean.getCode())) {
                    if (experienceTagBean.getData() != null && experienceTagBean.getData().size() > 0) {

                        final List<ExperienceTagBean.DataBean> data = experienceTagBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Inflated with flowLayout as parent but not attached, then added, so
                            // child i lines up with data index i, which the getChildAt(i) lookup
                            // relies on.
                            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_post_card_tag_item, flowLayout, false);
                            TextView tv_tag = relativeLayout.findViewById(R.id.tv_tag);
                            tv_tag.setText(data.get(i).getName());
                            // The tag id is kept on the text view, so the click handler can read
                            // it back into checkTag.
                            tv_tag.setTag(data.get(i).getId());
                            flowLayout.addView(relativeLayout);
                            TextView textView = flowLayout.getChildAt(i).findViewById(R.id.tv_tag);
                            // If checkPosition is beyond the last tag, no chip is selected and
                            // checkTag stays empty.
                            if (i == checkPosition) {
                                flowLayout.getChildAt(i).setSelected(true);
                                textView.setTextColor(getResources().getColor(R.color.red_f13232));
                                // Above API 20 the chips use outlined backgrounds; older versions
                                // use the plain gray variants, and the same split recurs in the
                                // click handler.
                                if (Build.VERSION.SDK_INT > 20) {
                                    textView.setBackgroundResource(R.drawable.sh_all_white_red_line_50);
                                } else {
                                    textView.setBackgroundResource(R.drawable.sh_all_gray_50_6);
                                }
                                checkTag = data.get(i).getId();
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.gray_999999));
                                if (Build.VERSION.SDK_INT > 20) {
                                    textView.setBackgroundResource(R.drawable.sh_all_white_gray_line_50);
                                } else {
                                    textView.setBackgroundResource(R.drawable.sh_all_gray_50);
                                }
                            }


                            // Single choice: every chip is first reset to the gray style, then the
                            // tapped one is styled red and its id becomes checkTag.
                            relativeLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                        RelativeLayout layout = (RelativeLayout) flowLayout.getChildAt(j);
                                        layout.findViewById(R.id.tv_tag).setSelected(false);
                                        TextView tv_tag = layout.findViewById(R.id.tv_tag);
                                        tv_tag.setTextColor(getResources().getColor(R.color.gray_999999));
                                        if (Build.VERSION.SDK_INT > 20) {
                                            tv_tag.setBackgroundResource(R.drawable.sh_all_white_gray_line_50);
                                        } else {
                                            tv_tag.setBackgroundResource(R.drawable.sh_all_gray_50);
                                        }
                                        layout.findViewById(R.id.iv_checked).setSelected(false);
                                    }
                                    v.findViewById(R.id.tv_tag).setSelected(true);
                                    TextView tv_tag = v.findViewById(R.id.tv_tag);
                                    tv_tag.setTextColor(getResources().getColor(R.color.red_f13232));
                                    if (Build.VERSION.SDK_INT > 20) {
                                        tv_tag.setBackgroundResource(R.drawable.sh_all_white_red_line_50);
                                    } else {
                                        tv_tag.setBackgroundResource(R.drawable.sh_all_gray_50_6);
                                    }
                                    v.findViewById(R.id.iv_checked).setSelected(true);
                                    checkTag = (String) v.findViewById(R.id.tv_tag).getTag();
                                }
                            });
                        }
                    }
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String ex) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            // A token error repeats the same tag request.
            @Override
            public void onErrorToken() {
                initTagData();
            }
        });
    }

    /**
     * Close finishes the screen; submit checks the network and then takes the upload path or goes
     * straight to publishing.
     */
    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;
            case R.id.tv_submit:
                if (NetUtils.isNetworkAvailable(mContext)) {
                    // Disabled before any request starts, so repeated taps cannot send twice; the
                    // failure paths in upLoadFile and submitData re-enable it.
                    tv_submit.setEnabled(false);
                    if (upLoadList != null && upLoadList.size() > 0) {
                        upLoadFile();
                    } else {
                        submitData();
                    }
                } else {
                    ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                }
                break;
        }
    }

    /** 上传图片 */
    private void upLoadFile() {
        // Sends all of upLoadList in one request under the "file" field; the returned paths
        // replace upPath and trigger submitData, so publishing never starts before the upload
        // succeeds.
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload", "POST_FILES", "file", upLoadList,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        // The dialog is shown only when its dialog field is null, and cancelling
                        // it cancels the request through OkGoUtils.
                        if (dialog.dialog == null) {
                            dialog.show(mContext, "上传图片中...", true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    OkGoUtils.getInstance().cancel();
                                }
                            });
                        }
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Results arriving after the activity has begun finishing are dropped
                        // without touching views.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        if (dialog != null) {
                            dialog.show(mContext, "发布中...", true, null);
                        }
                        UpLoadFileBean fileBean = new Gson().fromJson(response, UpLoadFileBean.class);
                        // Unlike the other requests, upload success is judged by the code "200"
                        // and a non-null data list.
                        if (fileBean != null && "200".equals(fileBean.getCode()) && fileBean.getData() != null) {
                            // Cleared before adding, so a repeated upload does not keep paths from
                            // an earlier attempt.
                            upPath.clear();
                            upPath.addAll(fileBean.getData());
                            submitData();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            ToastUtils.getInstance().toast("上传图片失败");
                            tv_submit.setEnabled(true);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String ex) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        tv_submit.setEnabled(true);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    // A token error repeats the whole upload unless the activity is finishing.
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        upLoadFile();
                    }
                });
    }

    /** 提交发布内容 */
    private void submitData() {

        // Text that contains emoji is rejected with a toast rather than silently stripped, and the
        // dialog and button are restored as on every early exit.
        if (EmojiFilterUtils.hasEmoji(ed_content.getText().toString().trim())) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            tv_submit.setEnabled(true);
            return;
        }
        String input = EmojiFilterUtils.filterEmoji(ed_content.getText().toString().trim());

        // Blank text stops publishing here even though the button was enabled.
        if (TextUtil.isEmpty(input)) {
            ToastUtils.getInstance().toast(getString(R.string.please_input_post_card_content));
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            tv_submit.setEnabled(true);
            return;
        }
        // Joins the uploaded paths with trailing commas; for ["a", "b"] this gives "a,b,", and the
        // substring below trims it to "a,b".
        faqsImg = "";
        for (int i = 0; i < upPath.size(); i++) {
            faqsImg = faqsImg + upPath.get(i) + ",";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("originalContent", TextUtil.isEmptyConvertNoTrim(input));
        // With no pictures faqsImg is empty, and trimming it would cut from an empty string, so it
        // is sent unchanged.
        if (TextUtil.isEmpty(faqsImg)) {
            map.put("coverPictures", faqsImg);
        } else {
            map.put("coverPictures", faqsImg.substring(0, faqsImg.length() - 1));
        }
        // checkTag is whatever chip was last selected, or the preselected one if the user never
        // tapped a chip.
        map.put("type", checkTag);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("moduleType", moduleType);

        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/share/publish", "POST_EXPERIENCE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

                // After an upload the publishing dialog is already set, so this check keeps a
                // second one from being shown over it.
                if (dialog.dialog == null) {
                    dialog.show(mContext, null, true, null);
                }
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                NormalBean normalBean = new Gson().fromJson(response, NormalBean.class);
                // On success a broadcast with this action lets other screens refresh their
                // experience lists before this screen closes.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast("提交成功");
                    Intent intentWorkerSpace = new Intent();
                    intentWorkerSpace.setAction("refresh_experience_list");
                    sendBroadcast(intentWorkerSpace);
                    finishAty();
                } else {
                    // Any other code shows the server message and leaves the screen open for
                    // another try.
                    ToastUtils.getInstance().toast(normalBean.getMsg());
                }
                tv_submit.setEnabled(true);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String ex) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("提交失败");
                tv_submit.setEnabled(true);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        }, new OkGoUtils.onErrorTokenResult() {
            // A token error re-runs submitData, which rebuilds the parameters and posts again.
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                submitData();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album results are handled; a cancelled pick leaves both lists untouched.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The tile is removed after appending and re-added only when fewer than nine pictures
            // remain: six pictures plus the tile, with three picked, gives 10 items, then 9 after
            // removal, so no tile is added.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            selectList.remove(localMediaAdd);
            if (selectList.size() != checkPicCount) {
                selectList.add(localMediaAdd);
            }
            picShowAdapter.notifyDataSetChanged();

            String path = "";
            final List<File> fileList = new ArrayList<>();
            // Each file uses the compressed path when the picker compressed it and the original
            // path otherwise; empty paths are skipped.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < localMedia.size(); i++) {
                if (localMedia.get(i).isCompressed()) {
                    path = localMedia.get(i).getCompressPath();
                } else {
                    path = localMedia.get(i).getPath();
                }
                if (!TextUtil.isEmpty(path)) {
                    File file = new File(path);
                    fileList.add(file);
                }
            }
            // Appended in the order returned, matching the order added to selectList.
            upLoadList.addAll(fileList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests by the same tag strings given to them, so no callback
        // reaches this screen's views after it is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EXPERIENCE_TAG");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_FILES");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_EXPERIENCE");
    }
}
