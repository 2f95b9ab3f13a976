/*
 * Sets up a meeting-history screen with a title, a vertical list shown through
 * GroupMettingPersonAdapter over personList, and a SmartRefreshLayout. Both refresh and load-more
 * are turned off on that layout. The back button is the only bound click, and it closes the
 * screen.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class GroupMettingHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Backing list handed to the adapter, created empty in initView.
     */
    private ArrayList<MettingBean.DataBean.ListBean> personList;
    private GroupMettingPersonAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_group_metting_history;
    }

    @Override
    public void initView() {
        tvTitle.setText("会议历史");
        // Both pull gestures are disabled, so the list is never refreshed or paged from this
        // screen.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        personList = new ArrayList<>();
        adapter = new GroupMettingPersonAdapter(R.layout.item_group_metting_person, personList);
        recyclerView.setAdapter(adapter);
        // Row taps are accepted but do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * finishAty from BaseActivity closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
