/*
 * Shows today's walking steps, this week's daily steps and all-time totals, combining steps
 * counted on this phone with steps other devices reported to the server. At start it reads a
 * cached other-device count, shows a progress dialog and sends three requests: other devices'
 * steps, this week's steps and the overall totals. Each success callback writes shared fields such
 * as moreDevNum, sumStepNum, todayNum and totalStepNum, which updateStepCount and the other
 * callbacks read. If the phone has a step-counter sensor, a bound step service supplies the local
 * count (localNum), and a handler polls it every few seconds to redraw the figures. The score
 * button is enabled only once the combined count reaches 5000.
 */
package com.caldanor.vista.ah.module.military.step.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.DialProgress;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.main.main.activity.bean.StepUploadListBean;
import com.caldanor.vista.ah.module.military.step.adapter.TodayStepAdapter;
import com.caldanor.vista.ah.module.military.step.bean.StepAllBean;
import com.caldanor.vista.ah.module.military.step.bean.StepWeekBean;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日步数
 */
public class TodayStepActivity extends BaseActivity {
    /**
     * Message code the poll handler sends to itself, and the code onDestroy removes to end the
     * loop.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    //循环取当前时刻的步数间隔
    private long TIME_INTERVAL_REFRESH = 3000;
    /**
     * Set right after bindService is called, so onDestroy unbinds only when a bind was made.
     */
    private boolean mIsBound;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    DialProgress progressBar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_get_score)
    TextView tvGetScore;
    /**
     * Created without a Looper, so the callback runs on the thread that builds the activity, the
     * main thread for an Activity, and can touch views directly.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    private SensorManager mSensorManager;
    /**
     * Stays null until the service connects; the poll callback checks for null and skips reading
     * the step count until then.
     */
    private ISportStepInterface iSportStepInterface;
    private TodayStepAdapter todayStepAdapter;
    /**
     * Index, 0 to 6, of today's column in dataAll; the week response sets it and updateStepCount
     * writes today's live count into that slot.
     */
    private int thisDay;
    private List<Integer> dataList = new ArrayList<>();
    private int thisWeekStep = 0;

    /**
     * Seven day beans, Monday-first per the week numbering, that the adapter draws as bars;
     * entries the server did not return are zero-step beans with id -1.
     */
    private List<StepWeekBean.DataBean> dataAll = new ArrayList<>();
    @BindView(R.id.tv_all_week)
    TextView tvAllWeek;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * After a week load this holds the week's total minus today, so adding the live localNum +
     * moreDevNum gives the current weekly figure.
     */
    private int sumStepNum = 0;
    /**
     * Today's steps from devices other than this phone, first read from the cache and then
     * replaced by the server sum.
     */
    private int moreDevNum = 0;
    /**
     * Step count read from the local step service; stays 0 when no step-counter sensor exists.
     */
    private int localNum = 0;
    /**
     * Largest daily value in the week, passed to the adapter so bar heights can be scaled against
     * it.
     */
    private int maxNum = 0;
    /**
     * Today's step count as the server recorded it; subtracted from the all-time total so today is
     * not counted twice once the live count is added.
     */
    private int todayNum = 0;
    private int totalStepNum = 0;
    private int historyMaxNum = 0;
    private int monthMaxNum = 0;
    @BindView(R.id.tv_history_max)
    TextView tvHistoryMax;
    @BindView(R.id.tv_history_week_max)
    TextView tvHistory_week_max;
    private ProgressDialog mDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_today_step;
    }

    @Override
    public void initView() {
        tvTitle.setText("健康监测");
        ivMessage.setImageResource(R.drawable.icon_jibu);
        getDurationBase("jxsh_jkjc");
        // Cached value saved by the last successful other-device request, so figures are not zero
        // while that request is in flight.
        moreDevNum = UserInfoManager.getStepCount(mContext);
        LogUtils.e("flag", "多设备步数" + moreDevNum);
        if (mDialog == null) {
            mDialog = new ProgressDialog(TodayStepActivity.this);
        }
        // Any success or error callback of the requests below dismisses this dialog.
        mDialog.show(TodayStepActivity.this, "", true, null);
        getThisAccountStep();

        // These two requests run alongside the other-device request, so their callbacks can arrive
        // in any order; each recomputes from whichever fields are already set.
        initStepWeekData();
        initStepAllData();


        //获取传感器管理器的实例
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        //android4.4以后可以使用计步传感器
        int VERSION_CODES = Build.VERSION.SDK_INT;
        // API level 19 is the first with the step-counter sensor; without it the tip text stays
        // visible and no step service is started.
        if (VERSION_CODES >= 19) {
            if (getStepCounter()) {
                tvTips.setVisibility(View.INVISIBLE);
                startStepService();
            } else {
                tvTips.setVisibility(View.VISIBLE);
            }
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    //获取其他设备的今日步数
    private void getThisAccountStep() {
        Map<String, Object> param = new HashMap<String, Object>();
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getAllDeviceNum",
                "WALK_THIS_ACCOUNT_TODAY", null, param, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String datas) {
                        dismissDialog();
                        Gson gson = new Gson();
                        StepUploadListBean stepUploadGroupBean = gson.fromJson(datas, StepUploadListBean.class);
                        // Data is read only when the response parses and its code equals the
                        // expected success string; other responses just close the dialog.
                        if (stepUploadGroupBean != null && "P00000".equals(stepUploadGroupBean.getCode())) {
                            if (stepUploadGroupBean.getData() != null) {
                                List<StepUploadListBean.DataBean> dataBean = stepUploadGroupBean.getData();
                                int sumStep = 0;
                                for (int i = 0; i < dataBean.size(); i++) {
                                    // Entries whose device id equals this phone's code are
                                    // skipped, because this phone's steps come from the local
                                    // service instead. Example: entries (this phone, 2000),
                                    // (device A, 1500), (device B, 700) give 2200.
                                    if (!(Utils.getPhoneCode(mContext)).equals(dataBean.get(i).getDeviceId())) {
                                        sumStep = sumStep + dataBean.get(i).getStepNum();
                                    }
                                }
                                LogUtils.e("flag", "总步数" + sumStep);
                                moreDevNum = sumStep;
                                // Stored so the next launch starts from this value.
                                UserInfoManager.setStepCount(mContext, sumStep);
                                updateStepCount();
                                // Reloaded so today's bar and the weekly total use the new
                                // other-device sum.
                                initStepWeekData();
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        dismissDialog();
                    }
                });
    }

    private void initStepWeekData() {
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getCurrentWeekStepNum",
                "GET_WALK_STEP_WEEK", null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String datas) {
                        dismissDialog();
                        Gson gson = new Gson();
                        StepWeekBean stepWeekBean = gson.fromJson(datas, StepWeekBean.class);
                        if (stepWeekBean == null || !"P00000".equals(stepWeekBean.getCode())) {
                            return;
                        } else {
                            dataAll.clear();
                            if (stepWeekBean.getData().size() > 0 && stepWeekBean.getData().size() < 8) {
                                // Today's weekday comes from the first entry's week value minus
                                // one; for example a value of 3 gives index 2, the third column.
                                thisDay = Integer.valueOf(stepWeekBean.getData().get(0).getWeek()) - 1;
                                //当前日期是周几
                                for (int i = 1; i < 8; i++) {
                                    boolean hasThis = false;
                                    for (int j = 0; j < stepWeekBean.getData().size(); j++) {
                                        StepWeekBean.DataBean dataBean = stepWeekBean.getData().get(j);
                                        if (("" + i).equals(dataBean.getThisweek())) {
                                            //记录这个周几就是这个数据
                                            hasThis = true;
                                            dataAll.add(dataBean);
                                        }
                                    }
                                    //获取不到时补一条空记录
                                    if (!hasThis) {
                                        StepWeekBean.DataBean bean = new StepWeekBean.DataBean();
                                        bean.setId(-1);
                                        bean.setStep_num(0);
                                        bean.setSumstepnum(sumStepNum);
                                        dataAll.add(bean);
                                    }
                                }
                            } else {
                                // An empty list becomes seven zero beans with today at index 0.
                                if (stepWeekBean.getData().size() == 0) {
                                    sumStepNum = 0;
                                    for (int i = 0; i < 7; i++) {
                                        StepWeekBean.DataBean bean = new StepWeekBean.DataBean();
                                        bean.setId(-1);
                                        bean.setStep_num(0);
                                        bean.setSumstepnum(0);
                                        dataAll.add(bean);
                                    }
                                    thisDay = 0;
                                }
                            }
                            //周日对应最后一列
                            if (thisDay == -1) {
                                thisDay = 6;
                            }
                            // todayNum keeps the server's value for today before the slot is
                            // overwritten with the live count from this phone plus other devices.
                            StepWeekBean.DataBean bean = dataAll.get(thisDay);
                            todayNum = bean.getStep_num();
                            bean.setStep_num(localNum + moreDevNum);
                            dataAll.set(thisDay, bean);
                            sumStepNum = 0;
                            maxNum = 0;
                            // Sum and max are taken after today's slot holds the live value, so
                            // the tallest bar can be today.
                            for (int i = 0; i < dataAll.size(); i++) {
                                int step = dataAll.get(i).getStep_num();
                                if (step > maxNum) {
                                    maxNum = step;
                                }
                                sumStepNum = sumStepNum + dataAll.get(i).getStep_num();
                            }
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                            todayStepAdapter = new TodayStepAdapter(R.layout.adapter_today_step, dataAll, maxNum, thisDay);
                            recyclerView.setAdapter(todayStepAdapter);
                            todayStepAdapter.notifyDataSetChanged();
                            // Removing today's live count leaves the other days' total, which
                            // updateStepCount adds back with fresh counts. Example: bars summing
                            // to 20000 with local 1500 and other devices 500 give 18000, and the
                            // text shows 20000.
                            sumStepNum = sumStepNum - localNum - moreDevNum;
                            LogUtils.e("flag", "步数汇总" + sumStepNum + "---" + localNum + "----" + moreDevNum + "---" + maxNum);
                            tvAllWeek.setText(String.valueOf(sumStepNum + localNum + moreDevNum));

                        }
                        // The totals request runs again here because its displayed total depends
                        // on todayNum, which this callback has just set.
                        initStepAllData();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        dismissDialog();
                    }
                });
        dismissDialog();
    }

    /**
     * Safe to call from every callback because the dialog is only dismissed, never recreated,
     * here.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dialogDismiss();
        }
    }

    private void initStepAllData() {
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getStepnum",
                "GET_WALK_STEP_ALL", null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String datas) {
                        dismissDialog();
                        Gson gson = new Gson();
                        StepAllBean stepAllBean = gson.fromJson(datas, StepAllBean.class);
                        if (stepAllBean == null || !"P00000".equals(stepAllBean.getCode())) {
                            return;
                        } else {
                            // Only the first data entry is read; it holds the all-time sum, the
                            // history maximum and this month's maximum.
                            StepAllBean.DataBean dataAll = stepAllBean.getData().get(0);
                            totalStepNum = dataAll.getSumStepNum();
                            historyMaxNum = dataAll.getHistoryMaxSumNum();
                            monthMaxNum = dataAll.getCurrentMonthMaxNum();
                            // Replaces the server's count for today with the live count. Example:
                            // total 50000, todayNum 3000, local 2500, other devices 1000 give
                            // 50500.
                            tvAll.setText("" + (totalStepNum - todayNum + moreDevNum + localNum));
                            // The history and month records shown are the larger of the stored
                            // record and today's live count.
                            if (moreDevNum + localNum > historyMaxNum) {
                                tvHistoryMax.setText("" + (moreDevNum + localNum));
                            } else {
                                tvHistoryMax.setText("" + historyMaxNum);
                            }
                            if (moreDevNum + localNum > monthMaxNum) {
                                tvHistory_week_max.setText("" + (moreDevNum + localNum));
                            } else {
                                tvHistory_week_max.setText("" + monthMaxNum);
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        dismissDialog();
                    }
                });
    }


    /**
     * 判断是否有计步传感器
     */
    private boolean getStepCounter() {
        Sensor stepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepCounter != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the step service through the library manager and again with an intent carrying the
     * app name, then binds to it for AIDL calls.
     */
    private void startStepService() {
        TodayStepManager.startTodayStepService(getApplication());
        //通过aidl建立联系
        Intent stepService = new Intent(this, TodayStepService.class);
        stepService.putExtra("appName", getResources().getString(R.string.app_name));
        startService(stepService);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Reads the count once right away so the page updates without waiting for the
                // first poll.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    localNum = iSportStepInterface.getCurrentTimeSportStep();
                    LogUtils.e("flag", "本机步数" + localNum);
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                //每隔3秒获取一次计步数据刷新UI
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_ABOVE_CLIENT asks the system to treat the service as more important than this
        // activity when memory is low.
        bindService(stepService, connection, Context.BIND_ABOVE_CLIENT);
        mIsBound = true;
    }

    private ServiceConnection connection;

    /**
     * 更新/没更新 其中一个 刷新页面步数
     */
    private void updateStepCount() {
        LogUtils.e("flag", localNum + "---" + moreDevNum + "---" + sumStepNum);
        // The dial fills in proportion to 5000 steps. Example: 1200 local plus 800 other gives 0.4
        // of the dial's maximum value.
        if (localNum + moreDevNum < 5000) {
            float value = (localNum + moreDevNum) / 5000F;
            value = value * progressBar.getMaxValue();
            progressBar.setValue(value);
        } else {
            progressBar.setValue(5000);
        }
        // sumStepNum excludes today after a week load, so this adds today's live count once;
        // before that load it is 0 and only today's count is shown.
        tvAllWeek.setText("" + (moreDevNum + localNum + sumStepNum));
        // The score button is enabled only at 5000 or more combined steps.
        if (localNum + moreDevNum < 5000) {
            tvGetScore.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
            tvGetScore.setEnabled(false);
        } else {
            tvGetScore.setBackgroundColor(getResources().getColor(R.color.red_e60012));
            tvGetScore.setEnabled(true);
        }
        // Skipped until the week response has filled dataAll and created the adapter, since
        // todayStepAdapter is null before that.
        if (dataAll != null && dataAll.size() > 0) {
            // Raising maxNum keeps today's bar from going past the adapter's scale.
            if (localNum + moreDevNum > maxNum) {//刷新步数
                maxNum = localNum + moreDevNum;
                todayStepAdapter.setMaxData(maxNum);
            }
            dataAll.get(thisDay).setStep_num(localNum + moreDevNum);
            todayStepAdapter.notifyDataSetChanged();
        }

        // totalStepNum stays 0 until the totals response arrives; the record texts only change
        // when today's live count beats the stored records.
        if (totalStepNum > 0) {
            tvAll.setText("" + (totalStepNum - todayNum + moreDevNum + localNum));
            if (moreDevNum + localNum > historyMaxNum) {
                tvHistoryMax.setText("" + (moreDevNum + localNum));
            }
            if (moreDevNum + localNum > monthMaxNum) {
                tvHistory_week_max.setText("" + (moreDevNum + localNum));
            }
        }
    }

    /**
     * One handler for the four clickable views, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_message, R.id.tv_check_history, R.id.tv_get_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_message:
                startAty(StepMessageActivity.class);
                break;
            case R.id.tv_check_history:
                Map<String, Object> param = new HashMap<String, Object>();
                // Passes today's combined count to the history page under the key "step".
                param.put("step", localNum + moreDevNum);
                startAty(StepHistoryActivity.class, param);
                break;
            case R.id.tv_get_score:
                getScore();
                break;
        }
    }

    /**
     * Calls the walk sign endpoint; on success the button is greyed, disabled and relabelled, and
     * the server message is shown either way.
     */
    private void getScore() {
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/sign/walk",
                "GET_WALK_SCORE", null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String datas) {
                        dismissDialog();
                        Gson gson = new Gson();
                        NormalBean normalBean = gson.fromJson(datas, NormalBean.class);
                        if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                            ToastUtils.getInstance().toast(normalBean.getMsg());
                            tvGetScore.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                            tvGetScore.setEnabled(false);
                            tvGetScore.setText("已领取");
                        } else if (normalBean != null) {
                            ToastUtils.getInstance().toast(normalBean.getMsg());
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        dismissDialog();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Each tag cancelled matches one passed to OkGoUtils.Get above, so callbacks from those
     * requests do not reach the page after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("GET_WALK_SCORE");
        OkGoUtils.getInstance().cancel("GET_WALK_STEP_WEEK");
        OkGoUtils.getInstance().cancel("GET_WALK_STEP_ALL");
        OkGoUtils.getInstance().cancel("WALK_THIS_ACCOUNT_TODAY");
        // The poll loop is stopped here so no message posted on mDelayHandler runs after destroy.
        mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
        if (mIsBound) {
            unbindService(connection);
            mIsBound = false;
        }
    }

    /**
     * Runs on mDelayHandler; reads the service count, redraws only when it changed, then schedules
     * the next read TIME_INTERVAL_REFRESH ms later.
     */
    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_STEP_WHAT) {
                //每隔3秒获取一次计步数据刷新UI
                if (null != iSportStepInterface) {
                    int step = 0;
                    try {
                        step = iSportStepInterface.getCurrentTimeSportStep();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Comparing first avoids redrawing every poll when the count is unchanged.
                    if (localNum != step) {
                        localNum = step;
                        updateStepCount();
                    }
                }
                // Scheduled on every pass, even before the service connects, so polling goes on
                // until onDestroy removes the message.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
            return false;
        }
    }

}
