/*
 * Shows the evaluation-supervision menu as a two-column grid of tiles and opens a web page when a
 * tile is tapped. initView fills the systemBeans list through initData, then gives that same list
 * to the adapter, so a tapped position indexes the list directly. The tiles that appear depend on
 * the user's role and organ type at build time. Each tile's type string decides what a tap does.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.manager.video.VideoSystemAdapter;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoSystemBean;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluationSuperviseActivity extends BaseActivity {

    /**
     * Type tags stored on each tile. The click handler compares against these, so a tile's type
     * must match one of them to open a page.
     */
    private static final String DATA_MANAGER = "DATA_MANAGER";

    private static final String FEED_BACK = "FEED_BACK";

    private static final String SATISFACTION = "SATISFACTION";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built once by initData. The adapter is constructed on this same list, so grid positions are
     * positions in this list.
     */
    private ArrayList<VideoSystemBean> systemBeans;
    private VideoSystemAdapter systemAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_evaluation_supervise;
    }

    @Override
    public void initView() {
        tvTitle.setText("考评监督");

        // Must run before the adapter is created below, because the adapter is given systemBeans
        // and would otherwise receive null.
        initData();

        // Two tiles per row. initData adds at most two tiles, so the grid is a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        systemAdapter = new VideoSystemAdapter(R.layout.adapter_video_system, systemBeans);
        recyclerView.setAdapter(systemAdapter);

        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoSystemBean systemBean = systemBeans.get(position);
                // Dispatch goes on the tile's type tag rather than its position, because the
                // feedback tile is not always present and positions shift.
                if (systemBean.getType().equals(DATA_MANAGER)) {
                    // Both web tiles build the same four boolean flags and differ only in link and
                    // titleName.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("link", "http://203.0.113.10:8001/tyjrgl/#/infoCheck");
                    map.put("titleName", "军休数据管理");

                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("hasClose", true);

                    startAty(WebLinkActivity.class, map);
                } else if (systemBean.getType().equals(FEED_BACK)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("link", "http://203.0.113.10:8001/tyjrgl/#/suggestedFeedback");
                    map.put("titleName", "建议反馈");

                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("hasClose", true);

                    startAty(WebLinkActivity.class, map);
                } else if (systemBean.getType().equals(SATISFACTION)) {
                }
            }
        });
    }

    /**
     * The data-management tile is always added first, and a feedback tile is added only for some
     * roles. For example, a manager whose organ type is 100 gets two tiles, while a military
     * worker of organ type 140 gets one.
     */
    private void initData() {
        systemBeans = new ArrayList<>();

        VideoSystemBean systemBean = new VideoSystemBean();
        systemBean.setBg(R.drawable.manager_evaluation_military);
        systemBean.setName("军休数据\n管理");
        systemBean.setType(DATA_MANAGER);
        systemBeans.add(systemBean);

        // The military-worker check comes first, so a user for whom both role checks hold never
        // reaches the manager branch.
        if (Utils.isMilitaryWorker(mContext)) {
            // organ types 120, 140 and 160 get no feedback entry
            if ("120".equals(UserInfoManager.getOrganType(mContext))
                    || "140".equals(UserInfoManager.getOrganType(mContext))
                    || "160".equals(UserInfoManager.getOrganType(mContext))) {

            } else {
                systemBean = new VideoSystemBean();
                systemBean.setBg(R.drawable.manager_evaluation_feedback);
                systemBean.setName("建议反馈");
                systemBean.setType(FEED_BACK);
                systemBeans.add(systemBean);
            }
        } else if (Utils.isManager(mContext)) {
            // Managers get feedback only at organ type 100. Any other type, including null, leaves
            // the list with the single data tile.
            if ("100".equals(UserInfoManager.getOrganType(mContext))) {
                systemBean = new VideoSystemBean();
                systemBean.setBg(R.drawable.manager_evaluation_feedback);
                systemBean.setName("建议反馈");
                systemBean.setType(FEED_BACK);
                systemBeans.add(systemBean);
            }
        }

    }
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
