/*
 * Shows a seven-day sign-in strip. It builds seven rows whose "check" flag is "1" for signed days
 * and lays them out one per grid column. Tapping the sign button raises the signed count, resets
 * every row's flag and disables the button. The row list is shared with SignAdapter, which reads
 * the flags when it binds each cell.
 */
package com.caldanor.vista.ah.module.main.my.sign.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.my.sign.adapter.SignAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignActivity extends BaseNoBarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    private ImmersionBar immersionBar;
    private SignAdapter signAdapter;
    /**
     * This is the same list instance handed to SignAdapter, so flags written here are what the
     * adapter binds after notifyDataSetChanged.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * Number of signed days: rows with an index below this value are flagged "1". It starts at 1
     * to match the single row checked in initView.
     */
    private int days = 1;

    @Override
    public int initLayout() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .titleBar(tv_top)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();

        // Only day one starts checked. The seven rows match the seven grid columns, so the whole
        // strip fits on one line.
        for (int i = 0; i < 7; i++) {
            Map<String, String> map = new HashMap<>();
            if (i == 0) {
                map.put("check", "1");
            } else {
                map.put("check", "0");
            }
            list.add(map);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        signAdapter = new SignAdapter(R.layout.adapter_sign_item, list);
        recyclerView.setAdapter(signAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finishAty();
                break;

            case R.id.tv_sign:
                // Example: days goes from 1 to 2, so rows 0 and 1 get "1" and rows 2 to 6 get "0".
                // The button is disabled right after, so this runs at most once per screen.
                days=days+1;
                for (int i = 0; i < list.size(); i++) {
                    if (days <= i) {
                        list.get(i).put("check", "0");
                    } else {
                        list.get(i).put("check", "1");
                    }
                }
                signAdapter.notifyDataSetChanged();
                tv_sign.setText("已签到");
                tv_sign.setEnabled(false);
                break;
        }
    }
}
