/*
 * Lets the user write and publish a notice with a title, a recipient, body text and up to nine
 * pictures. Pictures sit in the files list behind a three-column grid, plus one placeholder tile
 * that opens the album. The picker's LocalMedia list is kept in step with the grid, so pictures
 * removed in the grid are not in the selection handed to the album when it next opens. Recipients
 * come back from another screen and fill the recipient label and organId. Publishing checks the
 * inputs, then either saves at once or uploads the pictures first and passes the returned URLs to
 * the save call, keeping the progress dialog up and the button disabled until the chain ends.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileBean;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.PersonBean;
import com.caldanor.vista.ah.module.main.manager.NoticePicAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.PicBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationPublishActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_getPerson)
    ImageView ivGetPerson;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.ll_person)
    RelativeLayout llPerson;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Grid contents: picked pictures of type "pic" and, when fewer than nine are picked, the
     * placeholder of type "normal". It is given to the adapter when the adapter is built, and each
     * change here is followed by notifyDataSetChanged.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    private NoticePicAdapter picAdapter;
    /**
     * The one placeholder instance, re-added after removals and rebuilds. Its type "normal" is
     * what the click handler and the publish loop check to tell it apart from real pictures.
     */
    private PicBean normalPic;
    private RequestManager glide;
    /**
     * Request code for the album. The person picker at the recipient row is started with the same
     * literal 1001, so both results arrive under this code and are told apart only by resultCode.
     */
    private final int REQUEST_HEADER = 1001;
    /**
     * The picker's last selection. It is handed back to the album on each open and replaced by
     * each album result.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Recipient id or ids sent as forOrganId. It is set only from picker results, so publishing is
     * blocked while it is empty even if the label shows text.
     */
    private String organId = "";


    @Override
    public int initLayout() {
        return R.layout.activity_information_notice_publish;
    }

    @Override
    public void initView() {
        tvTitle.setText("发布通知");
        tvRight.setText("发布");
        mPersonBeans = new ArrayList<>();
        llPerson.setVisibility(View.VISIBLE);
        glide = Glide.with(this);
        normalPic = new PicBean();
        normalPic.setType("normal");
        normalPic.setFile(new File(""));
        files.add(normalPic);
        dialog = new ProgressDialog(this);
        picAdapter = new NoticePicAdapter(R.layout.item_notice_pic, files, glide, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);
        // Only the placeholder reacts to a tap. It opens the album with a limit of 9 and the
        // current selection.
        picAdapter.setOnItemClickListener((adapter1, view, position) -> {
            PicBean picBean = files.get(position);
            if ("normal".equals(picBean.getType())) {
                PictureSelectorUtils.getInstance().openAlbum(this,
                        9, false, REQUEST_HEADER, localMedias);
            }
        });
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Removing a tile means the grid is below nine, so the placeholder is put back at
                // the end if it was missing.
                if (id == R.id.pic_close) {
                    PicBean picBean = files.get(position);
                    files.remove(picBean);
                    String path = picBean.getFile().getPath();
                    //显示添加按钮
                    if (!files.contains(normalPic)) {
                        files.add(normalPic);
                    }
                    picAdapter.notifyDataSetChanged();
                    // Drops the first LocalMedia whose path matches the removed file, so the next
                    // album open does not preselect it again.
                    for (int i = 0; i < localMedias.size(); i++) {
                        LocalMedia localMedia = localMedias.get(i);
                        if (localMedia.getPath().equals(path)) {
                            localMedias.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_person, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_person:
                // Military workers pick individual people and managers pick an agency. Any other
                // role gets no picker.
                if (Utils.isMilitaryWorker(this)) {
                    Bundle bundle = new Bundle();
                    // The current selection goes to the picker so it can show who is already
                    // chosen.
                    bundle.putSerializable("selected", mPersonBeans);
                    Intent intent = new Intent(this, PublishAddPersonActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                } else if (Utils.isManager(this)) {
                    startAtyForResult(ChoiceSendAgencyActivity.class);
                }
                break;
            case R.id.tv_right:
                // Checks run in this order and stop at the first failure, each with its own toast:
                // network, title, recipient label, body, emoji, then organId.
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.check_net_setting));
                    return;
                }
                String title = etTitle.getText().toString();
                if (TextUtil.isEmpty(title)) {
                    ToastUtils.getInstance().toast("请输入通知标题");
                    return;
                }
                String person = tvPerson.getText().toString();
                if (TextUtil.isEmpty(person)) {
                    ToastUtils.getInstance().toast("请选择接收人");
                    return;
                }
                // Newline characters are removed before the empty check and before sending. For
                // example "a\nb" becomes "ab", and a body made only of line breaks counts as
                // empty.
                String content = edInput.getText().toString().replaceAll("\\n", "");
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().toast("请输入通知内容");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(content)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (TextUtil.isEmpty(organId)) {
                    ToastUtils.getInstance().toast("请选择接收机构");
                    return;
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                }
                // From here the button stays disabled. Only the request callbacks enable it again,
                // which blocks a second publish while one is running.
                dialog.show(mContext, "", true, null);
                tvRight.setClickable(false);

                // Collects real picture files and skips the placeholder. With none, the upload
                // step is skipped and the save is sent with an empty URL list.
                ArrayList<File> fileList = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    PicBean picBean = files.get(i);
                    if (!"normal".equals(picBean.getType())) {
                        fileList.add(picBean.getFile());
                    }
                }
                if (fileList.size() == 0) {
                    publishNotice(new ArrayList<>(), title, content);
                } else {
                    upLoadFile(fileList, title, content);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under any other request code are ignored here.
        if (requestCode == REQUEST_HEADER) {
            if (resultCode == Activity.RESULT_OK) {
                // 图片选择结果回调
                localMedias = PictureSelector.obtainMultipleResult(data);

                if (localMedias != null && localMedias.size() != 0) {
                    // The grid is rebuilt from the picker's full selection, not appended to. For
                    // example, 3 picked gives 3 pictures plus the placeholder, 4 tiles. 9 picked
                    // gives 9 tiles with no placeholder.
                    files.clear();
                    for (int i = 0; i < localMedias.size(); i++) {
                        LocalMedia localMedia = localMedias.get(i);
                        String path = localMedia.getPath();
                        File file = new File(path);
                        PicBean picBean = new PicBean();
                        picBean.setFile(file);
                        picBean.setType("pic");
                        if (!files.contains(picBean)) {
                            files.add(picBean);
                        }
                    }
                    //控制显示添加按钮
                    if (files.size() != 9) {
                        files.add(normalPic);
                    }
                    picAdapter.notifyDataSetChanged();
                }

            }else if(resultCode==REQUEST_HEADER){
                String names = data.getStringExtra("names");
                String ids = data.getStringExtra("ids");
                tvPerson.setText(names);
                organId = ids;
                tvPerson.setTextColor(getResources().getColor(R.color.black_283342));
            } else if (resultCode == 1006) {
                data.getStringExtra("organCode");
                String organName = data.getStringExtra("organName");
                organId = data.getStringExtra("organId");
                tvPerson.setText(organName);
                tvPerson.setTextColor(getResources().getColor(R.color.black_283342));
            } else if (resultCode == 10001 && data != null) {
                LogUtils.e("flag", "onActivityResult: 军休人员选择");
                String name = "";
                if (data != null) {
                    mPersonBeans = (ArrayList<PersonBean>) data.getSerializableExtra("data");
                }
                if (mPersonBeans != null) {
                    for (int i = 0; i < mPersonBeans.size(); i++) {
                        PersonBean personBean = mPersonBeans.get(i);
                        if (i == 0) {
                            name = personBean.getPersonName();
                            organId = personBean.getId();
                        } else {
                            name = String.format("%s,%s", name, personBean.getPersonName());
                            organId = String.format("%s,%s",organId,personBean.getId());
                        }
                    }
                }
                tvPerson.setText(name);
                tvPerson.setTextColor(getResources().getColor(R.color.black_283342));
            }
        }

    }

    /**
     * Sends the save request. The picture URLs, title, body and organId go as a form map. On
     * success it sets result 1003 and closes. Otherwise the dialog is dismissed and the button
     * enabled again.
     */
    private void publishNotice(List<String> imageUrl, String title, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        String imgUrls = "";
        // Joins the URLs with commas and no trailing comma. For example ["u1","u2"] gives "u1,u2",
        // and an empty list gives "".
        for (int i = 0; i < imageUrl.size(); i++) {
            if (i != imageUrl.size() - 1) {
                imgUrls = imgUrls + imageUrl.get(i) + ",";
            } else {
                imgUrls = imgUrls + imageUrl.get(i);
            }
        }
        map.put("imgUrls", imgUrls);
        //接收人或接收机构的Id，两者共用此字段
        map.put("forOrganId", organId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-manager-api/manager/workNotice/save", "MANAGER_NOTICE_SAVE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, result -> {
            // Each callback returns early once the screen is finishing, so nothing touches the
            // dialog or the views then.
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            tvRight.setClickable(true);
            NormalBean bean = null;
            try {
                // A parse error leaves bean null, which ends in the failure toast.
                bean = new Gson().fromJson(result, NormalBean.class);
            } catch (Exception e) {

            }
            // Only the code "P00000" counts as success. Any other code or an unparsable reply
            // shows the failure toast and keeps the screen open.
            if (bean != null && "P00000".equals(bean.getCode())) {
                ToastUtils.getInstance().toast("发布成功");
                setResult(1003);
                finish();
            } else {
                ToastUtils.getInstance().toast("发布失败");
            }
        }, errMsg -> {
            if (isFinishing()) {
                return;
            }
            tvRight.setClickable(true);
            if (dialog != null) {
                dialog.dialogDismiss();
            }
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            tvRight.setClickable(true);
        }, () -> {
            if (isFinishing()) {
                return;
            }
            publishNotice(imageUrl, title, content);
        });

    }

    /**
     * Uploads all picture files in one request under the "file" field. A good reply is passed
     * straight to publishNotice, so the dialog and the disabled button carry over into the save.
     */
    private void upLoadFile(List<File> files, String title, String content) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload", "POST_FILES", "file", files, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, result -> {
            if (isFinishing()) {
                return;
            }
            UpLoadFileBean bean = null;
            try {
                bean = new Gson().fromJson(result, UpLoadFileBean.class);
            } catch (Exception e) {

            }
            // The upload counts as failed if the reply cannot be parsed, its code is not "200", or
            // it has no data. The chain stops there and the button is enabled again.
            if (bean == null || !"200".equals(bean.getCode()) || bean.getData() == null) {
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvRight.setClickable(true);
                ToastUtils.getInstance().toast("上传图片失败");
            } else {
                publishNotice(bean.getData(), title, content);
            }
        }, errMsg -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            tvRight.setClickable(true);

        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            tvRight.setClickable(true);

        }, () -> {
            if (isFinishing()) {
                return;
            }
            upLoadFile(files, title, content);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending upload by its tag, so its callbacks do not run after the screen is
        // gone.
        OkGoUtils.getInstance().cancel("POST_FILES");
    }

    /**
     * People chosen in the person picker. It starts empty in initView, is sent to the picker as
     * "selected", and is replaced by each picker result.
     */
    private ArrayList<PersonBean> mPersonBeans;
}
