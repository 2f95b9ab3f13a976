/*
 * Shows one service target's basic information as a list of label and value rows. It reads the
 * name, political status, organ name and address from the launching intent's extras "name",
 * "politicCountenance", "organName" and "address". It then builds four rows in a fixed display
 * order: name, political status, address, and finally the managing organ. Each row is a map
 * holding a Chinese label under "key" and the text under "value", and `MilitaryInfoAdapter`
 * renders it with the `adapter_military_house_item` layout.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务对象详情--基本信息
 */
public class PersonBaseInfoActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String personName;
    private String politicCountenance;
    private String organName;
    private String address;
    private MilitaryInfoAdapter militaryInfoAdapter;
    /**
     * Row data for the adapter. The rows are added after the adapter is built, and the list order
     * is the on-screen order.
     */
    private List<Map<String, Object>> mapBase = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_person_base_info;
    }

    @Override
    public void initView() {

        personName = getIntent().getStringExtra("name");
        politicCountenance = getIntent().getStringExtra("politicCountenance");
        organName = getIntent().getStringExtra("organName");
        address = getIntent().getStringExtra("address");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryInfoAdapter = new MilitaryInfoAdapter(R.layout.adapter_military_house_item, mapBase);
        recyclerView.setAdapter(militaryInfoAdapter);

        Map<String, Object> nameMap = new HashMap<>();
        nameMap.put("key", "姓名");
        // Each extra goes through `TextUtil.isEmptyConvert`, including one the intent did not
        // supply, before it is displayed.
        nameMap.put("value", TextUtil.isEmptyConvert(personName));
        mapBase.add(nameMap);

        Map<String, Object> zzmmMap = new HashMap<>();
        zzmmMap.put("key", "政治面貌");
        zzmmMap.put("value", TextUtil.isEmptyConvert(politicCountenance));
        mapBase.add(zzmmMap);

        Map<String, Object> addressMap = new HashMap<>();
        addressMap.put("key", "家庭住址");
        addressMap.put("value", TextUtil.isEmptyConvert(address));
        mapBase.add(addressMap);

        Map<String, Object> militaryMap = new HashMap<>();
        militaryMap.put("key", "服务管理单位");
        militaryMap.put("value", TextUtil.isEmptyConvert(organName));
        mapBase.add(militaryMap);

        // The four rows were added after `setAdapter`, so the adapter is told to redraw the whole
        // list.
        militaryInfoAdapter.notifyDataSetChanged();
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
