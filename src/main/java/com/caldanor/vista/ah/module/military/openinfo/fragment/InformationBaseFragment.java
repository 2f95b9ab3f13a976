/*
 * Shows one organ's base information on a pull-to-refresh screen. It loads once, lazily and behind
 * a progress dialog, and loads again on each pull. initData sends the user's ID card number with
 * type "organ". On success it fills the name, level and note views and rebuilds mapOrgan as eleven
 * label/value rows, which MilitaryInfoAdapter renders in a list that does not scroll. The organ
 * code, name and id saved from that response are what the two feedback buttons pass to
 * SubmitInfoActivity, so they hold nothing useful until a response with data arrives. The
 * isLoading flag passed through every callback decides whether the dialog or the refresh header
 * gets closed.
 */
package com.caldanor.vista.ah.module.military.openinfo.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.my.userinfo.SubmitInfoActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationBaseRealDataBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功    能：基本信息 Fragment
 */
public class InformationBaseFragment extends LazyBaseFragment {

    @BindView(R.id.tv_feed_base_info)
    TextView tvFeedBaseInfo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;
    @BindView(R.id.tv_feed_person)
    TextView tvFeedPerson;
    @BindView(R.id.tv_count_bz)
    TextView tvCountBz;
    @BindView(R.id.tv_count_hj)
    TextView tvCountHj;
    @BindView(R.id.tv_count_zz)
    TextView tvCountZz;
    @BindView(R.id.tv_count_tx)
    TextView tvCountTx;
    @BindView(R.id.tv_count_dg)
    TextView tvCountDg;
    @BindView(R.id.tv_count_hjry)
    TextView tvCountHjry;
    @BindView(R.id.tv_count_qs)
    TextView tvCountQs;
    @BindView(R.id.tv_count_lxgb)
    TextView tvCountLxgb;
    @BindView(R.id.tv_count_txgb)
    TextView tvCountTxgb;
    @BindView(R.id.tv_count_xy)
    TextView tvCountXy;
    @BindView(R.id.tv_count_fs)
    TextView tvCountFs;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.information_base_ll)
    LinearLayout informationBaseLl;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;

    /**
     * Built over the same list instance as mapOrgan. Rows change by clearing and refilling that
     * list and then calling notifyDataSetChanged; the field itself is never reassigned.
     */
    private MilitaryInfoAdapter militaryInfoAdapterCompany;
    /**
     * Each entry has a "key" holding the row label and a "value" holding its display text. The
     * order of entries is the order shown on screen.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();
    /**
     * Holds the response id as text. It stays empty until the first successful load and is sent as
     * "itemId" by both feedback buttons.
     */
    private String personTypeId = "";
    private String organId, organName;
    private ProgressDialog dialog;
    /**
     * Makes lazyLoad fetch only the first time; every later reload comes from a pull gesture.
     */
    private boolean isFirst = true;
    /**
     * Saved in onAttach so every request callback can check isFinishing and skip touching views
     * once the host is closing.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_information_base;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // Vertical scrolling is refused here and nested scrolling is turned off below, so the list
        // lays out all its rows and the surrounding refresh layout handles scrolling.
        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        militaryInfoAdapterCompany = new MilitaryInfoAdapter(R.layout.adapter_military_info_item, mapOrgan);
        recyclerViewCompany.setAdapter(militaryInfoAdapterCompany);
        recyclerViewCompany.setNestedScrollingEnabled(false);
        recyclerViewCompany.setFocusableInTouchMode(false);
        // Only pull-to-refresh is enabled. A refresh calls initData(false), so no dialog is shown
        // and finishRefresh closes the header instead.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isFirst is cleared before the request starts, so a second visibility event cannot start
        // another request or another dialog. The dialog is created once and reused, including by
        // the network-error retry.
        if (isFirst) {
            isFirst = false;
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(), "", true, null);
            initData(true);
        }
    }

    /**
     * isLoading is true for the first load, which closes the dialog, and false for a pull refresh,
     * which closes the header. The request is tagged "GET_INFORMATION_REAL_DATA" so that onDestroy
     * can cancel it by that tag.
     */
    private void initData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        map.put("type", "organ");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The response can arrive after the user has left, so nothing is touched if the
                // activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Hides any placeholder left by an earlier failure before deciding what to show
                // this time.
                hidePageLayout();
                try {
                    InformationBaseRealDataBean informationBaseBean = new Gson().fromJson(json, InformationBaseRealDataBean.class);
                    // There are four outcomes. Code P00000 with data fills the page. Code P00000
                    // with null data hides the content and shows the empty page. Any other code
                    // toasts the server message, and a null bean toasts a generic failure; in both
                    // toast cases the content from the previous load stays on screen.
                    if (informationBaseBean != null && "P00000".equals(informationBaseBean.getCode())) {
                        if (informationBaseBean.getData() != null) {
                            if (informationBaseLl.getVisibility() == View.GONE) {
                                informationBaseLl.setVisibility(View.VISIBLE);
                            }
                            // Cleared first so that a refresh replaces the rows instead of
                            // appending eleven more.
                            mapOrgan.clear();
                            InformationBaseRealDataBean.DataBean data = informationBaseBean.getData();
                            tvCompanyName.setText(TextUtil.isEmptyConvert(data.getOrganName()));
                            tvCompanyLevel.setText(data.getLevel());
                            tvMark.setText(TextUtil.isEmptyConvert(data.getNote()));
                            // A new HashMap is made for every row because the list stores
                            // references. Reusing one map would make every row show the last label
                            // and value.
                            Map<String, Object> map = new HashMap<>();
                            map.put("key", "邮政编码");
                            map.put("value", TextUtil.isEmptyConvert(data.getZipCode()));
                            mapOrgan.add(map);

                            map = new HashMap<>();
                            map.put("key", "地址");
                            map.put("value", TextUtil.isEmptyConvert(data.getAddress()));
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "联系人");
                            map.put("value", TextUtil.isEmptyConvert(data.getContactPerson()));
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "值班电话");
                            map.put("value", TextUtil.isEmptyConvert(data.getContactNumber()));
                            mapOrgan.add(map);

                            map = new HashMap<>();
                            map.put("key", "上级机构");
                            map.put("value", TextUtil.isEmptyConvert(data.getParentOrganName()));
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "机构性质");
                            map.put("value", data.getType());
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "机构传真");
                            map.put("value", TextUtil.isEmptyConvert(data.getFax()));
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "创建时间");
                            map.put("value", TextUtil.isEmptyConvert(data.getCreateTime()));
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "所属行政区");
                            map.put("value", TextUtil.isEmptyConvert(data.getCantName()));
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "服务管理机构用房面积");
                            // The area is concatenated with "" so it becomes text before the empty
                            // check. The square-metre unit is appended outside that conversion, so
                            // it always appears.
                            map.put("value", TextUtil.isEmptyConvert(data.getArea() + "") + "㎡");
                            mapOrgan.add(map);
                            map = new HashMap<>();
                            map.put("key", "主管部门");
                            map.put("value", TextUtil.isEmptyConvert(data.getChargeDept()));
                            mapOrgan.add(map);
                            militaryInfoAdapterCompany.notifyDataSetChanged();
                            // These three values are read by onViewClicked. They are updated only
                            // on a response that has data.
                            organId = data.getOrganCode();
                            organName = data.getOrganName();
                            personTypeId = String.valueOf(data.getId());
                        } else {
                            if (informationBaseLl.getVisibility() == View.VISIBLE) {
                                informationBaseLl.setVisibility(View.GONE);
                            }
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                    } else if(informationBaseBean != null && !"P00000".equals(informationBaseBean.getCode())) {
                        ToastUtils.getInstance().toast("" + informationBaseBean.getMsg());
                    }else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                } catch (Exception e) {
                    if (informationBaseLl.getVisibility() == View.VISIBLE) {
                        informationBaseLl.setVisibility(View.GONE);
                    }
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                // A server error clears any old placeholder, then shows the empty page. The
                // content area keeps its current visibility.
                hidePageLayout();
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // A network error shows a retry layout. Tapping it reopens the dialog only on the
                // first-load path and reruns the request with the same flag, so the retry closes
                // the same indicator.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading) {
                            dialog.show(getContext(), "", true, null);
                        }
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // A token error reissues the same request with the same flag and closes neither
                // the dialog nor the header. They stay open until a later callback closes them.
                initData(isLoading);
            }
        });
    }

    @OnClick({R.id.tv_feed_base_info, R.id.tv_feed_person})
    public void onViewClicked(View view) {
        //提交信息页面传参
        Map<String, Object> map = new HashMap<>();
        // Both buttons send the same organ identifiers and title; only "type" differs, "organ" or
        // "person". The values are null or empty if no load has succeeded yet.
        switch (view.getId()) {
            case R.id.tv_feed_base_info:
                //上报基本信息
                map.put("organId", organId);
                map.put("organName", organName);
                map.put("itemId", personTypeId);
                map.put("type", "organ");
                map.put("title", "请修改信息");
                startAty(SubmitInfoActivity.class, map);
                break;
            case R.id.tv_feed_person:
                //上报人员信息
                map.put("organId", organId);
                map.put("organName", organName);
                map.put("itemId", personTypeId);
                map.put("type", "person");
                map.put("title", "请修改信息");
                startAty(SubmitInfoActivity.class, map);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight by its tag so that no callback runs after the
        // fragment is destroyed.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
