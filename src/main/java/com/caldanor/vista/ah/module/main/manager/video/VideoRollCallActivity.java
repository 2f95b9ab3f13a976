/*
 * Shows the roll-call records fetched from the server and lets the user start a new roll call. The
 * list reloads every time the screen resumes. Starting a roll call opens ChoiceSendAgencyActivity
 * for a result, and the organId it returns is forwarded to ManagePersonActivity. A successful
 * records response fills VideoRollAdapter; every other outcome dismisses the progress dialog and
 * shows the empty layout instead. The dialog field persists across loads, so it is created and
 * shown only once per activity instance.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.DrawableUtil;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.manager.information.ChoiceSendAgencyActivity;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoRollBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe： 视频点名
 */
public class VideoRollCallActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_call_roll)
    TextView mTvCallRoll;

    @BindView(R.id.rv_call_list)
    RecyclerView mRvCallList;

    private VideoRollAdapter mAdapter;

    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_video_roll_call;
    }

    @Override
    public void initView() {
        mTvTitle.setText("视频点名");
        DrawableUtil.setTextSolidTheme(mTvCallRoll, 1, 100, getResources().getColor(R.color.blue_0070f9));
        initRecy();
    }

    private void initRecy() {
        // mAdapter must exist before callRecord runs from onResume, because every request callback
        // calls setNewData or setEmptyView on it.
        mAdapter = new VideoRollAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvCallList.setLayoutManager(linearLayoutManager);
        mRvCallList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means the records are refreshed after returning from
        // ChoiceSendAgencyActivity or ManagePersonActivity.
        callRecord();

    }

    @OnClick({R.id.iv_back, R.id.tv_call_roll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_call_roll://发起点名
                Map<String, Object> map = new HashMap<>();
                map.put("title", "视频点名");
                // Started for a result so that onActivityResult receives the organization the user
                // picked.
                startAtyForResult(ChoiceSendAgencyActivity.class, map);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1006 is acted on; any other code, including a cancel, leaves the screen
        // unchanged. The returned intent must carry an "organId" string, which is passed on under
        // ManagePersonActivity.ORGANID.
        if (resultCode == 1006) {//选中的机构
            Map<String, Object> map = new HashMap<>();
            map.put(ManagePersonActivity.ORGANID, data.getStringExtra("organId"));
            startAty(ManagePersonActivity.class, map);
        }
    }

    private void callRecord() {
        // The dialog is built and shown only while the field is null, so only the first load shows
        // a spinner; loads on later resumes run without it.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.show(mContext, "加载中...", false, null);
        }
        // The arguments after the loading-page listener are the success callback (raw JSON), an
        // error-message callback and two no-argument callbacks. Every path except a usable success
        // response ends in dialogDismiss plus setEmptyView.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/video/selectVideoCall", "MANAGER_MANAGEMENT_CALL_RECORD", null, new HashMap<String, String>(), new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, (json) -> {
                    // 处理请求的json数据
                    if (isFinishing()) {
                        return;
                    }
                    // The dialog is dismissed before parsing, so a parse exception below cannot
                    // leave it on screen.
                    dialogDismiss();
                    try {
                        LogUtils.e("点名记录列表 : " + json);
                        Gson gson = new Gson();
                        VideoRollBean manageBean = gson.fromJson(json, VideoRollBean.class);
                        // Only code "P00000" with a non-null, non-empty data list replaces the
                        // adapter contents. For example, code "P00000" with data [] falls to the
                        // empty view, and so does any other code.
                        if (manageBean != null && "P00000".equals(manageBean.getCode())) {
                            if (manageBean.getData() != null) {
                                if (!manageBean.getData().isEmpty()) {
                                    List<VideoRollBean.DataBean> data = manageBean.getData();
                                    mAdapter.setNewData(data);
                                } else {
                                    setEmptyView();
                                }
                            } else {
                                setEmptyView();
                            }

                        } else {
                            setEmptyView();
                        }

                    } catch (Exception wx) {
                        setEmptyView();
                    }
                }, errorMsg -> {
                    dialogDismiss();
                    setEmptyView();
                }, () -> {
                    dialogDismiss();
                    setEmptyView();
                }, () -> {
                    dialogDismiss();
                    setEmptyView();
                }
        );
    }

    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
    }

    /**
     * BaseQuickAdapter inflates the empty layout using the RecyclerView's parent as the container.
     */
    private void setEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvCallList.getParent());
    }
}
