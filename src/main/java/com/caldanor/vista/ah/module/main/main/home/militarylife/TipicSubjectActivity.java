/*
 * Shows a paged list of featured topics whose project type depends on the llfdId extra, and opens
 * a topic screen on tap. initView sets the title, reports a duration key, builds the list and
 * loads the first page. Pull-to-refresh resets mPage to 1 and reloads, and the adapter's load-more
 * calls topicData again with the page that RecyclerUtils.loadMore returned. Each response callback
 * except the empty first one dismisses the progress dialog, and the pending request is cancelled
 * by its tag when the activity is destroyed.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.ArtBroadcastTopicAdapte;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.ArtBroadcastTopicBean;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

public class TipicSubjectActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mSmRefresh;
    @BindView(R.id.rv_topic_list)
    RecyclerView mRvTopicList;
    /**
     * 专题类型标识，决定请求的 projectType
     */
    private String llfdId;
    private ProgressDialog dialog;
    private ArtBroadcastTopicAdapte mAdapte;
    /**
     * The page to request, from 1 (RecyclerUtils.loadMore treats page 1 as the first load);
     * RecyclerUtils.loadMore returns the next page to request.
     */
    private int mPage = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_tipic_subject;
    }

    @Override
    public void initView() {
        mTvTitle.setText("精选专题");
        // A missing extra leaves llfdId null, which falls to the default branches: projectType
        // wyzb and TopicLableActivity.
        llfdId = getIntent().getStringExtra("llfdId");
        //计时接口
        getDurationBase("jxsh_wyzbzt");
        initTopicRecy();
        topicData();
    }

    private void initTopicRecy() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        // Shown before the first request; the later callbacks dismiss it through dismissDialog.
        dialog.show(this, "加载中", true, null);
        mAdapte = new ArtBroadcastTopicAdapte();
        mRvTopicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvTopicList.setAdapter(mAdapte);
        mAdapte.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("projectId", String.valueOf(mAdapte.getItem(position).getId()));
            hashMap.put("llfdId", llfdId);
            // Only llfdId "3" opens TopicLableApprecActivity; "1", "2" and any other value open
            // TopicLableActivity. Each gets the tapped item's id as projectId, with llfdId passed
            // on.
            if ("1".equals(llfdId)) {
                startAty(TopicLableActivity.class, hashMap);
            } else if ("2".equals(llfdId)) {
                startAty(TopicLableActivity.class, hashMap);
            } else if ("3".equals(llfdId)) {
                startAty(TopicLableApprecActivity.class, hashMap);
            } else {
                startAty(TopicLableActivity.class, hashMap);
            }
        });
        mSmRefresh.setOnRefreshListener((refreshLayout) -> {
            // The refresh indicator closes after 1500 ms whatever the request's outcome.
            refreshLayout.finishRefresh(1500);
            mPage = 1;
            topicData();
        });
        // Load-more requests mPage as advanced by the last successful RecyclerUtils.loadMore call.
        mAdapte.setOnLoadMoreListener(() -> topicData(), mRvTopicList);
    }

    private void topicData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", mPage);
        hashMap.put("limit", 10);
        if ("1".equals(llfdId)) {
            hashMap.put("projectType", "ttfd");
        } else if ("2".equals(llfdId)) {
            hashMap.put("projectType", "onlineClass");
        } else if ("3".equals(llfdId)) {
            hashMap.put("projectType", "wm");
            // Only projectType wm sends the user's region code.
            hashMap.put("regionCode", UserInfoManager.getCurrentRegionCode(this));
        } else {
            hashMap.put("projectType", "wyzb");
        }
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/artProjectManagement/list", "ART_SHOW_TOPIC", null, hashMap, () -> {
        }, json -> {
            dismissDialog();
            ArtBroadcastTopicBean showBean = new Gson().fromJson(json, ArtBroadcastTopicBean.class);
            if (showBean.getCode().equals("P00000") && showBean.getData() != null) {
                // mPage changes only here on success; failure paths leave it, so a retried
                // load-more asks for the same page.
                mPage = RecyclerUtils.getInstance().loadMore(mAdapte, mPage, showBean.getData().getList(), mRvTopicList, R.layout.empty_art_broadcast);
            } else {
                // A non-P00000 code or missing data marks the load as failed and sets the empty
                // layout on the list.
                mAdapte.loadMoreFail();
                mAdapte.setEmptyView(R.layout.empty_art_broadcast, (ViewGroup) mRvTopicList.getParent());
            }
        }, errorMsg -> {
            dismissDialog();
            mAdapte.loadMoreFail();
            ToastUtils.getInstance().toast(errorMsg);
        }, () -> {
            mAdapte.loadMoreFail();
            dismissDialog();
        }, () -> {
            mAdapte.loadMoreFail();
            dismissDialog();
        });
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
    }


    @OnClick({R.id.img_title_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag given to the request in topicData, so a pending topic request is
        // dropped when the screen is destroyed.
        OkGoUtils.getInstance().cancel("ART_SHOW_TOPIC");
    }
}
