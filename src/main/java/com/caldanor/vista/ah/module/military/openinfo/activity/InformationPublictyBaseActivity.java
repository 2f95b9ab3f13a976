/*
 * Shows the signed-in user's organisation record, fetched with one GET request, and lets the user
 * open an edit screen for it. initView sets up the list and pull-to-refresh, shows a progress
 * dialog and calls initData(true). A pull-to-refresh calls initData(false), and that flag tells
 * each callback whether to dismiss the dialog or end the refresh animation. A successful response
 * fills the header text views, rebuilds mapOrgan in place (the list the adapter shows), and stores
 * the organisation code, name and id that the edit click forwards later. Requests are tagged so
 * onDestroy can cancel them, and every callback returns at once if the activity is finishing.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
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

public class InformationPublictyBaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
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
     * Created in initView before the first request, so the retry path in initData can call show on
     * it without a null check.
     */
    private ProgressDialog dialog;
    /**
     * organId, organName and personTypeId hold nothing useful until a response with data arrives.
     * onViewClicked treats an empty organId as "not loaded yet" and does not open the edit screen.
     */
    private String organId ;
    private String organName ;
    private String personTypeId = "";
    /**
     * The adapter is given this same instance in initView, so it must be cleared and refilled,
     * never reassigned. A new list object would leave the adapter showing the old rows.
     */
    private List<Map<String,Object>> mapOrgan = new ArrayList<>();
    private MilitaryInfoAdapter militaryInfoAdapterCompany;
    private boolean isFirst = true;

    @Override
    public int initLayout() {
        return R.layout.activity_information_publicty_base;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        tvTitle.setText("基本信息");

        // The list cannot scroll vertically, and nested scrolling is turned off below, so it never
        // scrolls on its own and leaves scroll gestures to the layout around it.
        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        militaryInfoAdapterCompany = new MilitaryInfoAdapter(R.layout.adapter_military_info_item, mapOrgan);
        recyclerViewCompany.setAdapter(militaryInfoAdapterCompany);
        recyclerViewCompany.setNestedScrollingEnabled(false);
        recyclerViewCompany.setFocusableInTouchMode(false);
        // Only pull-down refresh is used, with no paging, because one response fills the whole
        // screen.
        smartRefresh.setEnableLoadMore(false);
        // A pull reloads with isLoading false, so the callbacks end the refresh animation instead
        // of touching the dialog.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(false);
            }
        });
        if (dialog == null){
            dialog = new ProgressDialog(mContext);
        }
        dialog.show(mContext,"",true,null);
        initData(true);
    }

    /**
     * isLoading is true for the first load, when the progress dialog is shown, and false for a
     * pull-to-refresh. It is final so the anonymous callbacks can read it. Retries pass it on
     * unchanged, so a retried request cleans up the same indicator it started with. The request
     * sends the user's card number and the type "organ", the same type value the edit click
     * forwards.
     */
    private void initData(final boolean isLoading){
        Map<String,Object> params = new HashMap<>();
        params.put("idCard", UserInfoManager.getCardNum(mContext));
        params.put("type", "organ");
        // This tag must match the literal cancelled in onDestroy; otherwise a response could still
        // be delivered after the screen is gone.
        String GET_INFORMATION_REAL_DATA = "GET_INFORMATION_REAL_DATA";
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList",
                GET_INFORMATION_REAL_DATA,null,params,new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },new OkGoUtils.onSuccessResult() {

                    @Override
                    public void onSuccess(String s) {
                        // The views may already be torn down once the activity is finishing, so
                        // nothing below may run then.
                        if (isFinishing()){
                            return;
                        }

                        // The indicator that started this request is stopped before any branch
                        // runs, so no outcome below can leave it spinning.
                        if (!isLoading){
                            smartRefresh.finishRefresh();
                        }else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Clears an empty or error page left by an earlier attempt; the branches
                        // below show it again if they need it.
                        hidePageLayout();
                        try {
                            InformationBaseRealDataBean informationBaseBean = new Gson().fromJson(s,InformationBaseRealDataBean.class);
                            // Only this code counts as success. Success with data fills the
                            // screen, and success with null data shows the empty page. Any other
                            // code toasts the server message; a null message appears as "null"
                            // because of the concatenation. A null parse result, which Gson
                            // returns for an empty body, toasts a generic failure.
                            if (informationBaseBean != null && "P00000".equals(informationBaseBean.getCode())) {
                                if (informationBaseBean.getData() != null) {
                                    // The title-bar text is the control that opens the edit
                                    // screen, and it is shown only when Utils.isMilitary returns
                                    // true for this context.
                                    if (Utils.isMilitary(mContext)){
                                        tvTitleText.setVisibility(View.VISIBLE);
                                    }else {
                                        tvTitleText.setVisibility(View.GONE);
                                    }
                                    if (informationBaseLl.getVisibility() == View.GONE) {
                                        informationBaseLl.setVisibility(View.VISIBLE);
                                    }
                                    // Cleared before refilling, so a refresh replaces the eleven
                                    // rows instead of appending another copy of them.
                                    mapOrgan.clear();
                                    InformationBaseRealDataBean.DataBean dataBean = informationBaseBean.getData();
                                    tvCompanyName.setText(TextUtil.isEmptyConvert(dataBean.getOrganName()));
                                    tvCompanyLevel.setText(dataBean.getLevel());
                                    tvMark.setText(TextUtil.isEmptyConvert(dataBean.getNote()));

                                    // Each row is a two-entry map: "key" holds the label and
                                    // "value" holds the shown text. Rows appear in the order they
                                    // are added here.
                                    Map<String, Object> map0 = new HashMap<>();
                                    map0.put("key", "邮政编码");
                                    map0.put("value", TextUtil.isEmptyConvert(dataBean.getZipCode()));
                                    mapOrgan.add(map0);

                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("key", "地址");
                                    map1.put("value", TextUtil.isEmptyConvert(dataBean.getAddress()));
                                    mapOrgan.add(map1);

                                    Map<String, Object> map2 = new HashMap<>();
                                    map2.put("key", "联系人");
                                    map2.put("value", TextUtil.isEmptyConvert(dataBean.getContactPerson()));
                                    mapOrgan.add(map2);

                                    Map<String, Object> map3 = new HashMap<>();
                                    map3.put("key", "值班电话");
                                    map3.put("value", TextUtil.isEmptyConvert(dataBean.getContactNumber()));
                                    mapOrgan.add(map3);

                                    Map<String, Object> map4 = new HashMap<>();
                                    map4.put("key", "上级机构");
                                    map4.put("value", TextUtil.isEmptyConvert(dataBean.getParentOrganName()));
                                    mapOrgan.add(map4);

                                    Map<String, Object> map5 = new HashMap<>();
                                    map5.put("key", "机构性质");
                                    map5.put("value", dataBean.getType());
                                    mapOrgan.add(map5);

                                    Map<String, Object> map6 = new HashMap<>();
                                    map6.put("key", "机构传真");
                                    map6.put("value", TextUtil.isEmptyConvert(dataBean.getFax()));
                                    mapOrgan.add(map6);

                                    Map<String, Object> map7 = new HashMap<>();
                                    map7.put("key", "创建时间");
                                    map7.put("value", TextUtil.isEmptyConvert(dataBean.getCreateTime()));
                                    mapOrgan.add(map7);

                                    Map<String, Object> map8 = new HashMap<>();
                                    map8.put("key", "所属行政区");
                                    map8.put("value", TextUtil.isEmptyConvert(dataBean.getCantName()));
                                    mapOrgan.add(map8);

                                    Map<String, Object> map9 = new HashMap<>();
                                    map9.put("key", "服务管理机构用房面积");
                                    // The area becomes text by concatenation, and the unit is
                                    // appended outside isEmptyConvert. An area of 120 therefore
                                    // shows as "120㎡", and the unit is also appended to whatever
                                    // isEmptyConvert returns for an empty value.
                                    map9.put("value", TextUtil.isEmptyConvert(dataBean.getArea()+"") + "㎡");
                                    mapOrgan.add(map9);

                                    Map<String, Object> map10 = new HashMap<>();
                                    map10.put("key", "主管部门");
                                    map10.put("value", TextUtil.isEmptyConvert(dataBean.getChargeDept()));
                                    mapOrgan.add(map10);
                                    // The whole list was rebuilt, so one full change notification
                                    // is needed rather than per-item updates.
                                    militaryInfoAdapterCompany.notifyDataSetChanged();

                                    // These are saved only after a successful load with data;
                                    // onViewClicked sends them as extras to the edit screen.
                                    organId = dataBean.getOrganCode();
                                    organName = dataBean.getOrganName();
                                    personTypeId = dataBean.getId() + "";

                                } else {
                                    // Success without data hides the content block, so values from
                                    // an earlier load do not stay visible under the empty page.
                                    if (informationBaseLl.getVisibility() == View.VISIBLE) {
                                        informationBaseLl.setVisibility(View.GONE);
                                    }
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                }
                            }else if(informationBaseBean!=null && !"P00000".equals(informationBaseBean.getCode())){
                                ToastUtils.getInstance().toast(informationBaseBean.getMsg() + "");
                            }else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or filling the views ends here,
                            // and the user sees the empty page rather than a toast.
                            if (informationBaseLl.getVisibility() == View.VISIBLE) {
                                informationBaseLl.setVisibility(View.GONE);
                            }
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()){
                            return;
                        }
                        // For a server-side failure, the indicator is ended and the empty page is
                        // always shown, with no toast.
                        hidePageLayout();
                        if (!isLoading){
                            smartRefresh.finishRefresh();
                        }else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()){
                            return;
                        }
                        if (!isLoading){
                            smartRefresh.finishRefresh();
                        }else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // A network failure shows a retry page, and its button repeats the same
                        // kind of load.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (isLoading){
                                    // The dialog is shown again only on the first-load path, which
                                    // matches the callbacks that dismiss it only when isLoading is
                                    // true.
                                    dialog.show(mContext,"",true,null);
                                }
                                initData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()){
                            return;
                        }
                        // After a token error the request is sent again with the same flag,
                        // without ending the dialog or the refresh first, so the indicator stays
                        // up until the repeated request completes.
                        initData(isLoading);
                    }
                });
    }

    /**
     * The binding class wires this handler to both the back arrow and the title-bar text.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // organId stays empty until data has loaded, so a tap before then does nothing.
                // The extras carry the organisation code, name, record id, the "organ" type and a
                // title for the next screen.
                if(!TextUtils.isEmpty(organId)){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("organId", organId);
                    map.put("organName", organName);
                    map.put("itemId", personTypeId);
                    map.put("type", "organ");
                    map.put("title", "请修改信息");
                    startAty(SubmitInfoActivity.class, map);
                }
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag that initData uses, so the callbacks of a request still in
        // flight do not run after destruction.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
