/*
 * Shows a fixed table of eight levels in a vertical list. initView fills dataList in code, then
 * hands it to a RuleDescriptionAdapter bound to the RecyclerView. Nothing is read from the intent
 * or the network.
 */
package com.caldanor.vista.ah.module.main.my.rule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RuleDescriptionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RuleDescriptionAdapter adapter;
    /**
     * Built once per activity instance. initData only appends, so calling it a second time would
     * duplicate every row.
     */
    private List<RuleDescriptionBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_rule_description;
    }

    @Override
    public void initView() {
        // The data is filled before the adapter is created, so the first layout pass already sees
        // all eight rows.
        initData();
        adapter = new RuleDescriptionAdapter(R.layout.adapter_rule_description, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Each row pairs a level label, a score range held as display text and a level name. The
     * ranges are plain strings and are never parsed or compared.
     */
    private void initData() {
        dataList.add(new RuleDescriptionBean("一级", "0-50"
                , "蜻蜓点水"));
        dataList.add(new RuleDescriptionBean("二级", "50-200"
                , "初试锋芒"));
        dataList.add(new RuleDescriptionBean("三级", "201-500"
                , "崭露头角"));
        dataList.add(new RuleDescriptionBean("四级", "501-1000"
                , "手不释卷"));
        dataList.add(new RuleDescriptionBean("五级", "1001-2000"
                , "融会贯通"));
        dataList.add(new RuleDescriptionBean("六级", "2001-5000"
                , "出口成章"));
        dataList.add(new RuleDescriptionBean("七级", "5001-8000"
                , "才识过人"));
        dataList.add(new RuleDescriptionBean("八级", "8001-12000"
                , "汗牛充栋"));
    }

    /**
     * The back arrow closes the screen through the base-class helper.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();
    }
}
