/*
 * Collects a visit record (start time, up to 500 characters of text and up to nine pictures) and
 * posts it to one of two addInfo endpoints, one for ordinary visits and one for video visits
 * chosen by the isVideo extra. initView reads the intent extras and wires the text counter and the
 * picture grid. The album result rebuilds files, the list the grid shows. Tapping 发布 validates the
 * form, shows the progress dialog and then either posts at once or first uploads the pictures,
 * whose returned strings publish joins with semicolons. The dialog and the disabled publish button
 * stay that way across the upload-then-publish chain until a final callback restores them.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.AppManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileBean;
import com.caldanor.vista.ah.module.main.manager.NoticePicAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.PicBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 走访记录 添加
 */
public class VisitingAddActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Person identity taken from the intent in initView; getVideoInfo can overwrite idCard and
     * cadreName from its response, and the ordinary publish path requires idCard and cadreName to
     * be non-empty.
     */
    private String idCard;
    private String cadreName;
    private String cadreId;

    /**
     * Entries shown in the picture grid: the chosen pictures plus, while fewer than nine are
     * chosen, the normalPic add slot. It is changed in place and then
     * picAdapter.notifyDataSetChanged is called.
     */
    private ArrayList<PicBean> files = new ArrayList<>();
    /**
     * Marker entry of type "normal" with an empty-path File; the item click handler treats it as
     * the add slot, and the publish step skips it when collecting files.
     */
    private PicBean normalPic;
    private NoticePicAdapter picAdapter;
    private RequestManager glide;
    /**
     * Request code for the album; onActivityResult compares against the literal 1001, so both must
     * stay equal.
     */
    private final int REQUEST_HEADER = 1001;
    /**
     * Current album selection, kept in step with files by path: the delete handler removes the
     * matching entry, and onActivityResult replaces the whole list.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Pattern shared by the default start time and the time picker; the video branch formats with
     * the same pattern through fromLongToDate.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Start time sent as visitTime; it is never empty after initView because both branches assign
     * it.
     */
    private String visitingTime;
    private String visitEndTime;
    private long startTime;
    private long endTime;


    /**
     * Chooses the video flow: times come from the startTime and endTime extras and cannot be
     * edited, publish targets the hwvisit endpoint, and the identity check before publishing is
     * skipped.
     */
    private boolean isVideo;
    /**
     * Query values for getVideoInfo; this class never assigns them.
     */
    private String fromAccount;
    private String toAccount;
    private String roomId;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;

    @Override
    public int initLayout() {
        return R.layout.activity_visiting_add;
    }

    /**
     * Runs once when the view is set up and reads every intent extra the screen depends on, so
     * callers must supply idCard, cadreName and cadreId, or isVideo with startTime, endTime and
     * personId.
     */
    @Override
    public void initView() {
        tvTitle.setText("添加走访记录");
        tvRight.setText("发布");
        tvRight.setTextColor(getResources().getColor(R.color.gray_666666));

        idCard = getIntent().getStringExtra("idCard");
        cadreName = getIntent().getStringExtra("cadreName");
        cadreId = getIntent().getStringExtra("cadreId");

        isVideo = getIntent().getBooleanExtra("isVideo", false);
        if (isVideo) {
            // A missing extra yields 0, which formats as the epoch instant in the device's time
            // zone.
            startTime = getIntent().getLongExtra("startTime", 0);
            endTime = getIntent().getLongExtra("endTime", 0);
            visitingTime = fromLongToDate("yyyy-MM-dd HH:mm:ss", startTime);
            visitEndTime = fromLongToDate("yyyy-MM-dd HH:mm:ss", endTime);
            tvTime.setText("开始时间：" + visitingTime);
            tvTime.setTextColor(getResources().getColor(R.color.black_1e1e1e));
            tvTime.setClickable(false);
        } else {
            // Defaults the ordinary visit time to now; the user may move it earlier through the
            // picker.
            visitingTime = myFormat.format(new Date());
            tvTime.setText(visitingTime);
            tvTime.setTextColor(getResources().getColor(R.color.black_1e1e1e));
        }


        // Only updates the counter and never blocks input; the 500 limit is enforced when
        // publishing.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters including newlines, while the publish check strips
                // newlines first. For "ab\ncd" the counter shows 5/500, but the validated length
                // is 4.
                tvNum.setText(s.length() + "/500");
                if (s.length() > 500) {
                    tvNum.setTextColor(getResources().getColor(R.color.redPrimary));
                } else {
                    tvNum.setTextColor(getResources().getColor(R.color.gray_666666));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        glide = Glide.with(this);
        // Seeds the grid with the add slot so an empty selection still shows one tappable cell.
        normalPic = new PicBean();
        normalPic.setType("normal");
        normalPic.setFile(new File(""));
        files.add(normalPic);

        dialog = new ProgressDialog(this);
        picAdapter = new NoticePicAdapter(R.layout.item_notice_pic, files, glide, this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);

        // Only the add slot reacts to a tap; tapping a chosen picture does nothing here.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicBean picBean = files.get(position);
                if ("normal".equals(picBean.getType())) {
                    // The 9 passed here matches the size check in onActivityResult that hides the
                    // add slot at nine pictures. The result arrives in onActivityResult under
                    // REQUEST_HEADER.
                    PictureSelectorUtils.getInstance().openAlbum(VisitingAddActivity.this, 9, false, REQUEST_HEADER, localMedias);
                }
            }
        });
        // Deleting a picture removes it from files and also from localMedias by path, so a later
        // album result does not bring it back.
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.pic_close) {
                    PicBean picBean = files.get(position);
                    files.remove(picBean);
                    String path = picBean.getFile().getPath();
                    // At nine pictures there is no add slot, so removing one must restore it. For
                    // example, nine pictures become eight plus the slot, ten entries minus one.
                    if (!files.contains(normalPic)) {
                        files.add(normalPic);
                    }
                    picAdapter.notifyDataSetChanged();
                    // Only the first LocalMedia with a matching path is removed, and the loop
                    // breaks right away because removing shifts the indices.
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

    /**
     * Arms the leave-confirmation toast shared by the back icon and onBackPressed. It is never
     * reset, so only the first back attempt in the activity's lifetime is intercepted.
     */
    private boolean isFirstClick = true;

    /**
     * Formats epoch milliseconds in the device's default time zone, using a new SimpleDateFormat
     * on every call.
     */
    public static String fromLongToDate(String format, Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(time);
        return sdf.format(date);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (isFirstClick) {
                    isFirstClick = false;
                    ToastUtils.getInstance().toast("再次点击退出编辑");
                    return;
                }
                finishAty();
                break;
            case R.id.tv_time:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // The time can only change through this picker, which the video branch disables by
                // making tvTime unclickable.
                PickerViewUtils.showTimePicker(mContext, "选择开始时间", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        Calendar selectData = Calendar.getInstance();
                        selectData.setTime(date);
                        Calendar currentData = Calendar.getInstance();
                        // Accepts only moments strictly before now. A later pick shows the toast
                        // and leaves visitingTime and the label unchanged.
                        if (selectData.before(currentData)) {//小于当前时间
                            visitingTime = myFormat.format(date);
                            tvTime.setText(visitingTime);
                            tvTime.setTextColor(getResources().getColor(R.color.black_1e1e1e));
                        } else {
                            ToastUtils.getInstance().toast("走访时间不能大于当前时间");
                        }
                    }
                }, new boolean[]{true, true, true, true, true, true}, Calendar.getInstance());
                break;
            // The checks run in a fixed order and each returns on the first failure with a toast,
            // so nothing is sent and the button stays enabled.
            case R.id.tv_title_text:
                if (TextUtil.isEmpty(visitingTime)) {
                    ToastUtils.getInstance().toast("请选择走访时间");
                    return;
                }
                // Newlines are removed before the length and emoji checks, and this stripped text
                // is also what gets sent as content.
                String info = etInfo.getText().toString().replaceAll("\\n", "");
                if (info.length() < 2) {
                    ToastUtils.getInstance().toast("走访内容至少填写两个字");
                    return;
                }
                if (info.length() > 500) {
                    ToastUtils.getInstance().toast("走访内容不多于500个字");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(info)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                // Video records carry no idCard or cadreName, so only ordinary visits need the
                // identity from the intent.
                if (!isVideo && (TextUtils.isEmpty(idCard) || TextUtil.isEmpty(cadreName))) {
                    ToastUtils.getInstance().toast("获取人员信息失败");
                    return;
                }
                // Disabled to block double submission. Every failure path in upLoadFile and
                // publish re-enables it, and a successful publish finishes the activity.
                tvRight.setClickable(false);

                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                }
                dialog.show(this, "", true, null);

                // Skips the add slot so only real picture files are uploaded.
                ArrayList<File> fileList = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    PicBean picBean = files.get(i);
                    if (!"normal".equals(picBean.getType())) {
                        File file = picBean.getFile();
                        fileList.add(file);
                    }
                }
                // With no pictures the upload is skipped and an empty list is published, which
                // becomes an empty contentImg.
                if (fileList.size() == 0) {
                    publish(new ArrayList<>(), info, visitingTime);
                } else {
                    upLoadFile(fileList, info, visitingTime);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds files from the returned selection instead of appending to it. An empty or null
        // result returns early and leaves the grid as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            localMedias = PictureSelector.obtainMultipleResult(data);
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
                if (!files.contains(picBean)) {
                    files.add(picBean);
                }
            }
            // Adds the add slot back below the limit. Three picks give four entries, while nine
            // picks give nine entries and no add tile.
            if (files.size() != 9) {
                files.add(normalPic);
            }
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the video visit details and, when the response code is "P00000" and data is present,
     * replaces visitingTime, idCard and cadreName. It then shows the end time and the call
     * duration and locks the start-time label.
     */
    private void getVideoInfo() {
        String url = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getSpInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromAccount", fromAccount);
        params.put("toAccount", toAccount);
        params.put("roomno", roomId);
        OkGoUtils.getInstance().Get(url, "MANAGER_VISIT_INFO", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String res) {
                // The callbacks may arrive after the activity is closing, so they return before
                // touching any views.
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();

                VideoVisitingBean visitingBean = null;
                try {
                    visitingBean = new Gson().fromJson(res, VideoVisitingBean.class);
                } catch (Exception e) {
                }
                if (visitingBean != null && "P00000".equals(visitingBean.getCode())) {
                    if (visitingBean.getData() != null) {
                        visitingTime = visitingBean.getData().getVisitStartTime();
                        idCard = visitingBean.getData().getIdCard();
                        cadreName = visitingBean.getData().getCadreName();
                        tvTime.setText("开始时间：" + visitingTime);
                        tvTime.setTextColor(getResources().getColor(R.color.black_1e1e1e));
                        tvTime.setClickable(false);

                        tvEndTime.setText("结束时间：" + visitingBean.getData().getVisitEndTime());
                        tvEndTime.setVisibility(View.VISIBLE);
                        tvEndTime.setClickable(false);
                        tvVideoDuration.setVisibility(View.VISIBLE);

                        tvVideoDuration.setText("通话始长：" + visitingBean.getData().getCallTimeDesc());
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // A network failure shows the base activity's retry layout, and tapping it repeats
                // the whole request.
                showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        getVideoInfo();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            // A token error repeats the same request; the body has no retry limit.
            @Override
            public void onErrorToken() {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                getVideoInfo();
            }
        });
    }

    /**
     * Sends the record. contentImg is the list of strings returned by the upload, or empty when
     * there are no pictures.
     */
    private void publish(List<String> contentImg, String content, String visitTime) {
        String url;
        String TAG;
        Map<String, Object> params = new HashMap<>();
        String images = "";
        // Joins with semicolons and no trailing separator: ["a","b","c"] gives "a;b;c", one item
        // gives "a", and an empty list gives "".
        for (int i = 0; i < contentImg.size(); i++) {
            if (i != contentImg.size() - 1) {
                images += contentImg.get(i) + ";";
            } else {
                images += contentImg.get(i);
            }
        }

        // Both branches use the same tag, which onDestroy cancels. The video branch reads the
        // visitingTime and visitEndTime fields and ignores the visitTime argument.
        if (isVideo) {
            url = "http://203.0.113.10:8001/tyjr-manager-api/manager/hwvisit/addInfo";
            TAG = "MANAGER_VISITING_SABE";
            params.put("visitTime", visitingTime);
            params.put("visitTimeEnd", visitEndTime);
            // Read straight from the intent at send time; it is not stored in initView.
            params.put("conferenceAccount", getIntent().getStringExtra("personId"));
        } else {
            url = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/addInfo";
            TAG = "MANAGER_VISITING_SABE";
            params.put("idCard", idCard);
            params.put("cadreName", cadreName);
            params.put("cadreId", cadreId);
            params.put("visitTime", visitTime);
        }
        // content and contentImg are sent for both kinds of record.
        params.put("content", content);
        params.put("contentImg", images);
        OkGoUtils.getInstance().POST(url, TAG, null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String res) {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tvRight.setClickable(true);
                NormalBean publishBean = null;
                try {
                    publishBean = new Gson().fromJson(res, NormalBean.class);
                } catch (Exception e) {
                }
                // Only code "P00000" counts as success. An unparsable body leaves publishBean null
                // and falls into the failure toast, with the button already re-enabled above.
                if (publishBean != null && "P00000".equals(publishBean.getCode())) {
                    ToastUtils.getInstance().toast("添加成功");
                    Activity activity = AppManager.getInstance().currentActivity();
                    String activityName = activity.getClass().getSimpleName();
                    // Result code 1003 is set for every ordinary visit. For a video visit it is
                    // set only when the activity AppManager reports as current is
                    // VisitingListActivity or PersonalVisitingListActivity.
                    if (!isVideo || "VisitingListActivity".equals(activityName + "") || "PersonalVisitingListActivity".equals(activityName)) {
                        setResult(1003);
                    }
                    finishAty();
                } else {
                    ToastUtils.getInstance().toast("添加失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                tvRight.setClickable(true);
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                tvRight.setClickable(true);
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            // The token-error retry passes the visitingTime field, not the visitTime argument, and
            // keeps the dialog showing.
            @Override
            public void onErrorToken() {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                publish(contentImg, content, visitingTime);
            }
        });
    }


    /**
     * First step when pictures exist. It uploads all files under the form field "file" and, on
     * success, hands the returned strings to publish, so the dialog stays up across both requests.
     */
    private void upLoadFile(final List<File> optionsImgFiles, final String content, final String visitTime) {
        if (dialog == null) dialog = new ProgressDialog(mContext);
        String url = "http://203.0.113.10:8001/tyjr-oss/mongoGridFs/files/upload";
        String TAG = "POST_FILES";
        OkGoUtils.getInstance().UPLOAD(url, TAG, "file", optionsImgFiles, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String res) {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                UpLoadFileBean upLoadFileBean = null;
                try {
                    upLoadFileBean = new Gson().fromJson(res, UpLoadFileBean.class);
                } catch (Exception e) {
                }
                // This endpoint reports success as code "200", unlike "P00000" for addInfo. A
                // missing data list counts as failure.
                if (upLoadFileBean != null && "200".equals(upLoadFileBean.getCode()) && upLoadFileBean.getData() != null) {
                    publish(upLoadFileBean.getData(), content, visitTime);
                } else {
                    ToastUtils.getInstance().toast("上传图片失败");
                    tvRight.setClickable(true);
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                tvRight.setClickable(true);
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                tvRight.setClickable(true);
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            // Retries with the same files and arguments, while the button stays disabled and the
            // dialog stays up.
            @Override
            public void onErrorToken() {
                if (VisitingAddActivity.this.isFinishing()) {
                    return;
                }
                upLoadFile(optionsImgFiles, content, visitTime);
            }
        });
    }

    /**
     * Cancels the upload and publish requests by tag so their callbacks stop after the screen is
     * gone; the isFinishing guards cover callbacks already queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("POST_FILES");
        OkGoUtils.getInstance().cancel("MANAGER_VISITING_SABE");
    }

    /**
     * Static, so it is shared by every instance and starts at class-load time.
     */
    private static long lastClickTime = System.currentTimeMillis();
    public static final int MIN_DELAY_TIME = 100;

    /**
     * Reports whether it was called within 100 ms of the previous call and always records the
     * current time. Calls at 1000 and 1050 return true for the second call, and a call at 1200
     * then returns false.
     */
    public static boolean isFastBack() {
        boolean flag;
        long curTime = System.currentTimeMillis();
        flag = (curTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = curTime;
        return flag;
    }

    /**
     * The system back key uses the same one-time confirmation as the back icon, so either one
     * spends the isFirstClick flag.
     */
    @Override
    public void onBackPressed() {
        if (isFirstClick) {
            isFirstClick = false;
            ToastUtils.getInstance().toast("再次点击退出编辑");
            return;
        }
        super.onBackPressed();
    }
}
