/*
 * Shows the logged-in user's housing record on a lazily loaded, pull-to-refresh page and lets the
 * user open a feedback screen for it. initView wires two lists and the refresh listener. lazyLoad
 * starts the first request behind a progress dialog, and each later pull calls initData without
 * the dialog. initData sends the stored ID card number with a fixed page and limit, parses the
 * reply with Gson, fills the header views and the detail list from the first returned row, and
 * keeps that row's organ code, name and id for the feedback click. onDestroy cancels the request
 * by its tag.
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
import com.caldanor.vista.ah.module.main.my.militaryinfo.activity.HouseInfoFeedbackActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationHouseRealDataBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 军休干部信息公开 - 住房信息
 */

public class InformationHouseFragment extends LazyBaseFragment {

    @BindView(R.id.houser_name)
    TextView houserName;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_feed_base_info)
    TextView tvFeedBaseInfo;
    @BindView(R.id.tv_count_dh)
    TextView tvCountDh;
    @BindView(R.id.tv_count_ldmc)
    TextView tvCountLdmc;
    @BindView(R.id.tv_count_lcs)
    TextView tvCountLcs;
    @BindView(R.id.tv_count_jsnd)
    TextView tvCountJsnd;
    @BindView(R.id.tv_count_jzmj)
    TextView tvCountJzmj;
    @BindView(R.id.tv_count_jgxs)
    TextView tvCountJgxs;
    @BindView(R.id.tv_count_cq)
    TextView tvCountCq;
    @BindView(R.id.tv_count_gl)
    TextView tvCountGl;
    @BindView(R.id.tv_count_glmj)
    TextView tvCountGlmj;
    @BindView(R.id.recyclerView_mj)
    RecyclerView recyclerViewMj;
    @BindView(R.id.recyclerView_detial)
    RecyclerView recyclerViewDetial;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.information_house_ll)
    LinearLayout informationHouseLl;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;

    /**
     * Host activity, captured in onAttach; every request callback checks isFinishing on it before
     * touching any view.
     */
    private Activity activity;

    /**
     * Adapter for the area list; it holds the mapHouseSize list itself, so changes to that list
     * appear after notifyDataSetChanged.
     */
    private MilitaryInfoAdapter militaryInfoAdapterSize;

    /**
     * Adapter for the detail list, backed by mapHouseDetail in the same way.
     */
    private MilitaryInfoAdapter militaryInfoAdapterDetail;

    /**
     * Organ code, organ name and row id from the last load that returned rows. Until such a load
     * they stay null, null and empty, and that is what the feedback click sends.
     */
    private String organId;

    private String organName;

    private String personTypeId = "";

    /**
     * Each entry is one display row: a map with a "key" label and its "value".
     */
    private List<Map<String,Object>> mapHouseSize = new ArrayList<>();

    private List<Map<String,Object>> mapHouseDetail = new ArrayList<>();

    private ProgressDialog dialog;

    /**
     * Makes lazyLoad run its dialog-backed first load once per fragment instance; later loads come
     * only from pull-to-refresh or retries.
     */
    private boolean isFirst = true;

    /**
     * page stays 1 and limit stays 10 on every request because nothing here changes them, and only
     * the first returned row is displayed.
     */
    private int page = 1;

    private int limit = 10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_information_house;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012)); //下拉刷新箭头颜色
        //构建一个数据列表
        //面积放一个列表
        recyclerViewMj.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off for both lists, so they move with the enclosing scrolling layout
        // instead of scrolling on their own.
        recyclerViewMj.setNestedScrollingEnabled(false);
        militaryInfoAdapterSize = new MilitaryInfoAdapter(R.layout.adapter_military_house_item, mapHouseSize);
        recyclerViewMj.setAdapter(militaryInfoAdapterSize);
        //住房基本信息放一个列表
        recyclerViewDetial.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewDetial.setNestedScrollingEnabled(false);
        militaryInfoAdapterDetail = new MilitaryInfoAdapter(R.layout.adapter_military_house_item, mapHouseDetail);
        recyclerViewDetial.setAdapter(militaryInfoAdapterDetail);

        // Load-more is disabled because the page number never advances; only pull-to-refresh is
        // offered.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull passes false, so the callbacks finish the refresh animation instead of
                // dismissing the dialog.
                initData(false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            if (null == dialog) {
                dialog = new ProgressDialog(getContext());
            }
            // The dialog is created once and reused; the retry button in the network-error view
            // shows it again.
            dialog.show(getContext(), "", true, null);
            initData(true);
        }
    }

    /**
     * isLoading is true for the first, dialog-backed load and false for a pull refresh. Each
     * callback uses it to decide which indicator to stop, and retries pass the same value on.
     */
    private void initData(boolean isLoading) {

        //请求参数
        Map<String,Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        map.put("type", "building");
        map.put("page", page);
        map.put("limit", limit);
        // The tag string lets onDestroy cancel this request. After the empty loading hook come
        // four callbacks: success, server error, network failure and token failure.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Returns early while the activity is closing, so no view is updated after
                        // it leaves.
                        if (activity.isFinishing()){
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (null != dialog) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Any empty or error page from an earlier attempt is hidden before this
                        // result decides what to show.
                        hidePageLayout();
                        try {
                            Gson gson = new Gson();
                            InformationHouseRealDataBean informationHouseBean = gson.fromJson(result, InformationHouseRealDataBean.class);
                            // Success requires the code "P00000". Any other code shows the server
                            // message as a toast, and a null bean shows a generic failure toast.
                            // In both of those cases the content layout keeps its current
                            // visibility.
                            if (null != informationHouseBean && "P00000".equals(informationHouseBean.getCode())) {
                                // A null data object, null rows or an empty rows list leads to the
                                // else branch: the content is hidden and the empty page is shown.
                                // For example, a reply with code "P00000" and rows [] ends there.
                                if (null != informationHouseBean.getData() && null != informationHouseBean.getData().getRows()
                                        && informationHouseBean.getData().getRows().size() > 0) {
                                    if (informationHouseLl.getVisibility() == View.GONE){
                                        informationHouseLl.setVisibility(View.VISIBLE);
                                    }
                                    // Only row 0 is bound, even if the reply holds more rows.
                                    InformationHouseRealDataBean.DataBean.RowsBean houseBean = informationHouseBean.getData().getRows().get(0);
                                    tvTitle.setText(TextUtil.isEmptyConvert(houseBean.getOrganName()));
                                    // The header joins address, building name and floor number
                                    // with no separator between them.
                                    houserName.setText(houseBean.getAddress() + houseBean.getBuildingName() + houseBean.getFloorNum());
                                    tvCountDh.setText(TextUtil.isEmptyConvert(houseBean.getBuildingNum() + "号"));
                                    tvCountLdmc.setText(TextUtil.isEmptyConvert(houseBean.getBuildingName()));
                                    tvCountLcs.setText(TextUtil.isEmptyConvert(houseBean.getFloorNum() + "层"));
                                    tvCountJsnd.setText(TextUtil.isEmptyConvert(houseBean.getBuildYear() + ""));
                                    tvCountJzmj.setText(TextUtil.isEmptyConvert(houseBean.getArea() + "㎡"));
                                    tvCountJgxs.setText(TextUtil.isEmptyConvert(houseBean.getStructure()));
                                    tvCountCq.setText(TextUtil.isEmptyConvert(houseBean.getIsPropertyRight()));
                                    tvCountGl.setText(TextUtil.isEmptyConvert(houseBean.getIsTotalUse()));
                                    // This view always gets the same fixed label, not a value from
                                    // the row.
                                    tvCountGlmj.setText(TextUtil.isEmptyConvert("服务管理机构用房建筑面积"));
                                    //面积数据
                                    mapHouseSize.clear();
                                    militaryInfoAdapterSize.notifyDataSetChanged();
                                    // The detail list is rebuilt from scratch, so a refresh
                                    // replaces the six rows instead of adding to them. The order
                                    // of the add calls is the display order.
                                    mapHouseDetail.clear();
                                    Map<String,Object> map1 = new HashMap<>();
                                    map1.put("key", "使用状况");
                                    map1.put("value", houseBean.getUseStatus());
                                    mapHouseDetail.add(map1);
                                    Map<String,Object> map2 = new HashMap<>();
                                    map2.put("key", "办公或活动用房所在的最高楼层");
                                    map2.put("value", TextUtil.isEmptyConvert(houseBean.getHighestFloor() + "层"));
                                    mapHouseDetail.add(map2);
                                    Map<String,Object> map3 = new HashMap<>();
                                    map3.put("key", "垂直交通方式");
                                    map3.put("value", houseBean.getVerticalType());
                                    mapHouseDetail.add(map3);
                                    Map<String,Object> map4 = new HashMap<>();
                                    map4.put("key", "水电气暖设施状况");
                                    map4.put("value", houseBean.getSdqnStatus());
                                    mapHouseDetail.add(map4);
                                    Map<String,Object> map5 = new HashMap<>();
                                    map5.put("key", "最近一次整修时间");
                                    map5.put("value", TextUtil.isEmptyConvert(houseBean.getLastRepairDate()));
                                    mapHouseDetail.add(map5);

                                    Map<String,Object> map6 = new HashMap<>();
                                    map6.put("key", "是否实行物业管理");
                                    map6.put("value", houseBean.getIsWy());
                                    mapHouseDetail.add(map6);
                                    militaryInfoAdapterDetail.notifyDataSetChanged();
                                    // The note is shown inside parentheses as returned.
                                    tvBeizhu.setText("(" + houseBean.getNote() + ")");

                                    // These fields are set only on this path. A failed or empty
                                    // load leaves the earlier values in place for the feedback
                                    // click.
                                    organId = houseBean.getOrganCode();
                                    organName = houseBean.getOrganName();
                                    personTypeId = String.valueOf(houseBean.getId());
                                } else {
                                    if (informationHouseLl.getVisibility() == View.VISIBLE){
                                        informationHouseLl.setVisibility(View.GONE);
                                    }
                                    showPageLayout(R.drawable.icon_empty_other, "无住房信息");
                                }
                            } else if (null != informationHouseBean && !"P00000".equals(informationHouseBean.getCode())) {
                                ToastUtils.getInstance().toast(informationHouseBean.getMsg() + "");
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or binding, such as malformed JSON,
                            // hides the content and shows the empty page. The indicator has
                            // already been stopped above.
                            if (informationHouseLl.getVisibility() == View.VISIBLE){
                                informationHouseLl.setVisibility(View.GONE);
                            }
                            showPageLayout(R.drawable.icon_empty_other, "无住房信息");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (activity.isFinishing()){
                    return;
                }
                hidePageLayout();
                // On a server error during a refresh, only the animation stops and the current
                // content stays. On the first load, the dialog closes and a no-data page is shown.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                }else {
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                    hidePageLayout();
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()){
                    return;
                }
                // On a network failure, whichever indicator is running is stopped, and the
                // network-error view with a retry action replaces any other page.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                }else {
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                }
                hidePageLayout();
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Retry shows the dialog again only for the first load; a refresh retry
                        // runs without restarting the pull animation.
                        if (isLoading){
                            dialog.show(getContext(), "", true, null);
                        }
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()){
                    return;
                }
                //重新获取token后继续请求数据
                initData(isLoading);
            }
        });
    }

    /**
     * Only the feedback text view is bound, so the switch has a single case.
     */
    @OnClick({R.id.tv_feed_base_info})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_feed_base_info:
                //住房信息反馈
                map.put("organId", organId);
                map.put("organName", organName);
                map.put("itemId", personTypeId);
                map.put("type", "relocation");
                map.put("title", "安置住房信息反馈");
                // The map is handed to startAty together with the feedback activity class, which
                // opens that screen.
                startAty(HouseInfoFeedbackActivity.class, map);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request that still carries the tag used in initData, so the request does not
        // outlive this fragment.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
