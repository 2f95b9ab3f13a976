/*
 * Shows the ongoing video meetings and reloads them from the server with a GET each time the
 * screen resumes or is pulled to refresh. The share view on a row copies that meeting's conference
 * id to the system clipboard. The join button opens JoinMeetingActivity. Every failed or empty
 * load clears the list and shows a dedicated empty layout.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoMeetingBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

public class VideoMeetingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_meetting_list)
    RecyclerView mRvMeettingList;
    @BindView(R.id.srl_meeting_refresh)
    SmartRefreshLayout mSrlMeetingRefresh;
    private VideoMeettingAdapter mAdapter;
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_video_meeting;
    }

    @Override
    public void initView() {
        mTvTitle.setText("视频会议");
        initRecy();

    }

    private void initRecy() {
        mAdapter = new VideoMeettingAdapter();
        mRvMeettingList.setLayoutManager(new LinearLayoutManager(this));
        mRvMeettingList.setAdapter(mAdapter);
        mSrlMeetingRefresh.setOnRefreshListener(refreshLayout -> {
            // The refresh spinner closes after a fixed 1500 ms, regardless of when or whether the
            // request below finishes.
            refreshLayout.finishRefresh(1500);
            meetingList();
        });
        // Child clicks arrive for the views the adapter registers with addOnClickListener,
        // together with the row position used to look up its conference id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_meeting_share:
                    copy(mAdapter.getItem(position).getConferenceId());
                    ToastUtils.getInstance().toast("会议ID已复制到剪切板");
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * 复制
     */
    private boolean copy(String copyStr) {
        // Any exception from getting or writing the clipboard is caught and reported as false
        // instead of escaping.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //正在进行中的会议列表
        meetingList();

    }

    @OnClick({R.id.iv_back, R.id.bt_video_create, R.id.bt_video_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.bt_video_join:
                startAty(JoinMeetingActivity.class);
                break;
        }
    }

    private void meetingList() {
        // Only the creation of the dialog is guarded; it is shown again on every load, including
        // each refresh.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show(mContext, "加载中...", false, null);
        // The map stays empty, so the request carries no query parameters.
        HashMap<String, Object> hashMap = new HashMap<>();
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/meeting/getVideoMeetingList", "MANAGER_WLINK_SELECT_MEETING", null, hashMap, () -> {

        }, (json) -> {
            if (isFinishing()) {
                return;
            }
            dialogDismiss();
            try {
                LogUtils.e("正在进行中会议列表 : " + json);
                VideoMeetingBean bean = new Gson().fromJson(json, VideoMeetingBean.class);
                // Only "P00000" with a non-empty list replaces the rows. An empty list, null data,
                // another code or a parse exception all fall through to the empty view.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        if (!bean.getData().isEmpty()) {
                            mAdapter.setNewData(bean.getData());
                        } else {
                            setEmptyView();
                        }
                    } else {
                        setEmptyView();
                    }

                } else {
                    setEmptyView();
                }
            } catch (Exception e) {
                setEmptyView();
            }
        }, (error) -> {
            dialogDismiss();
            setEmptyView();
        }, () -> {
            dialogDismiss();
            setEmptyView();
        }, () -> {
            dialogDismiss();
            setEmptyView();
        });
    }

    // 隐藏输入输入法
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and in that case there is
        // no window token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
    }

    private void setEmptyView() {
        // BaseQuickAdapter shows its empty view only when it holds no data, so clearing the data
        // first lets the empty layout replace rows left over from an earlier successful load.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(R.layout.layout_empty_metting, (ViewGroup) mRvMeettingList.getParent());

    }


}
