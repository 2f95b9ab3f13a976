/*
 * Edits the basic section of a resume and saves it to a server. initView copies the current values
 * from the launching Intent into string fields, shows each one or a grey placeholder, and starts
 * two requests that load the marriage and political-status choice lists. Taps then change those
 * fields through pickers, through MyResumeEditActivity (results arrive in onActivityResult), or
 * through an album pick that uploads a cropped avatar. Save posts everything in one request,
 * broadcasts a refresh and closes. Display labels and the codes sent to the server are kept in
 * separate fields, so each picker must update both, and the two list requests must return before
 * their pickers can open.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.DateUtils;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.PictureSelectorUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.core.view.dialog.NormalMessageDialog;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.UpLoadFileSingleBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.QueryByTypeBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The string fields below are the only copy of the form's state: views only display them, and
 * updateResume reads them back when saving.
 */
public class MyResumeBaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_work_day)
    TextView tvWorkDay;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_this_city)
    TextView tvThisCity;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_zhengzhi)
    TextView tvZhengzhi;
    @BindView(R.id.tv_haiwai)
    TextView tvHaiwai;
    @BindView(R.id.tv_myself)
    TextView tvMyself;
    @BindView(R.id.tv_name)
    TextView tvName;


    /**
     * A new instance is created for every avatar upload and dismissed in that upload's success or
     * error callback.
     */
    private ProgressDialog dialog;
    /**
     * These hold whatever the caller passed under the matching Intent extra key, which Android
     * returns as null when the extra is missing; they are wrapped in TextUtil.isEmptyConvert
     * wherever they are shown or sent.
     */
    private String sex = "";
    private String phone = "";
    private String name = "";
    private String photoUrl = "";
    private String birthDate = "";
    private String joinWorkDate = "";
    /**
     * Created with Glide.with(this), so image loads are tied to this activity's lifecycle.
     */
    private RequestManager glide;
    /**
     * Local path of the last successfully uploaded cropped image, shown in the header in place of
     * the returned remote URL.
     */
    private String picPath = "";
    /**
     * Request code handed to the album opener when the header is tapped.
     */
    private int REQUEST_HEADER = 1009;

    /**
     * 0 性别  1头像  2参加工作时间  3 出生年月
     */
    private int tag = 0;

    /**
     * 是否已有简历数据 如果是 保存前弹框确认
     */
    private boolean edit = false;

    /**
     * 现居城市
     */
    private String nowLive = "";
    /**
     * 户口所在地
     */
    private String accountLocation = "";
    /**
     * 电子邮箱
     */
    private String email = "";
    /**
     * 婚姻状况
     */
    private String marriage = "";
    /**
     * 政治面貌
     */
    private String politicalStatus = "";
    /**
     * 海外经历
     */
    private String overseas = "";
    /**
     * 自我评价
     */
    private String selfEvaluate = "";
    /**
     * 婚姻状况ID
     */
    private String marriageId = "";
    /**
     * 政治面貌ID
     */
    private String politicalStatusId = "";
    /**
     * 海外经历ID
     */
    private String overseasId = "";

    /**
     * Filled only by initMarriageData; while it is empty, tapping the marriage row does nothing.
     */
    private List<QueryByTypeBean.DataBean> dataMarriage = new ArrayList<>();
    /**
     * Filled only by initPoliticalStatus; while it is empty, tapping the political-status row does
     * nothing.
     */
    private List<QueryByTypeBean.DataBean> dataPoliticalStatus = new ArrayList<>();


    @Override
    public int initLayout() {
        return R.layout.activity_my_resume_base;
    }

    @Override
    public void initView() {
        // The right-hand title text is turned into the save button; its click is handled as
        // tv_title_text in onViewClicked.
        tvTitle.setText("基本资料");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_282828));
        tvTitleText.setVisibility(View.VISIBLE);

        glide = Glide.with(this);

        // These extra keys must match the ones the launching screen uses, or the field stays null
        // and shows its placeholder.
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("sex");
        photoUrl = getIntent().getStringExtra("photoUrl");
        birthDate = getIntent().getStringExtra("birthDate");
        joinWorkDate = getIntent().getStringExtra("joinWorkDate");
        phone = getIntent().getStringExtra("phone");

        nowLive = getIntent().getStringExtra("nowLive");
        accountLocation = getIntent().getStringExtra("accountLocation");
        email = getIntent().getStringExtra("email");
        marriage = getIntent().getStringExtra("marriage");
        politicalStatus = getIntent().getStringExtra("politicalStatus");
        overseas = getIntent().getStringExtra("overseas");
        selfEvaluate = getIntent().getStringExtra("selfEvaluate");

        // Each block below follows one pattern: an empty value shows a grey, non-bold placeholder,
        // and a present value is shown as is. The pickers and onActivityResult later switch the
        // text to black and bold.
        if (TextUtil.isEmpty(name)) {
            tvName.setText("请输入姓名");
            tvName.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvName, false);
        } else {
            tvName.setText(TextUtil.isEmptyConvert(name));
            edit = true;
        }

        if (TextUtil.isEmpty(sex)) {
            tvSex.setText("请选择性别");
            tvSex.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvSex, false);
        } else {
            tvSex.setText(TextUtil.isEmptyConvert(sex));
            edit = true;
        }

        if (TextUtil.isEmpty(birthDate)) {
            tvBirthday.setText("请选择出生年月");
            tvBirthday.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvBirthday, false);
        } else {
            tvBirthday.setText(TextUtil.isEmptyConvert(birthDate));
        }

        if (TextUtil.isEmpty(joinWorkDate)) {
            tvWorkDay.setText("请选择参加工作时间");
            tvWorkDay.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvWorkDay, false);
        } else {
            tvWorkDay.setText(TextUtil.isEmptyConvert(joinWorkDate));
            edit = true;
        }

        if (TextUtil.isEmpty(phone)) {
            tvPhone.setText("请输入常用联系电话");
            tvPhone.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvPhone, false);
        } else {
            tvPhone.setText(TextUtil.isEmptyConvert(phone));
            edit = true;
        }


        // With no URL the default header drawable is loaded directly; otherwise the URL is loaded
        // and the same drawable is passed as the fallback image.
        if (TextUtil.isEmpty(photoUrl)) {
            GlideShowUtils.GlidePicture(glide, R.drawable.icon_default_header_my, ivHeader);
        } else {
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(photoUrl), ivHeader, R.drawable.icon_default_header_my, true);
            edit = true;
        }


        if (TextUtil.isEmpty(nowLive)) {
            tvThisCity.setText("请选择现居住城市");
            tvThisCity.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvThisCity, false);
        } else {
            tvThisCity.setText(TextUtil.isEmptyConvert(nowLive));
            edit = true;
        }


        if (TextUtil.isEmpty(accountLocation)) {
            tvLocation.setText("请选择户口所在地");
            tvLocation.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvLocation, false);
        } else {
            tvLocation.setText(TextUtil.isEmptyConvert(accountLocation));
            edit = true;
        }

        if (TextUtil.isEmpty(email)) {
            tvEmail.setText("请输入电子邮箱");
            tvEmail.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvEmail, false);
        } else {
            tvEmail.setText(TextUtil.isEmptyConvert(email));
            edit = true;
        }


        if (TextUtil.isEmpty(marriage)) {
            tvMarriage.setText("请选择婚姻状况");
            tvMarriage.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvMarriage, false);
        } else {
            tvMarriage.setText(TextUtil.isEmptyConvert(marriage));
            edit = true;
        }


        if (TextUtil.isEmpty(politicalStatus)) {
            tvZhengzhi.setText("请选择政治面貌");
            tvZhengzhi.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvZhengzhi, false);
        } else {
            tvZhengzhi.setText(TextUtil.isEmptyConvert(politicalStatus));
            edit = true;
        }

        if (TextUtil.isEmpty(overseas)) {
            tvHaiwai.setText("请选择海外经历");
            tvHaiwai.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvHaiwai, false);
        } else {
            // overseas arrives as the code "0" or "1" and is shown as the label 无 or 有; overseasId
            // copies the raw code so that saving without touching this row sends it back
            // unchanged.
            if ("0".equals(overseas)) {
                tvHaiwai.setText("无");
            } else if ("1".equals(overseas)) {
                tvHaiwai.setText("有");
            }
            overseasId = overseas;
            edit = true;
        }

        if (TextUtil.isEmpty(selfEvaluate)) {
            tvMyself.setText("请输入自我评价");
            tvMyself.setTextColor(getResources().getColor(R.color.gray_cccccc));
            Utils.setBold(tvMyself, false);
        } else {
            tvMyself.setText(TextUtil.isEmptyConvert(selfEvaluate));
            edit = true;
        }

        // Both requests are started only after the fields above are set, because their success
        // handlers match the current marriage and political-status labels to find the matching
        // codes.
        initMarriageData();
        initPoliticalStatus();
    }


    /**
     * 初始化婚姻状况
     */
    private void initMarriageData() {
        Map<String, Object> map = new HashMap<>();
        // The type parameter selects which choice list the server returns; initPoliticalStatus
        // calls the same endpoint with a different type.
        map.put("type", "marriage");
        // The QUERY_BY_TYPE tag is shared by both list requests, so the cancel in onDestroy stops
        // them both.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/queryByType", "QUERY_BY_TYPE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // A response can arrive after the user has left the screen; the isFinishing check
                // drops it so neither state nor views are touched.
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                QueryByTypeBean bean = gson.fromJson(result, QueryByTypeBean.class);
                if (bean == null) {
                    return;
                }
                // "P00000" is the success code this endpoint and the update endpoint return. The
                // loop has no break, so the last entry whose value equals the current label sets
                // the code. For example, if marriage holds label X and an entry has value X and
                // code 20, marriageId becomes 20.
                if ("P00000".equals(bean.getCode())) {
                    // addAll appends rather than replaces, so the list grows if a success handler
                    // ever runs twice.
                    dataMarriage.addAll(bean.getData());

                    for (int i = 0; i < dataMarriage.size(); i++) {
                        if (marriage.equals(dataMarriage.get(i).getValue())) {
                            marriageId = dataMarriage.get(i).getCode();
                        }
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // Server and network errors are ignored here; the list stays empty and the marriage
            // picker will not open.
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            // A token error re-issues the same request unless the screen is finishing, and this
            // method sets no limit on the number of retries.
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                initMarriageData();
            }
        });
    }

    /**
     * 初始化政治面貌
     */
    private void initPoliticalStatus() {
        Map<String, Object> map = new HashMap<>();
        // Same flow as initMarriageData, but the "political" type fills dataPoliticalStatus and
        // derives politicalStatusId from the current label.
        map.put("type", "political");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/queryByType", "QUERY_BY_TYPE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                QueryByTypeBean bean = gson.fromJson(result, QueryByTypeBean.class);
                if (bean == null) {
                    return;
                }
                // As with marriage, the last entry whose value matches politicalStatus sets the
                // code; without a match politicalStatusId keeps its previous value.
                if ("P00000".equals(bean.getCode())) {
                    dataPoliticalStatus.addAll(bean.getData());

                    for (int i = 0; i < dataPoliticalStatus.size(); i++) {
                        if (politicalStatus.equals(dataPoliticalStatus.get(i).getValue())) {
                            politicalStatusId = dataPoliticalStatus.get(i).getCode();
                        }
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                initPoliticalStatus();
            }
        });
    }


    /**
     * All listed views route to this one handler; the switch picks the action by view id, and any
     * id without a case falls through and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_name, R.id.ll_sex, R.id.ll_birthday, R.id.ll_haiwai, R.id.ll_marriage, R.id.ll_zhengzhi, R.id.iv_header, R.id.ll_myself, R.id.ll_email, R.id.tv_title_text, R.id.ll_work_day, R.id.ll_phone, 2131297040, 2131297111})
    public void onViewClicked(View view) {
        // Used only by the rows that open MyResumeEditActivity, which receives the field kind as
        // tag, the current text as inputStr and the screen title.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_header:
                PictureSelectorUtils.getInstance().openAlbum(this, 1, true, REQUEST_HEADER);
                break;
            case R.id.tv_title_text://保存
                // When the screen started with existing data, saving first asks for confirmation
                // and calls updateResume only from the confirm button; otherwise it saves at once.
                if (edit) {
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("按照最新的编辑保存信息吗？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateResume();
                        }
                    });
                    builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(R.style.dialog_message_normal_white).show();
                } else {
                    updateResume();
                }
                break;
            // Tags 4, 5, 7 and 8 are sent to the edit screen here; its results come back in
            // onActivityResult under result codes 1001, 1002, 1006 and 1007.
            case R.id.ll_name://姓名
                map.put("tag", 4);
                map.put("inputStr", name);
                map.put("title", "姓名");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_phone://手机号码
                map.put("tag", 5);
                map.put("inputStr", phone);
                map.put("title", "常用联系电话");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
            case R.id.ll_email://电子邮箱
                map.put("tag", 7);
                map.put("inputStr", email);
                map.put("title", "电子邮箱");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;


            case R.id.ll_sex://性别:
                List<String> sexList = new ArrayList<>();
                sexList.add("男");
                sexList.add("女");
                // The picker opens on the current choice. For example, sex "女" matches index 1, so
                // curSex is 1; an empty or unmatched value keeps index 0.
                if (sexList.size() > 0) {
                    int curSex = 0;
                    if (!TextUtil.isEmpty(sex)) {
                        for (int i = 0; i < sexList.size(); i++) {
                            String indus = sexList.get(i);
                            if (sex.equals(indus)) {
                                curSex = i;
                                break;
                            }
                        }
                    }
                    PickerViewUtils.showPickerView(mContext, "性别", sexList, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String opt1tx) {
                            // Choosing a value only updates the field and the view; nothing is
                            // sent until save.
                            sex = opt1tx;
                            tag = 0;
                            tvSex.setText(sex);
                            tvSex.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvSex, true);
                        }
                    }, curSex);
                }
                break;

            case R.id.ll_marriage://婚姻状况:
                // Runs only after initMarriageData has filled the list. The picker shows labels in
                // list order, so index i in marriageList is the same entry as index i in
                // dataMarriage.
                if (dataMarriage != null && dataMarriage.size() > 0) {
                    int curMarriage = 0;
                    if (!TextUtil.isEmpty(marriage)) {
                        for (int i = 0; i < dataMarriage.size(); i++) {
                            String indus = dataMarriage.get(i).getValue();
                            if (marriage.equals(indus)) {
                                curMarriage = i;
                                break;
                            }
                        }
                    }
                    List<String> marriageList = new ArrayList<>();
                    for (int i = 0; i < dataMarriage.size(); i++) {
                        // This local name hides the marriage field only inside this loop; the
                        // field itself is not changed here.
                        String marriage = dataMarriage.get(i).getValue();
                        marriageList.add(marriage);
                    }
                    PickerViewUtils.showPickerView(mContext, "婚姻状况", marriageList, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String opt1tx) {
                            // Here marriage again refers to the field. The code is looked up by
                            // label, and the first match wins because of the break.
                            marriage = opt1tx;
                            for (int i = 0; i < dataMarriage.size(); i++) {

                                QueryByTypeBean.DataBean dataBean = dataMarriage.get(i);
                                if (opt1tx.equals(dataBean.getValue())) {
                                    marriageId = dataBean.getCode();
                                    break;
                                }
                            }
                            tvMarriage.setText(marriage);
                            tvMarriage.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvMarriage, true);
                        }
                    }, curMarriage);
                }
                break;

            case R.id.ll_zhengzhi://政治面貌:
                // Same flow as the marriage row, using dataPoliticalStatus and politicalStatusId.
                if (dataPoliticalStatus != null && dataPoliticalStatus.size() > 0) {
                    int curPoliticalStatus = 0;
                    if (!TextUtil.isEmpty(politicalStatus)) {
                        for (int i = 0; i < dataPoliticalStatus.size(); i++) {
                            String indus = dataPoliticalStatus.get(i).getValue();
                            if (politicalStatus.equals(indus)) {
                                curPoliticalStatus = i;
                                break;
                            }
                        }
                    }
                    List<String> politicalStatusList = new ArrayList<>();
                    for (int i = 0; i < dataPoliticalStatus.size(); i++) {
                        String marriage = dataPoliticalStatus.get(i).getValue();
                        politicalStatusList.add(marriage);
                    }
                    PickerViewUtils.showPickerView(mContext, "政治面貌", politicalStatusList, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String opt1tx) {
                            politicalStatus = opt1tx;
                            for (int i = 0; i < dataPoliticalStatus.size(); i++) {
                                QueryByTypeBean.DataBean dataBean = dataPoliticalStatus.get(i);
                                if (opt1tx.equals(dataBean.getValue())) {
                                    politicalStatusId = dataBean.getCode();
                                    break;
                                }
                            }
                            tvZhengzhi.setText(politicalStatus);
                            tvZhengzhi.setTextColor(getResources().getColor(R.color.black_282828));
                            Utils.setBold(tvZhengzhi, true);
                        }
                    }, curPoliticalStatus);
                }
                break;

            case R.id.ll_haiwai://海外经历:
                List<String> haiwailist = new ArrayList<>();
                haiwailist.add("无");
                haiwailist.add("有");
                // The picker offers 无 at index 0 and 有 at index 1, so the stored code "0" or "1"
                // doubles as the preselected index.
                int curHaiwai = 0;
                if (!TextUtil.isEmpty(overseas)) {
                    if ("0".equals(overseas)) {
                        curHaiwai = 0;
                        overseasId = "0";
                    } else if ("1".equals(overseas)) {
                        curHaiwai = 1;
                        overseasId = "1";
                    }
                }

                PickerViewUtils.showPickerView(mContext, "海外经历", haiwailist, new PickerViewUtils.onPickListenerOnePick() {
                    @Override
                    public void onPick(String opt1tx) {
                        overseas = opt1tx;
                        // Maps the chosen label back to the code sent on save: 无 becomes "0" and 有
                        // becomes "1".
                        if (overseas.equals("无")) {
                            //0：无 1：有
                            overseasId = "0";
                        } else if (overseas.equals("有")) {
                            overseasId = "1";
                        }
                        tvHaiwai.setText(overseas);
                        tvHaiwai.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvHaiwai, true);
                    }
                }, curHaiwai);
                break;

            case R.id.ll_birthday://生日：
                Calendar birthSelectDate = null;
                if (!TextUtil.isEmpty(birthDate)) {
                    // birthDate is stored as "year.month". The dot is escaped because split takes
                    // a regular expression, and an unescaped dot would match every character.
                    String birth[] = birthDate.split("\\.");
                    birthSelectDate = Calendar.getInstance();
                    birthSelectDate.set(Integer.valueOf(birth[0]), Integer.valueOf(birth[1]), 0);
                }
                PickerViewUtils.showTimePickerYearMonth(mContext, "出生年月", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        // Only the year (time[0]) and month (time[1]) of the picked date are used.
                        // A pick later than the current year and month is rejected: with the
                        // current month at year Y month 5, Y.6 is refused and Y.5 accepted.
                        int[] time = DateUtils.getYMD(date);
                        int thisYear = DateUtils.getThisYear();
                        int thisMonth = DateUtils.getThisMonth();
                        if (time[0] > thisYear) {
                            ToastUtils.getInstance().toast("出生年月不能晚于当前日期");
                            return;
                        } else if (time[0] == thisYear) {
                            if (time[1] > thisMonth) {
                                ToastUtils.getInstance().toast("出生年月不能晚于当前日期");
                                return;
                            }
                        }

                        // Also rejects a birth date later than an already set work start date. For
                        // example, with a join date of 2010.3, picking birth 2010.4 is refused,
                        // while 2010.3 is allowed.
                        if (!TextUtil.isEmpty(joinWorkDate)) {
                            String join[] = joinWorkDate.split("\\.");
                            int joinYear = Integer.valueOf(join[0]);
                            int joinMonth = Integer.valueOf(join[1]);
                            if (joinYear < time[0]) {
                                ToastUtils.getInstance().toast("参加工作时间不能早于出生年月");
                                return;
                            } else if (joinYear == time[0]) {
                                if (joinMonth < time[1]) {
                                    ToastUtils.getInstance().toast("参加工作时间不能早于出生年月");
                                    return;
                                }
                            }
                        }

                        // Built by plain concatenation, so the month has no leading zero: year
                        // 1990 month 3 becomes "1990.3". The split above depends on this format.
                        birthDate = time[0] + "." + time[1];
                        tag = 3;
                        tvBirthday.setText(birthDate);
                        tvBirthday.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvBirthday, true);
                    }
                }, birthSelectDate);

                break;

            case R.id.ll_work_day://参加工作时间
                Calendar joinSelectDate = null;
                if (!TextUtil.isEmpty(joinWorkDate)) {
                    String join[] = joinWorkDate.split("\\.");
                    joinSelectDate = Calendar.getInstance();
                    joinSelectDate.set(Integer.valueOf(join[0]), Integer.valueOf(join[1]), 0);
                }
                // Mirrors the birthday picker: it rejects dates after the current month and dates
                // before the stored birth date.
                PickerViewUtils.showTimePickerYearMonth(mContext, "参加工作时间", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        int[] time = DateUtils.getYMD(date);
                        int thisYear = DateUtils.getThisYear();
                        int thisMonth = DateUtils.getThisMonth();
                        if (time[0] > thisYear) {
                            ToastUtils.getInstance().toast("参加工作时间不能晚于当前日期");
                            return;
                        } else if (time[0] == thisYear) {
                            if (time[1] > thisMonth) {
                                ToastUtils.getInstance().toast("参加工作时间不能晚于当前日期");
                                return;
                            }
                        }

                        if (!TextUtil.isEmpty(birthDate)) {
                            // Despite the join naming, these values are the year and month parsed
                            // from birthDate.
                            String join[] = birthDate.split("\\.");
                            int joinYear = Integer.valueOf(join[0]);
                            int joinMonth = Integer.valueOf(join[1]);
                            if (time[0] < joinYear) {
                                ToastUtils.getInstance().toast("参加工作时间不能早于出生年月");
                                return;
                            } else if (time[0] == joinYear) {
                                if (time[1] < joinMonth) {
                                    ToastUtils.getInstance().toast("参加工作时间不能早于出生年月");
                                    return;
                                }
                            }
                        }

                        // Stored in the same unpadded "year.month" form as birthDate, since each
                        // picker parses the other's value.
                        joinWorkDate = time[0] + "." + time[1];
                        tag = 2;
                        tvWorkDay.setText(joinWorkDate);
                        tvWorkDay.setTextColor(getResources().getColor(R.color.black_282828));
                        Utils.setBold(tvWorkDay, true);
                    }
                }, joinSelectDate);
                break;

            case R.id.ll_myself://自我评价
                map.put("tag", 8);
                map.put("inputStr", selfEvaluate);
                map.put("title", "自我评价");
                startAtyForResult(MyResumeEditActivity.class, map);
                break;
        }
    }

    /**
     * 修改简历
     */
    private void updateResume() {
        // Sends the whole profile in one POST. The expectation, education and salary keys are
        // always empty strings from this screen.
        Map<String, Object> map = new HashMap<>();
        map.put("name", TextUtil.isEmptyConvert(name));
        map.put("photoUrl", TextUtil.isEmptyConvert(photoUrl));
        map.put("sex", TextUtil.isEmptyConvert(sex));
        map.put("birthDate", TextUtil.isEmptyConvert(birthDate));
        map.put("joinWorkDate", TextUtil.isEmptyConvert(joinWorkDate));
        map.put("expectPositionId", "");
        map.put("expectPosition", "");
        map.put("expectIndustryCode", "");
        map.put("expectIndustry", "");
        map.put("cantCode", "");
        map.put("cantName", "");
        map.put("school", "");
        map.put("education", "");
        map.put("eduNature", "");
        map.put("profession", "");
        map.put("eduStartYear", "");
        map.put("eduEndYear", "");
        map.put("salaryRange", "");
        map.put("salaryRangeId", "");
        map.put("phone", TextUtil.isEmptyConvert(phone));
        map.put("selfEvaluate", TextUtil.isEmptyConvert(selfEvaluate));
        map.put("email", TextUtil.isEmptyConvert(email));
        // The codes are sent, not the labels; if the code was never resolved, the field's current
        // Id value is sent.
        map.put("marriage", TextUtil.isEmptyConvert(marriageId));
        map.put("politicalStatus", TextUtil.isEmptyConvert(politicalStatusId));
        map.put("overseas", TextUtil.isEmptyConvert(overseasId));


        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/support/update", "UPDATE_RESUME", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                NormalBean bean = gson.fromJson(result, NormalBean.class);
                if (bean == null) {
                    return;
                }
                // On success the server message is shown, a "refresh_my_resume" broadcast tells
                // listening screens to reload, and the screen then closes; the broadcast is sent
                // before finishing.
                if ("P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(bean.getMsg()));
                    Intent intentResume = new Intent();
                    intentResume.setAction("refresh_my_resume");
                    sendBroadcast(intentResume);
                    finishAty();
                } else {
                    // On a server-side failure only the message is shown and the screen stays open
                    // with the edits intact.
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(bean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            // A token error repeats the save with the same field values, unless the screen is
            // finishing.
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                updateResume();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, not requestCode: RESULT_OK carries the album selection, and
        // the numeric codes carry text returned from MyResumeEditActivity.
        switch (resultCode) {
            case RESULT_OK:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and it is uploaded only if it was cropped;
                // an uncropped pick is ignored.
                if (selectList.get(0).isCut()) {
                    String path = selectList.get(0).getCutPath();
                    File file = new File(path);
                    List<File> files = new ArrayList<>();
                    files.add(file);
                    // The cropped path is passed along so the header can show the local file once
                    // the upload succeeds.
                    upLoadFile(files, path);
                }
                break;

            case 1001://名字
                // Each of these cases stores the returned "input" extra in its field, even when it
                // is null, and shows it in black bold.
                if (data != null) {
                    String input = data.getStringExtra("input");
                    name = input;
                    tvName.setText(TextUtil.isEmptyConvert(input));
                    tvName.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvName, true);
                }
                break;
            case 1002://手机号
                if (data != null) {
                    String input = data.getStringExtra("input");
                    phone = input;
                    tvPhone.setText(TextUtil.isEmptyConvert(input));
                    tvPhone.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvPhone, true);
                }
                break;

            case 1006://邮箱号
                if (data != null) {
                    String input = data.getStringExtra("input");
                    email = input;
                    tvEmail.setText(TextUtil.isEmptyConvert(input));
                    tvEmail.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvEmail, true);
                }
                break;
            case 1007://自我评价
                if (data != null) {
                    String input = data.getStringExtra("input");
                    selfEvaluate = input;
                    tvMyself.setText(TextUtil.isEmptyConvert(input));
                    tvMyself.setTextColor(getResources().getColor(R.color.black_282828));
                    Utils.setBold(tvMyself, true);
                }
                break;
        }
    }

    /**
     * 文件上传
     */
    private void upLoadFile(List<File> files, String path) {
        // Shown before the upload starts and dismissed in the success, error and network-error
        // callbacks.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "上传图片中..", true, null);
        // Sends the files under the form field name "file"; the POST_FILE_SINGLE tag lets
        // onDestroy cancel it.
        OkGoUtils.getInstance().UPLOAD("http://203.0.113.10:8001/tyjr-oss/mongoGridFs/file/path", "POST_FILE_SINGLE", "file", files, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                // The dialog is dismissed before parsing, so it closes whatever the response
                // contains.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                Gson gson = new Gson();
                UpLoadFileSingleBean upLoadFileBean = null;
                // Parse errors are swallowed; upLoadFileBean then stays null and the failure toast
                // below is shown.
                try {
                    upLoadFileBean = gson.fromJson(result, UpLoadFileSingleBean.class);
                } catch (Exception e) {

                }
                // Unlike the other endpoints, this one signals success with code "200", and it
                // also needs non-null data.
                if (upLoadFileBean != null && "200".equals(upLoadFileBean.getCode()) && upLoadFileBean.getData() != null) {

                    String url = upLoadFileBean.getData();
                    // The returned URL becomes photoUrl, which is what save sends, while the
                    // header shows the local cropped file through picPath.
                    photoUrl = TextUtil.isEmptyConvert(url);
                    picPath = path;
                    tag = 1;
                    GlideShowUtils.GlidePicture(glide, picPath, ivHeader, R.drawable.icon_default_header, true);
                } else {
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
                // On a token error the same file list and path are uploaded again; this call
                // creates and shows a new progress dialog.
                upLoadFile(files, path);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels all pending requests by their three tags so that no callback runs against this
        // destroyed screen.
        super.onDestroy();
        /**
         * 退出界面,取消网络请求
         */
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "UPDATE_RESUME");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_FILE_SINGLE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "QUERY_BY_TYPE");
    }
}
