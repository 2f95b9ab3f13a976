/*
 * Shows a fixed, non-refreshing list of learning-experience entries. initView gives the
 * RecyclerView a vertical LinearLayoutManager and a LearningExperienceAdapter fed with two
 * hard-coded strings, and turns off both pull-to-refresh and load-more. The Activity saved in
 * onAttach supplies the layout manager's context. Item clicks and lazyLoad do nothing.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

/**
 * 组织生活心得
 */

public class LearningExperienceFragment extends LazyBaseFragment {
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * Set in onAttach; initView reads it when it builds the LinearLayoutManager.
     */
    private Activity activity;

    /**
     * Backing list handed to the adapter; it is filled once in initView and never changed
     * afterwards.
     */
    private ArrayList<String> dataList;
    private LearningExperienceAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_learning_experience;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Hiding the footer and disabling both gestures makes the SmartRefreshLayout a plain
        // container, so the list stays static.
        Utils.hideSmartFreshFooter(classicsFooter);

        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);

        // Two fixed names are the only items, one row each, drawn with the item_learing_experience
        // layout.
        dataList = new ArrayList<>();
        dataList.add("李明");
        dataList.add("王芳");
        adapter = new LearningExperienceAdapter(R.layout.item_learing_experience, dataList);
        recyclerView.setAdapter(adapter);
        // The listener is registered but its body is empty, so tapping a row has no effect.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}
