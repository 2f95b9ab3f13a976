/*
 * Shows one person's housing record in a pull-to-refresh screen hosted by
 * MyRegistryHouseInfoActivity. initView reads an optional idCard argument and wires up the list
 * and the refresh header. lazyLoad runs once, shows a progress dialog and calls initData(true),
 * while each pull calls initData(false). initData sends a GET tagged GET_INFORMATION_REAL_DATA and
 * turns the response into label/value rows in mapHouse for MilitaryInfoAdapter. It also keeps the
 * organ code, organ name and record id for the feedback click, and onDestroy cancels the tagged
 * request.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.caldanor.vista.ah.module.main.my.militaryinfo.bean.MilitaryHouseRealDataBean;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryHouseInfoActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryHouseFragment extends LazyBaseFragment {

    @BindView(R.id.tv_feed_base_info)
    TextView tvFeedBaseInfo;
    @BindView(R.id.iv_feed)
    ImageView ivFeed;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;
    @BindView(R.id.main_page)
    LinearLayout mainPage;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.information_base_ll)
    LinearLayout informationBaseLl;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    /**
     * The host activity; the callbacks use it to drop results once it is finishing and to reveal
     * its right-hand control after a load.
     */
    private MyRegistryHouseInfoActivity activity;
    private MilitaryInfoAdapter militaryInfoAdapterCompany;
    private ProgressDialog dialog;
    /**
     * Record id as text, filled by a successful load; it stays empty until then, so an early
     * feedback click sends an empty itemId.
     */
    private String personTypeId = "";
    /**
     * Copied from the loaded record and forwarded to the feedback screen; both are null until the
     * first successful load.
     */
    private String organId, organName;
    /**
     * Row list shared by reference with the adapter; each row is a map with a "key" label and a
     * "value".
     */
    public List<Map<String, Object>> mapHouse = new ArrayList<>();
    /**
     * Card number passed in through the arguments; when it is absent the request uses the
     * logged-in user's card number.
     */
    private String idCard;
    /**
     * 第一次切换标识
     */
    private boolean isFirst = true;

 @Override
 public void onAttach(Activity activity) {
  super.onAttach(activity);
        // The cast ties this fragment to MyRegistryHouseInfoActivity; attaching it to any other
        // activity throws ClassCastException here.
        this.activity = (MyRegistryHouseInfoActivity) activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_military_house;
    }

    @Override
    public void initView() {
  materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
  if (getArguments() != null) {
   Bundle arg = getArguments();
   // A missing or empty idCard argument leaves idCard null, which makes initData fall back to the
   // logged-in user's card.
   if (!TextUtil.isEmpty(arg.getString("idCard"))) {
    idCard = arg.getString("idCard");
   }
  }
        //初始化page状态
        hidePageLayout();

        //基础信息
        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mapHouse itself, so later loads must change that same list in place
        // and then notify, not assign a new list.
        militaryInfoAdapterCompany = new MilitaryInfoAdapter(R.layout.adapter_military_info_item, mapHouse);

        recyclerViewCompany.setAdapter(militaryInfoAdapterCompany);

        // A pull reloads without the progress dialog; isLoading false makes the callbacks finish
        // the refresh animation instead.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(false);
            }
        });

    }


    @Override
    protected void lazyLoad() {
        // Loads only the first time the fragment becomes visible; later visibility changes keep
        // the shown rows and rely on pull-to-refresh.
        if (isFirst) {
            isFirst = false;
            // The dialog is created once and reused, including by the network-retry path, which
            // assumes it already exists.
            if (dialog == null){
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(),"",true,null);
            initData(true);
        }
    }

    /**
     * isLoading true means the progress dialog is up, and false means a pull refresh is running;
     * every callback checks it to close the matching indicator.
     */
    private void initData(boolean isLoading){
        Map<String, Object> map = new HashMap<>();
  if (TextUtil.isEmpty(idCard)) {
   map.put("idCard", UserInfoManager.getCardNum(getContext()));
  } else {
   map.put("idCard", "" + idCard);
  }
        map.put("type", "house");
        // The tag lets onDestroy cancel this request; the loading-page callback does nothing,
        // since the dialog or the refresh header already shows progress.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                // Results that arrive after the host starts finishing are dropped without touching
                // any view.
                if (activity.isFinishing()){
                    return;
                }
                if (!isLoading){
                    smartRefresh.finishRefresh();
                }else {
                    if (dialog != null){
                        dialog.dialogDismiss();
                    }
                }
                // Clears any empty or network page left from an earlier attempt before the outcome
                // is shown.
                hidePageLayout();
                // Any exception while parsing or filling rows ends in the catch below, which shows
                // the empty page.
                try{
                    MilitaryHouseRealDataBean informationHouseBean = new Gson().fromJson(data,MilitaryHouseRealDataBean.class);

                    // Only this code fills the screen; any other code shows the server's message
                    // as a toast, and a null parse result shows a generic failure toast.
                    if (informationHouseBean!=null&& "P00000".equals(informationHouseBean.getCode())){
                        if (informationHouseBean.getData() != null){
                            informationBaseLl.setVisibility(View.VISIBLE);
                            MilitaryHouseRealDataBean.DataBean typeBean = informationHouseBean.getData();
                            tvCompanyName.setText(TextUtil.isEmptyConvert(typeBean.getOrganName()));
                            // The level line is always hidden for housing data; only the organ
                            // name heads the card.
                            tvCompanyLevel.setVisibility(View.GONE);
                            // Rows are rebuilt from nothing on each load, so a refresh replaces
                            // them rather than appending, and the order of the add calls is the
                            // order on screen.
                            mapHouse.clear();
                            Map<String, Object> mapp = new HashMap<>();
                            mapp.put("key","军休干部姓名");
                            mapp.put("value",TextUtil.isEmptyConvert(typeBean.getName()));
                            mapHouse.add(mapp);
                            Map<String, Object> mapp2 = new HashMap<>();
                            mapp2.put("key","身份证号");
                            mapp2.put("value",TextUtil.isEmptyConvert(typeBean.getIdCard()));
                            mapHouse.add(mapp2);
                            Map<String, Object> mapp3 = new HashMap<>();
                            mapp3.put("key","是否分配安置住房");
                            // Some values, like this one, are stored as returned without
                            // isEmptyConvert, so their rows show whatever the record holds.
                            mapp3.put("value",typeBean.getIsAssignment());
                            mapHouse.add(mapp3);
                            Map<String, Object> mapp4 = new HashMap<>();
                            mapp4.put("key","货币补差情况");
                            mapp4.put("value",typeBean.getHbbcInfo());
                            mapHouse.add(mapp4);
                            Map<String, Object> mapp5 = new HashMap<>();
                            mapp5.put("key","现住房类型");
                            mapp5.put("value",typeBean.getHousingType());
                            mapHouse.add(mapp5);
                            Map<String, Object> mapp6 = new HashMap<>();
                            mapp6.put("key","小区名称");
                            mapp6.put("value",TextUtil.isEmptyConvert(typeBean.getVillageName()));
                            mapHouse.add(mapp6);
                            Map<String, Object> mapp7 = new HashMap<>();
                            mapp7.put("key","栋号");
                            mapp7.put("value",TextUtil.isEmptyConvert(typeBean.getBuildingCode()));
                            mapHouse.add(mapp7);
                            Map<String, Object> mapp8 = new HashMap<>();
                            mapp8.put("key","单元号");
                            mapp8.put("value",TextUtil.isEmptyConvert(typeBean.getUnitCode()));
                            mapHouse.add(mapp8);
                            Map<String, Object> mapp9 = new HashMap<>();
                            mapp9.put("key","室号");
                            mapp9.put("value",TextUtil.isEmptyConvert(typeBean.getRoomCode()));
                            mapHouse.add(mapp9);
                            Map<String, Object> mapp11 = new HashMap<>();
                            mapp11.put("key","入住时间");
                            mapp11.put("value",TextUtil.isEmptyConvert(typeBean.getHousingDate()));
                            mapHouse.add(mapp11);

                            Map<String, Object> mapp12 = new HashMap<>();
                            mapp12.put("key","是否办理购房手续");
                            mapp12.put("value",typeBean.getIsGfsx());
                            mapHouse.add(mapp12);
                            Map<String, Object> mapp13 = new HashMap<>();
                            mapp13.put("key","购房时间");
                            mapp13.put("value",TextUtil.isEmptyConvert(typeBean.getBuyDate()));
                            mapHouse.add(mapp13);
                            Map<String, Object> mapp14 = new HashMap<>();
                            mapp14.put("key","产权证办理情况");
                            mapp14.put("value",typeBean.getPropertyRight());
                            mapHouse.add(mapp14);
                            Map<String, Object> mapp15 = new HashMap<>();
                            mapp15.put("key","现居住人类别");
                            mapp15.put("value",typeBean.getResidentType());
                            mapHouse.add(mapp15);
                            Map<String, Object> mapp16 = new HashMap<>();
                            mapp16.put("key","现居住人姓名");
                            mapp16.put("value",TextUtil.isEmptyConvert(typeBean.getResidentName()));
                            mapHouse.add(mapp16);
                            Map<String, Object> mapp17 = new HashMap<>();
                            mapp17.put("key","过户情况");
                            mapp17.put("value",typeBean.getTransferInfo());
                            mapHouse.add(mapp17);
                            Map<String, Object> mapp18 = new HashMap<>();
                            mapp18.put("key","使用情况");
                            mapp18.put("value",typeBean.getUsageInfo());
                            mapHouse.add(mapp18);
                            Map<String, Object> mapp19 = new HashMap<>();
                            mapp19.put("key","分散安置住房地址");
                            mapp19.put("value",TextUtil.isEmptyConvert(typeBean.getEmplaceAddress()));
                            mapHouse.add(mapp19);
                            Map<String, Object> mapp20 = new HashMap<>();
                            mapp20.put("key","现住房地址");
                            mapp20.put("value",TextUtil.isEmptyConvert(typeBean.getAddress()));
                            mapHouse.add(mapp20);
                            // One notify after all rows are added redraws the whole list at once.
                            militaryInfoAdapterCompany.notifyDataSetChanged();
                            // These three values feed the feedback click; String.valueOf turns the
                            // record id into the itemId text.
                            organId = typeBean.getOrganCode();
                            organName = typeBean.getOrganName();
                            personTypeId = String.valueOf(typeBean.getId());
                            // The host's right-hand control is revealed only after a record has
                            // loaded.
                            activity.setRightVisible();
                        }else {
                            // A successful response with no data object shows the empty page
                            // instead of rows.
                            showPageLayout(R.drawable.icon_empty_other,"无住房信息");
                        }

                    }else if (informationHouseBean!=null&& !"P00000".equals(informationHouseBean.getCode())){
                        ToastUtils.getInstance().toast(""+informationHouseBean.getMsg());
                    }else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                }catch (Exception e){
    showPageLayout(R.drawable.icon_empty_other, "无住房信息");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String data) {
                if (activity.isFinishing()){
                    return;
                }
                // After a server error, only the first load shows the empty page; a failed pull
                // refresh just stops and keeps the rows already shown.
                if (!isLoading){
                    smartRefresh.finishRefresh();
                }else {
                    if (dialog != null){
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
                if (!isLoading){
                    smartRefresh.finishRefresh();
                }else {
                    if (dialog != null){
                        dialog.dialogDismiss();
                    }
                }
                hidePageLayout();
                // A network failure shows a retry page; retry reopens the dialog only on the
                // first-load path and re-runs initData with the same flag.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading){
                            dialog.show(getContext(),"",true,null);
                        }
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error re-sends the same request at once with the same flag, leaving the
                // dialog or the refresh indicator open until a later callback closes it.
                if (activity.isFinishing()){
                    return;
                }
                initData(isLoading);
            }
        });
    }

    @OnClick({R.id.tv_feed_base_info})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_feed_base_info:
                // Before the first successful load these are null and itemId is empty, so the
                // feedback screen receives no record to refer to.
                map.put("organId", organId);
                map.put("organName", organName);
                map.put("itemId", personTypeId);
                map.put("type", "relocation");
                map.put("title","住房信息反馈");
  // idCard is forwarded only when this fragment was opened for a given card; otherwise the
  // feedback screen gets no idCard entry.
  if (!TextUtil.isEmpty(idCard)) {
   map.put("idCard", "" + idCard);
  }
                //住房信息反馈
                startAty(HouseInfoFeedbackActivity.class,map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request started by initData, matched through the same tag string used there.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
