/*
 * Lets the user pick a region from two linked lists: provinces, and the cities of the checked
 * province. Both lists are filled from HTTP GET calls and held in lists that the adapters share.
 * At startup the screen loads provinces, preselects the one matching the stored location code,
 * then loads that province's cities; tapping a province reloads the cities. Tapping a city returns
 * its name and code to the caller and, unless the screen was opened with type "tour", saves it as
 * the current region and broadcasts a main-page refresh. A search screen offers a second route
 * that returns only a name.
 */
package com.caldanor.vista.ah.module.main.main.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.adapter.ChooseCityAdapter;
import com.caldanor.vista.ah.module.main.main.city.adapter.ChooseProvinceAdapter;
import com.caldanor.vista.ah.module.main.main.city.bean.ChooseCityBean;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 城市选择（新版）
 */

public class ChooseCityActivityNew extends BaseActivity {
    @BindView(R.id.city_recyclerview)
    RecyclerView cityRecyclerview;
    @BindView(R.id.province_recyclerview)
    RecyclerView provinceRecyclerview;
   private String cityName = "";
    private String provinceCode;
    private LinearLayoutManager mManager;
    /**
     * The adapters keep these exact list objects, so the code always clears and refills them in
     * place and then notifies the adapter, instead of assigning new lists.
     */
    private List<ChooseCityBean.DataBean> cityBeanList;
    private List<ChooseCityBean.DataBean> provinceBeanList;
    private ChooseCityAdapter chooseCityAdapter;
    private ChooseProvinceAdapter chooseProvinceAdapter;
    //province和city用同一个bean了
    private ProgressDialog dialog;

    /*判断是当前城市选择还是景区选择的城市，景区选择不需要刷新首页了*/
    private String type="";//值是tour则是从景区选择地区跳转过来的
    /**
     * Compared with the "type" extra to tell a scenic-area pick from a current-city pick.
     */
    public static final String TOUR_TYPE="tour";

    @Override
    public int initLayout() {


        return R.layout.activity_choose_city_new;
    }

    @Override
    public void initView() {
        // When the extra is absent this is null; the check in the city click handler prefixes it
        // with "", so null becomes "null" and is treated as a normal, non-tour pick.
        type = getIntent().getStringExtra("type");
        cityBeanList=new ArrayList<>();
        provinceBeanList=new ArrayList<>();
        mManager = new LinearLayoutManager(this);
        provinceRecyclerview.setLayoutManager(mManager);
        // Province and city rows share one item layout and one bean type, with the check flag
        // marking the selected row.
        chooseProvinceAdapter = new ChooseProvinceAdapter(R.layout.item_choose_city, provinceBeanList);
        provinceRecyclerview.setAdapter(chooseProvinceAdapter);
        chooseProvinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry is always compared with itself and so ends up checked; entries
                // judged different are unchecked before the list is redrawn.
                for (int i = 0; i <provinceBeanList.size() ; i++) {
                    if(provinceBeanList.get(position).getRegCode()==provinceBeanList.get(i).getRegCode()){
                        provinceBeanList.get(i).setCheck(true);
                    }else{
                        provinceBeanList.get(i).setCheck(false);
                    }
                }
                chooseProvinceAdapter.notifyDataSetChanged();

                // The city request for the clicked province starts at once; the previous
                // province's cities stay on screen until it succeeds.
                getCityInfo(provinceBeanList.get(position).getRegCode());
            }
        });
        // A new manager is needed here because a RecyclerView LayoutManager can be attached to
        // only one RecyclerView at a time; the province list keeps the first one.
        mManager = new LinearLayoutManager(this);
        cityRecyclerview.setLayoutManager(mManager);
        chooseCityAdapter = new ChooseCityAdapter(R.layout.item_choose_city, cityBeanList);
        cityRecyclerview.setAdapter(chooseCityAdapter);
        chooseCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("cityName", cityBeanList.get(position).getRegName());
                intent.putExtra("cityCode", cityBeanList.get(position).getRegCode());
                // The result code is 1001, not RESULT_OK, so a caller must test for 1001 to read
                // the "cityName" and "cityCode" extras.
                setResult(1001, intent);
                // Posted to EventBus subscribers for both tour and non-tour picks.
                EventBus.getDefault().post(new MessageSocket(11, null, null, null));
                //从景区跳转过来的，区域都是一级区域，不需要处理
                if(!TOUR_TYPE.equals(""+type)){
                    // getCityInfo later ticks the city whose code equals getCurrentRegionCode, so
                    // a saved pick shows as checked the next time the cities load.
                    UserInfoManager.setCurrentRegionCode(mContext, cityBeanList.get(position).getRegCode());
                    UserInfoManager.setCurrentRegionName(mContext, cityBeanList.get(position).getRegName());
                    //单独记录【定位】的地区编号，进行对比，用于提示
                    if("000000".equals(cityBeanList.get(position).getRegParent())){
                        //存储为源码，与定位返回值保持一致
                        UserInfoManager.setCurrentLocationRegionCode(mContext, cityBeanList.get(position).getRegCode());
                    }else{
                        //所选地区为非省级，存省级编码，请与定位返回值保持一致
                        UserInfoManager.setCurrentLocationRegionCode(mContext,cityBeanList.get(position).getRegParent());
                    }
                    // Receivers of the "main_refresh" action get type "login"; the broadcast goes
                    // out only for non-tour picks.
                    Intent intent2 = new Intent();
                    intent2.setAction("main_refresh");
                    intent2.putExtra("type", "login");
                    sendBroadcast(intent2);
                }
                // Both branches close the screen after setting the result.
                finishAty();
            }
        });

        // The dialog is shown before the first request; each request callback dismisses it when it
        // is non-null.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, null, true, null);
        getProvinceInfo();

    }

    private void getProvinceInfo() {

        // The tag names this request for OkGo, which can cancel requests by tag.
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-uac/manager/v1/getProvinceInfo",
                "GET_PROVINCE_LIST",
                null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String data) {
                        // Callbacks can arrive after the user has left, so a finishing activity
                        // skips all view updates.
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        // Defaults to the first province when no stored code exists or none
                        // matches; if several match, the last match wins.
                        int postion=0;
                        ChooseCityBean chooseCityBean = new Gson().fromJson(data, ChooseCityBean.class);
                        // The province list is replaced only when the code is "P00000" and the
                        // data is non-empty; otherwise the old contents stay, though the adapter
                        // is still notified.
                        if (chooseCityBean != null && "P00000".equals(chooseCityBean.getCode())) {
                            if (chooseCityBean.getData() != null && chooseCityBean.getData().size() > 0) {
                                List<ChooseCityBean.DataBean> dataBeans = chooseCityBean.getData();
                                //当前定位城市需要勾选
                                String provinceCode=UserInfoManager.getCurrentLocationRegCode(mContext);
                                // Example: a stored code equal to the regCode at index 3 checks
                                // that entry, unchecks the rest, and sets postion to 3.
                                if(!TextUtils.isEmpty(provinceCode)) {
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        if(provinceCode.equals(dataBeans.get(i).getRegCode())){
                                            dataBeans.get(i).setCheck(true);
                                            postion=i;
                                        }else{
                                            dataBeans.get(i).setCheck(false);
                                        }
                                    }
                                }
                                provinceBeanList.clear();
                                provinceBeanList.addAll(dataBeans);
                            }
                        }
                        chooseProvinceAdapter.notifyDataSetChanged();
                        //没有省份数据时不加载城市
                        if (!provinceBeanList.isEmpty()) {
                            // Continuing the example, this loads the cities of the province at
                            // index 3; with no match it loads those of index 0.
                            getCityInfo(provinceBeanList.get(postion).getRegCode());
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMSG) {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A server-side error replaces the page with the empty-state layout.
                        showPageLayout(R.drawable.icon_empty_other,"暂无数据",false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry button shows the dialog again and repeats the whole province
                        // request.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(ChooseCityActivityNew.this, "", true, null);
                                getProvinceInfo();
                            }
                        });

                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error only hides the overlay; this callback does not dismiss the
                        // dialog.
                        if (isFinishing()) return;
                        hidePageLayout();
                    }
                });

    }

    /**
     * provinceCode is final so the retry listener below can resend the same request.
     */
    private void getCityInfo(final String provinceCode) {
        Map<String, Object> parms = new HashMap<>();
        // The province is sent as the "parentCode" parameter; the server returns its child
        // regions.
        parms.put("parentCode", provinceCode);
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-uac/manager/v1/getCityInfo",
                "GET_CITY_LIST",
                null, parms, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String data) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        ChooseCityBean chooseCityBean = new Gson().fromJson(data, ChooseCityBean.class);
                        if (chooseCityBean != null && "P00000".equals(chooseCityBean.getCode())) {
                            if (chooseCityBean.getData() != null && chooseCityBean.getData().size() > 0) {
                                List<ChooseCityBean.DataBean> dataBeans = chooseCityBean.getData();
                                //当前城市需要勾选
                                String cityCode=UserInfoManager.getCurrentRegionCode(mContext);
                                // Example: a stored region code equal to the second city's regCode
                                // checks only that city. With an empty stored code, no check flags
                                // are changed here.
                                if(!TextUtils.isEmpty(cityCode)) {
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                       if(cityCode.equals(dataBeans.get(i).getRegCode())){
                                           dataBeans.get(i).setCheck(true);
                                       }else{
                                           dataBeans.get(i).setCheck(false);
                                       }
                                    }
                                }
                                // A failed or empty response skips this step, so the city list
                                // keeps the previous province's cities.
                                cityBeanList.clear();
                                cityBeanList.addAll(dataBeans);
                            }
                        }
                        // Called on every success, even when nothing was replaced.
                        chooseCityAdapter.notifyDataSetChanged();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMSG) {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showPageLayout(R.drawable.icon_empty_other,"暂无数据",false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(ChooseCityActivityNew.this, "", true, null);
                                // Retries with the same province code the failed call used.
                                getCityInfo(provinceCode);
                            }
                        });

                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        hidePageLayout();
                    }
                });

    }

    /**
     * ButterKnife binds both toolbar icons to this one handler, which branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_city_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_city_search:
                // Request code 1001 is the one checked in onActivityResult.
                startAtyForResult(SearchCityActivity.class, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the search screen is acted on; any other result leaves this
        // screen open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            // This path returns the name under "cityName1" with no code, and it does not update
            // the stored region, unlike a tap in the city list.
            intent.putExtra("cityName1", data.getStringExtra("city"));
            setResult(1001, intent);
            Intent intent2 = new Intent();
            intent2.setAction("main_refresh");
            intent2.putExtra("type", "login");
            // Sent on every search result, with no check for tour mode.
            sendBroadcast(intent2);
            finishAty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged "GET_LOCATION_LIST" on the OkHttp client shared through OkGo.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");
    }
}
