/*
 * Schedules a video meeting: the user types a topic, picks a start time and builds a participant
 * list, then the screen posts them to the server. Participants come from a picker screen started
 * with request code 1001. Its result (code 10001) replaces nameList, which backs the LabelsView,
 * and the add image is appended again after every refresh so it stays the last label. The start
 * time is kept both as selectedDate and as its minute-level text, and it is checked against the
 * current clock when picked and again at submit. Submitting joins names and ids into
 * comma-separated strings, shows a progress dialog and disables the submit button; every request
 * callback dismisses the dialog and re-enables the button unless the activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.NormalDialog;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartMettingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.tv_add_person)
    TextView tvAddPerson;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private ProgressDialog dialog;

    /**
     * Start time sent to the server. It is set to the moment initView ran and afterwards only
     * replaced by a picked time that is not before the current clock.
     */
    private Date selectedDate;
    private String selectedTime;
    private ImageView imageView;
    /**
     * Selected participants in display order. A label's position is used directly as an index into
     * this list, so the labels must always be rebuilt from it in the same order.
     */
    private ArrayList<PersonBean> nameList = new ArrayList<>();
    /**
     * myFormat is for display at minute precision; myNetFormat adds seconds for the value sent to
     * the server.
     */
    private SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat myNetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String teamId;

    @Override
    public int initLayout() {
        return R.layout.activity_start_metting;
    }

    @Override
    public void initView() {
        tvTitle.setText("视频会议");
        dialog = new ProgressDialog(mContext);

        // The default is the moment the screen opened, so the submit check, which compares against
        // a later clock reading, passes only after the user picks a later time.
        selectedDate = new Date();
        selectedTime = myFormat.format(selectedDate);
        tvTime.setText(selectedTime);
        teamId = getIntent().getStringExtra("teamId");
        imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.icon_metting_add);
        // The add image opens the participant picker chosen by the user's role. It passes the
        // current labels as "selected" so the picker can show them as already chosen, and it
        // passes the team id.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PersonBean> datas = labels.getLabels();
                Intent intent = null;
                if (Utils.isMilitary(mContext)) {
                    intent = new Intent(StartMettingActivity.this, StartMettingAddPersonActivity.class);
                } else if (Utils.isMilitaryWorker(mContext)) {
                    intent = new Intent(StartMettingActivity.this, StartMettingAddPersionUpdateActivity.class);
                }
                intent.putExtra("selected", (ArrayList<PersonBean>) datas);
                intent.putExtra("teamId", teamId);
                startActivityForResult(intent, 1001);
            }
        });
        // Appended after the labels so the add control always sits at the end of the list.
        labels.addImageLable(imageView);

        // Long press asks for confirmation, then removes the person at that label position. For
        // example, with three people, a long press on the second label (position 1) removes
        // nameList[1] and rebuilds two labels plus the add image.
        labels.setOnLabelLongClickListener(new LabelsView.onLabelLongClickListener() {
            @Override
            public void onLongClick(TextView label, Object data, int position) {
                Log.e("flag", "删除位置" + position);
                NormalDialog.Builder builder = new NormalDialog.Builder(mContext);
                builder.setTitle("确认移除" + data.toString() + "？", true);
                builder.setConfirmButton("确认", R.color.red_f13232, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        nameList.remove(position);
                        labels.removeAllViews();
                        labels.setLabels(nameList);
                        labels.addImageLable(imageView);
                    }
                });
                builder.setCancelButton("取消", R.color.gray_666666, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

        teamId = getIntent().getStringExtra("teamId");

        // Live counter showing the limit followed by the current length, for example "1000/1005".
        // It turns red above 1000 characters but does not block typing; the limit is enforced only
        // at submit.
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * 创建会议
     *
     * @param meetingContent
     * @param meetingPerson
     * @param cadreId
     * @param meetingTime
     * @param teamId
     */
    private void creatMetting(String meetingContent, String meetingPerson, String cadreId, String meetingTime, String teamId) {
        // Form fields for the create request. Participant names and ids arrive already joined with
        // commas, and the time is formatted with seconds.
        Map<String, Object> map = new HashMap<>();
        map.put("meetingContent", meetingContent);
        map.put("meetingPerson", meetingPerson);
        map.put("cadreId", cadreId);
        map.put("meetingTime", meetingTime);
        map.put("teamId", UserInfoManager.getUserId(StartMettingActivity.this));

        // All four callbacks guard with isFinishing so no dialog or view is touched after the user
        // has left the screen.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-military-api/military/team/createMeeting", "CREATE_METTING", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("gao", "发布json" + s);
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        tvSubmit.setClickable(true);

                        // A body that fails to parse leaves normalBean null, which falls through
                        // to the generic failure toast below.
                        NormalBean normalBean = null;
                        try {
                            normalBean = new Gson().fromJson(s, NormalBean.class);
                        } catch (Exception e) {

                        }

                        // Only the code "P00000" counts as success; the screen then shows a toast
                        // and closes.
                        if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                            if (normalBean != null) {
                                ToastUtils.getInstance().toast("创建成功");
                                finish();
                            } else {
                                if ("".equals(normalBean.getMsg()) || "null".equals(normalBean.getMsg())) {
                                    ToastUtils.getInstance().toast("发布失败");
                                } else {
                                    ToastUtils.getInstance().toast(normalBean.getMsg());
                                }
                            }
                        } else {
                            // On failure, the server's message is shown unless it is missing,
                            // empty or the literal text "null"; in those cases the fixed failure
                            // text is used.
                            if (normalBean == null || "".equals(normalBean.getMsg()) || "null".equals(normalBean.getMsg())) {
                                ToastUtils.getInstance().toast("发布失败");
                            } else {
                                ToastUtils.getInstance().toast(normalBean.getMsg());
                            }
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String s) {
                        Log.e("gao", "发布jsonbug" + s);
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
     * Handles the back, time, add-person and submit controls bound through ButterKnife.
     */
    @OnClick({R.id.iv_back, R.id.rl_time, R.id.tv_add_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_time:
                KeyBoardUtils.hideSoftKeyBoard(this);
                PickerViewUtils.showTimePicker(mContext, "选择开始时间", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {
                        // A pick earlier than now is rejected with a toast, and the previous
                        // selection is kept.
                        Calendar selectData = Calendar.getInstance();
                        selectData.setTime(date);
                        Calendar currentData = Calendar.getInstance();
                        if (selectData.before(currentData)) {
                            ToastUtils.getInstance().toast("开始时间小于当前时间");
                            return;
                        }

                        selectedDate = date;
                        selectedTime = myFormat.format(date);
                        tvTime.setText(selectedTime);
                    }
                }, new boolean[]{true, true, true, true, true, false}, Calendar.getInstance());

                break;
            case R.id.tv_add_person:
                // The picker needs the team id from the launching intent. The labels are copied
                // into an ArrayList so they can travel as an extra.
                if (TextUtil.isEmpty(teamId)) {
                    ToastUtils.getInstance().toast("未获取到小组信息");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("teamId", teamId);
                hashMap.put("selected", new ArrayList<>(labels.getLabels()));
                if (Utils.isMilitary(mContext)) {
                    startAtyForResult(StartMettingAddPersonActivity.class, hashMap, 1001);
                } else if (Utils.isMilitaryWorker(mContext)) {
                    startAtyForResult(StartMettingAddPersionUpdateActivity.class, hashMap, 1001);
                }
                break;
            case R.id.tv_submit:
                // Newlines are stripped before the checks. Input made only of line breaks
                // therefore counts as empty, and 1000 characters plus a few newlines still pass
                // the length limit.
                String content = edInput.getText().toString().replaceAll("\\n", "");
                if (content.length() == 0) {
                    ToastUtils.getInstance().toast("请输入会议主题");
                    return;
                }
                if (content.length() > 1000) {
                    ToastUtils.getInstance().toast("会议主题文字超限");
                    return;
                }

                if (nameList.size() == 0) {
                    ToastUtils.getInstance().toast("请选择参与人员");
                    return;
                }

                // The time is checked again because the clock may have moved past the picked time
                // while the form was being filled in.
                Calendar selectData = Calendar.getInstance();
                selectData.setTime(selectedDate);
                Calendar currentData = Calendar.getInstance();
                if (selectData.before(currentData)) {
                    ToastUtils.getInstance().toast("开始时间小于当前时间");
                    return;
                }

                dialog.show(mContext, "", true, null);

                // Builds parallel comma-separated lists. For example, people A with id 7 and B
                // with id 9 give name "A,B" and cardId "7,9"; the order matches nameList.
                String name = "";
                String cardId = "";
                for (int i = 0; i < nameList.size(); i++) {
                    PersonBean personBean = nameList.get(i);
                    if (i == 0) {
                        name = personBean.getPersonName();
                        cardId = personBean.getId();
                    } else {
                        name = name + "," + personBean.getPersonName();
                        cardId = cardId + "," + personBean.getId();
                    }
                }

                // The button is disabled right after the request starts, to prevent a second
                // submit. Each request callback sets it clickable again.
                creatMetting(content, name, cardId, myNetFormat.format(selectedDate), teamId);
                tvSubmit.setClickable(false);
                break;
        }
    }

    /**
     * Only the participant picker's result code 10001 with data is used. The returned list fully
     * replaces nameList, so any removals or additions made in the picker carry over, and the
     * labels and add image are then rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == 10001) {
                if (data != null) {
                    ArrayList<PersonBean> dataList = (ArrayList<PersonBean>) data.getSerializableExtra("data");
                    nameList.clear();
                    nameList.addAll(dataList);
                    labels.removeAllViews();
                    labels.setLabels(dataList);
                    labels.addImageLable(imageView);
                }
            }
        }
    }

}
