/*
 * Shows a party-fee list built from two hard-coded PartyFeeBean records through PartyFeeAdapter,
 * and lets the user pick a year from a popup. initPopList builds the year options once, and the
 * popup is created on the first tap of the year label and reused afterward. Picking a year leaves
 * it as the only checked option and writes it into the label; nothing else on the screen reacts to
 * the choice.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForList;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 党费信息
 */
public class PartyFeeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PartyFeeAdapter adapter;
    private List<PartyFeeBean> data;
    /**
     * Null until the year label is first tapped, then kept for later taps.
     */
    private PopUpWindowForList popUpWindow;
    /**
     * Shared by reference with the popup and its adapter, so checked flags changed in the click
     * handler appear after notifyDataSetChanged.
     */
    private ArrayList<PopUpWindowItemBean> popList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_party_fee;
    }

    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        // Status bar not fitted to the window, dark status-bar text at 0.2 alpha, and a
        // primary-colored navigation bar.
        immersionBar.reset().fitsSystemWindows(false).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorPrimary).init();
        data = new ArrayList<>();
        // Fixed sample records; nothing on this screen replaces them.
        PartyFeeBean partyFeeBean = new PartyFeeBean();
        partyFeeBean.setTitle("党费缴纳");
        partyFeeBean.setMoney("+30.00");
        partyFeeBean.setTime("2020-01-07 08:35");
        data.add(partyFeeBean);

        partyFeeBean = new PartyFeeBean();
        partyFeeBean.setTitle("党费缴纳");
        partyFeeBean.setMoney("+20.00");
        partyFeeBean.setTime("2020-01-02 09:35");
        data.add(partyFeeBean);

        adapter = new PartyFeeAdapter(R.layout.adapter_party_fee_item, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        initPopList();
        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
    }

    private void initPopList() {
        // Runs from the current year down to 1971 inclusive, so a current year Y yields Y − 1970
        // options, newest first, each using the year's digits as both id and label.
        String time = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        for (int i = Integer.parseInt(time); i > 1970; i--) {
            PopUpWindowItemBean itemBean = new PopUpWindowItemBean();
            if (i == 0) {
                itemBean.setCheckedStaus(true);
            } else {
                itemBean.setCheckedStaus(false);
            }
            itemBean.setId("" + i);

            itemBean.setItemName("" + i);
            popList.add(itemBean);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_year:
                // Reuses the popup built on the first tap, so the last checked year stays checked.
                if (popUpWindow != null) {
                    popUpWindow.showPopupWindow(tvYear);
                } else {
                    // Blue text and a blue check mark for the selected option.
                    InnerPopupListAdapter adapter = new InnerPopupListAdapter(R.layout.popup_for_list_item, popList);
                    adapter.setTextColor(R.color.blue_0070f9);
                    adapter.setCheckedDrawable(R.drawable.icon_blue_gou);
                    popUpWindow = new PopUpWindowForList(mContext, popList, adapter);
                    popUpWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override

                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Unchecks every option before checking the tapped one, so exactly one
                            // option is checked after any pick.
                            for (int i = 0; i < popList.size(); i++) {
                                popList.get(i).setCheckedStaus(false);
                            }
                            popList.get(position).setCheckedStaus(true);
                            adapter.notifyDataSetChanged();
                            if (popUpWindow != null) {
                                popUpWindow.dismiss();
                            }
                            // Appends the character 年 to the option name, so an option named 1999
                            // reads "1999年".
                            tvYear.setText(popList.get(position).getItemName() + "年");
                        }
                    });
                    popUpWindow.showPopupWindow(tvYear);
                }
                break;
        }
    }
}
