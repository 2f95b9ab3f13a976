/*
 * Builds a two-column grid of video feature tiles whose entries depend on the user's role. Tapping
 * a tile dispatches on its type string to the home-visit, meeting or roll-call screen. hasTeam and
 * getTeamInfo form a two-step chain: the first checks group membership, and on success the second
 * loads the team and opens GroupMettingActivity. Both steps share the dialog field. hasTeam leaves
 * the dialog open when it hands off to getTeamInfo, and getTeamInfo closes it. hasTeam overrides a
 * BaseActivity method and is not called from this class.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.GroupMettingActivity;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.HasTeamBean;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.TeamInFo;
import com.caldanor.vista.ah.module.main.manager.VideoBooksActivity;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoSystemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频系统
 */
public class VideoSystemActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * These tags are written into each bean in initData and compared in the click listener, so
     * both places must use the same constants.
     */
    private static final String VIDEO_SYSTEM = "video_system", VIDEO_METTING = "video_metting", VIDEO_CALL = "video_call";

    private VideoSystemAdapter systemAdapter;
    /**
     * This same list is handed to the adapter, so a clicked position indexes it directly.
     */
    private List<VideoSystemBean> systemBeans;


    @Override
    public int initLayout() {
        return R.layout.activity_video_system;
    }

    @Override
    public void initView() {
        tvTitle.setText("视频系统");
        // initData must run before the adapter is constructed; until then systemBeans is null.
        initData();
        // A span count of 2 gives two tiles per row. For example, a manager who is not a military
        // worker gets the meeting and roll-call tiles side by side in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        systemAdapter = new VideoSystemAdapter(R.layout.adapter_video_system, systemBeans);
        recyclerView.setAdapter(systemAdapter);
        //跳转
        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoSystemBean systemBean = systemBeans.get(position);

                if (systemBean.getType().equals(VIDEO_SYSTEM)) {
                    //视频家访，仅限政工跳转
                    if (Utils.isMilitaryWorker(mContext)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "video");
                        startAty(VideoBooksActivity.class, map);
                    } else {
                        ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.worker_toast));
                    }
                } else if (systemBean.getType().equals(VIDEO_METTING)) {
                    startAty(VideoMeetingActivity.class);
                } else if (systemBean.getType().equals(VIDEO_CALL)) {
                    startAty(VideoRollCallActivity.class);
                }
            }
        });

    }

    /**
     * Tiles are added in the fixed order visit, meeting, roll call. A user who is both worker and
     * manager gets positions 0 to 2. A user who is neither gets only the meeting tile at position
     * 0.
     */
    private void initData() {
        systemBeans = new ArrayList<>();
        if (Utils.isMilitaryWorker(mContext)) {
            VideoSystemBean systemBean = new VideoSystemBean();
            systemBean.setBg(R.drawable.manager_video_visit);
            systemBean.setName("视频家访");
            systemBean.setType(VIDEO_SYSTEM);
            systemBeans.add(systemBean);
        }
        VideoSystemBean systemBean = new VideoSystemBean();
        systemBean.setBg(R.drawable.manager_video_metting);
        systemBean.setName("视频会议");
        systemBean.setType(VIDEO_METTING);
        systemBeans.add(systemBean);
        if (Utils.isManager(mContext)) {
            // A fresh bean is needed here, because the previous instance is already stored in the
            // list and changing it would alter the meeting tile.
            systemBean = new VideoSystemBean();
            systemBean.setBg(R.drawable.manager_video_call);
            systemBean.setName("视频点名");
            systemBean.setType(VIDEO_CALL);
            systemBeans.add(systemBean);
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    /**
     * Shared by hasTeam and getTeamInfo. It is created lazily in hasTeam only when showDialog is
     * true; otherwise the null checks below turn every dismiss into a no-op.
     */
    ProgressDialog dialog;

    @Override
    public void hasTeam(boolean showDialog) {
        if (showDialog) {
            if (dialog == null) dialog = new ProgressDialog(mContext);
            dialog.show(mContext, "", true, null);
        }
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getTeam", "TEAM_HAS_TEAM", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, (json) -> {
            // 处理请求的json数据
            if (isFinishing()) {
                return;
            }
            try {
                Gson gson = new Gson();
                HasTeamBean normalBean = gson.fromJson(json, HasTeamBean.class);
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    // Only a successful response with hasTeam true continues to getTeamInfo, and
                    // the dialog stays open for that request. Every other outcome dismisses the
                    // dialog and shows a toast.
                    if (normalBean.getData() != null && normalBean.getData().isHasTeam()) {
                        getTeamInfo();
                    } else {
                        if (dialog != null) dialog.dialogDismiss();
                        ToastUtils.getInstance().toast("您还没有加入党小组");
                    }
                } else {
                    if (dialog != null) dialog.dialogDismiss();
                    ToastUtils.getInstance().toast("获取小组信息失败");
                }

            } catch (Exception wx) {
                if (dialog != null) dialog.dialogDismiss();
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, errorMsg -> {
            // Unlike the success callback, these failure callbacks return early when the activity
            // is finishing, so no toast appears for a closing screen.
            if (isFinishing()) {
                return;
            }
            if (dialog != null) dialog.dialogDismiss();
            ToastUtils.getInstance().toast("获取小组信息失败");
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) dialog.dialogDismiss();
            ToastUtils.getInstance().toast("获取小组信息失败");
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) dialog.dialogDismiss();
            ToastUtils.getInstance().toast("获取小组信息失败");
        });
    }

    public void getTeamInfo() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getTeamInfo", "TEAM_INFO", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, (json) -> {
            // 处理请求的json数据
            if (isFinishing()) {
                return;
            }
            // The dialog is dismissed before parsing, so it closes whether or not the team data
            // turns out usable.
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            Gson gson = new Gson();
            TeamInFo teamInFo = gson.fromJson(json, TeamInFo.class);
            if (teamInFo != null && "P00000".equals(teamInFo.getCode())) {
                if (teamInFo.getData() != null) {
                    if (teamInFo.getData() != null) {
                        // Concatenating with "" turns the team id into a String whatever its
                        // declared type. The empty check below then stops navigation when it comes
                        // out empty.
                        String teamId = "" + teamInFo.getData().getTeamId();
                        // isLeader is true only when isTeam equals "1" exactly; any other value,
                        // including null, gives false.
                        boolean isLeader = "1".equals(teamInFo.getData().getIsTeam());
                        if (TextUtil.isEmpty(teamId)) {
                            ToastUtils.getInstance().toast("未获取到小组信息");

                            return;
                        }
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("teamId", teamId);
                        hashMap.put("isLeader", isLeader);
                        hashMap.put("title", "视频会议");
                        startAty(GroupMettingActivity.class, hashMap);
                    }
                }
            } else if (teamInFo != null && !"P00000".equals(teamInFo.getCode())) {
                ToastUtils.getInstance().toast("" + teamInFo.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }


        }, errorMsg -> {
            // The error-message path only closes the dialog and shows no message or retry option.
            if (isFinishing()) {
                return;
            }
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
            // The network-error layout's retry re-shows the dialog, if one was ever created, and
            // repeats only getTeamInfo, not the membership check.
            showNetLayout(false, new OnErrorNetListener() {
                @Override
                public void onErrorNetClick() {
                    if (dialog != null) {
                        dialog.show(mContext, "", true, null);
                    }
                    getTeamInfo();
                }
            });
        }, () -> {
            if (isFinishing()) {
                return;
            }
        });
    }

}
