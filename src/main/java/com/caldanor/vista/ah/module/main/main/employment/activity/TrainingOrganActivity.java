/*
 * Shows a scrollable list of training organizations, built from two hard-coded TrainingBean
 * entries, together with a two-level region picker popup. initView fills the list, sets the header
 * city from UserInfoManager and starts the region request in initLocationPopup. When that request
 * succeeds, the flat region list is split into parallel province and city tables, and the popup is
 * built from them. Until then, tapping the city header only shows a loading toast. The request is
 * tagged "GET_LOCATION_LIST" so that onDestroy can cancel it with the same tag.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.popup.TrainingPopUpWindowForDoubleList;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.bean.CityListBean;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListLeftAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListRightAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.TrainingOrganAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.TrainingBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description: 承训机构
 */
public class TrainingOrganActivity extends BaseActivity {
    /**
     * Province-level rows, each a map with "name", "code" and "regParentCode" keys; index 0 is
     * always the synthetic "全部" (all) row once the request succeeds.
     */
    private List<Map<String, String>> provinceData = new ArrayList<>();
    /**
     * Cities per province, kept index-aligned with provinceData, so cityData.get(i) lists the
     * children of provinceData.get(i); the left-list click handler relies on this alignment.
     */
    private List<List<Map<String, String>>> cityData = new ArrayList<>();
    /**
     * Index into provinceData of the province that holds the user's current region, left at 0 (the
     * "全部" row) when no city matches.
     */
    private int defaultProvince = 0;//默认位置
    /**
     * Index inside that province's city list; the left-list click handler sets it to -1 so that no
     * city is pre-checked after switching provinces.
     */
    private int defaultCity = 0;//默认位置
    private String inputLocation = ""; // 选择的地点
    /**
     * Backing lists shared by the popup's left and right adapters; they are mutated in place and
     * then the matching adapter is notified.
     */
    private List<PopUpWindowItemBean> dataLeft;
    private List<PopUpWindowItemBean> dataRight;
    /**
     * Stays null until region data loads successfully; the click handlers null-check it to tell
     * "still loading" from "ready".
     */
    private TrainingPopUpWindowForDoubleList popUpWindowLocation;
    private List<CityListBean.DataBean> showData;
    /**
     * Data source for organAdapter; positions in it match the adapter positions used by both click
     * listeners.
     */
    private ArrayList<TrainingBean> trainingList = new ArrayList<>();
    private TrainingOrganAdapter organAdapter;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.main_page)
    LinearLayout mainPage;

    @Override
    public int initLayout() {
        return R.layout.activity_training_organ;
    }

    @Override
    public void initView() {

        // Two sample organizations are added one after another, reusing the trainingBean variable
        // with a fresh instance each time so that the list holds two distinct objects.
        TrainingBean trainingBean = new TrainingBean();
        trainingBean.setName("北京市华电高级培训中心");
        trainingBean.setLoaction("北京市密云区溪翁庄镇环湖南路49号");
        trainingBean.setContent("所有培训项目均需设置不少于6学时的“立德树人”师德师风专题培训课程，学习领会习近平总书记关于教育重要论述，践行社会主义核心价值观，落实新时代教师职业行为准则。\n" +
                "培训方案设计应从庆阳市中小学幼儿园教师发展需求出发，注重农村中小学幼儿园教师教育教学实际。针对各类参训对象，科学设计培训项目方案，远程培训项目要将网络研修与校本研修相结合，做好线下研修和实践指导。\n" +
                "培训课程要按照“国培计划”课程标准，紧紧围绕基础教育课程改革重点难点问题，以问题为中心，以案例为载体。要将教师专业标准、师德教育、信息技术应用等作为必修内容。\n" +
                "培训方式方法要符合在职教师学习的特点，积极推进实践性培训，强化基于教学现场、走进真实课堂的培训环节，采取案例式、探究式、参与式、情景式、研讨式等多种方式展开培训，培训结束时设置考试环节，巩固培训效果。\n" +
                "根据项目特点组建学科结构合理、教育理念先进、教学方法新颖、富有创新精神的高水平的专家团队。其中，学科首席专家须具备高级专业技术职务，较深的学术造诣，在全国范围内有一定的影响力；省域外专家原则上不少于35%，一线优秀教师、教研员原则上不少于50%。");
        trainingBean.setPhone("010-00000000");
        trainingBean.setTime("2018.08.10-2021.12.25");
        trainingBean.setProfessional("3");
        trainingBean.setAdmissions("35");
        trainingList.add(trainingBean);

        trainingBean = new TrainingBean();
        trainingBean.setName("北京市平谷区精英未来学校");
        trainingBean.setLoaction("北京市平谷区兴谷开发区兴谷西路18号");
        trainingBean.setContent("培训方式方法要符合在职教师学习的特点，积极推进实践性培训，强化基于教学现场、走进真实课堂的培训环节，采取案例式、探究式、参与式、情景式、研讨式等多种方式展开培训，培训结束时设置考试环节，巩固培训效果。\n" +
                "根据项目特点组建学科结构合理、教育理念先进、教学方法新颖、富有创新精神的高水平的专家团队。其中，学科首席专家须具备高级专业技术职务，较深的学术造诣，在全国范围内有一定的影响力；省域外专家原则上不少于35%，一线优秀教师、教研员原则上不少于50%。所有培训项目均需设置不少于6学时的“立德树人”师德师风专题培训课程，学习领会习近平总书记关于教育重要论述，践行社会主义核心价值观，落实新时代教师职业行为准则。\n" +
                "培训方案设计应从庆阳市中小学幼儿园教师发展需求出发，注重农村中小学幼儿园教师教育教学实际。针对各类参训对象，科学设计培训项目方案，远程培训项目要将网络研修与校本研修相结合，做好线下研修和实践指导。\n" +
                "培训课程要按照“国培计划”课程标准，紧紧围绕基础教育课程改革重点难点问题，以问题为中心，以案例为载体。要将教师专业标准、师德教育、信息技术应用等作为必修内容。\n");
        trainingBean.setPhone("13800000000");
        trainingBean.setTime("2019.01.01-2023.12.29");
        trainingBean.setProfessional("8");
        trainingBean.setAdmissions("60");
        trainingList.add(trainingBean);

        // The default filter is the user's stored region; every lowercase "c" is removed from the
        // displayed name, and the same is done when a city is picked later.
        tvTitle.setText("承训机构");
        //默认当前地区
        inputLocation = UserInfoManager.getCurrentRegionCode(mContext);
        tvCity.setText(UserInfoManager.getCurrentRegionName(mContext).replace("c",""));
        //初始化城市数据
        initLocationPopup();
        // Both pull-to-refresh and load-more are turned off because the list is static.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        organAdapter = new TrainingOrganAdapter(R.layout.item_training_organ, trainingList);
        recyclerView.setAdapter(organAdapter);
        // Row taps pass only the adapter position, under the key "position", to the detail screen.
        organAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("position", position);
                startAty(TrainingOrganDetailActivity.class, map);
            }
        });
        // Only the phone icon is handled; an empty or missing number shows a toast instead of
        // starting a call.
        organAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_tel) {
                    //拨打电话
                    String tel = trainingList.get(position).getPhone();
                    if (!TextUtil.isEmpty(tel)) {
                        Utils.callPhone(mContext, tel);
                    } else {
                        ToastUtils.getInstance().toast("暂无联系方式");
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_back, R.id.ll_city})
    public void onViewClicked(View view) {
        // Back closes an open region popup first, so a second tap is needed to leave the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                //判断popwindow是不是开着，是 就关闭
                if (popUpWindowLocation != null && popUpWindowLocation.isShowing()) {
                    popUpWindowLocation.dismiss();
                } else {
                    finishAty();
                }

                break;
            case R.id.ll_city:
                // Opening the popup switches the header to blue with a down arrow; the popup's
                // dismiss listener switches it back.
                if (popUpWindowLocation != null) {
                    popUpWindowLocation.showPopupWindow(rlTitle);
                    tvCity.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    ivCity.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
        }
    }

    /**
     * 初始化行政区划数据
     */
    private void initLocationPopup() {
        Map<String, Object> map = new HashMap<>();
        // Asks the region endpoint for level "2" data; the result is a flat list linked by parent
        // codes, rebuilt into a tree below.
        map.put("level", "2");
        // The tag passed here must match the one cancelled in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo", "GET_LOCATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String t) {
                // The callback may arrive after the user has left; nothing is built for a
                // finishing activity.
                if (isFinishing()) {
                    return;
                }
                //处理获取到的地址数据
                Gson gson = new Gson();
                CityListBean cityListBean = gson.fromJson(t, CityListBean.class);
                // Only the response code "P00000" with a non-empty data list builds the popup; any
                // other result leaves popUpWindowLocation null.
                if (cityListBean != null && "P00000".equals(cityListBean.getCode())) {
                    if (cityListBean.getData() != null && cityListBean.getData().size() > 0) {
                        dataLeft = new ArrayList<>();
                        dataRight = new ArrayList<>();
                        showData = cityListBean.getData();
                        //第一级数据
                         Map<String, String> provinceAll = new HashMap<>();
                        // A leading "全部" row with empty codes is added to both tables so their
                        // indices stay aligned from the start.
                        provinceAll.put("name", "全部");
                        provinceAll.put("code", "");
                        provinceAll.put("regParentCode", "");
                        provinceData.add(provinceAll);
                        //第一个省有 全部
                        List<Map<String, String>>  cityAll = new ArrayList<>();
                        Map<String, String> map = new HashMap<>();
                        map.put("name", "全部");
                        map.put("code", "");
                        map.put("regParentCode", "");
                        cityAll.add(map);
                        cityData.add(cityAll);
                        // Rows whose parent code is "000000" are treated as provinces; for each
                        // one, the inner loop scans the whole list again to collect its children,
                        // so cost grows with the square of the list size.
                        for (int i = 0; i < showData.size(); i++) {
                            String regParent = showData.get(i).getRegParent();
                            if ("000000".equals(regParent)) {
                                Map<String, String> provinceMap = new HashMap<>();
                                String regName = showData.get(i).getRegName();
                                String regCode = showData.get(i).getRegCode();
                                String regParentCode = showData.get(i).getRegCode();
                                provinceMap.put("name", regName);
                                provinceMap.put("code", regCode);
                                provinceMap.put("regParentCode", regParentCode);
                                provinceData.add(provinceMap);
                                List<Map<String, String>> maps = new ArrayList<>();
                                for (int j = 0; j < showData.size(); j++) {
                                    String regParentCity = showData.get(j).getRegParent();
                                    if (regCode.equals(regParentCity)) {
                                        Map<String, String> cityMap = new HashMap<>();
                                        String regNameCity = showData.get(j).getRegName();
                                        String regCodeCity = showData.get(j).getRegCode();
                                        String regParentCodeCity = showData.get(j).getRegParent();
                                        cityMap.put("name", regNameCity);
                                        cityMap.put("code", regCodeCity);
                                        cityMap.put("regParentCode", regParentCodeCity);
                                        maps.add(cityMap);
                                        //defaultCity或defaultProvince默认为0
                                        String location = UserInfoManager.getCurrentRegionCode(mContext);
                                        // When the stored region code matches a child, both
                                        // default indices are taken from the list sizes right
                                        // after the add; for example, the third city under the
                                        // second real province gives defaultProvince 2 (after
                                        // "全部") and defaultCity 2.
                                        if (location.equals(regCodeCity)) {
                                            defaultCity = maps.size() - 1;
                                            defaultProvince = provinceData.size() - 1;
                                        }
                                    }
                                }
                                // A province with no children gets one entry that repeats itself,
                                // so the right list is never empty and a province-level pick still
                                // yields a code.
                                if (maps.size() == 0) {
                                    Map<String, String> cityMap = new HashMap<>();
                                    cityMap.put("name", regName);
                                    cityMap.put("code", regCode);
                                    cityMap.put("regParentCode", regParentCode);
                                    maps.add(cityMap);
                                }
                                // Added inside the province branch, right after provinceData.add,
                                // to keep both tables index-aligned.
                                cityData.add(maps);
                            }
                        }
                        //处理左右两个列表的数据
                        for (int i = 0; i < provinceData.size(); i++) {
                            // The left list mirrors provinceData, with only the defaultProvince
                            // row checked.
                            PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                            popUpWindowItemBeanSalary.setItemName(provinceData.get(i).get("name"));
                            if (i == defaultProvince) {
                                popUpWindowItemBeanSalary.setCheckedStaus(true);
                            } else {
                                popUpWindowItemBeanSalary.setCheckedStaus(false);
                            }
                            popUpWindowItemBeanSalary.setId(provinceData.get(i).get("code"));
                            dataLeft.add(popUpWindowItemBeanSalary);
                        }
                        // The right list initially shows the default province's cities, with
                        // defaultCity checked.
                        for (int i = 0; i < cityData.get(defaultProvince).size(); i++) {
                            PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                            popUpWindowItemBeanSalary.setItemName(cityData.get(defaultProvince).get(i).get("name"));
                            if (i == defaultCity) {
                                popUpWindowItemBeanSalary.setCheckedStaus(true);
                            } else {
                                popUpWindowItemBeanSalary.setCheckedStaus(false);
                            }
                            popUpWindowItemBeanSalary.setId(cityData.get(defaultProvince).get(i).get("code"));
                            dataRight.add(popUpWindowItemBeanSalary);
                        }
                        InnerPopupListLeftAdapter adapterLeft = new InnerPopupListLeftAdapter(R.layout.popup_for_list_item_new, dataLeft);
                        adapterLeft.setTextColor(R.color.blue_0070f9);
                        InnerPopupListRightAdapter adapterRight = new InnerPopupListRightAdapter(R.layout.popup_for_list_item_new, dataRight);
                        adapterRight.setTextColor(R.color.blue_0070f9);
                        Activity activity = TrainingOrganActivity.this;
                        // The popup height comes from the second element of the array returned by
                        // ScreenUtils.getWindowWH for this activity.
                        popUpWindowLocation = new TrainingPopUpWindowForDoubleList(mContext, ScreenUtils.getWindowWH(activity)[1], dataLeft, dataRight, adapterLeft, adapterRight);
                        // Restores the gray header and up arrow on every close, whether it comes
                        // from a pick, the back button or the popup itself.
                        popUpWindowLocation.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tvCity.setTextColor(getResources().getColor(R.color.gray_666666));
                                ivCity.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                            }
                        });
                        //添加点击事件
                        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //左边列表选择变化，先取消原来的，改变选中的，
                                //改变 adapterRight 的 data
                                for (int i = 0; i < dataLeft.size(); i++) {
                                    // Single selection is kept by clearing every check before
                                    // marking the tapped province.
                                    dataLeft.get(i).setCheckedStaus(false);
                                }
                                dataLeft.get(position).setCheckedStaus(true);
                                adapter.notifyDataSetChanged();
                                // Relies on the alignment of cityData with provinceData; left-list
                                // positions index both tables directly.
                                List<Map<String, String>> data = cityData.get(position);
                                //从新定义右边的数据
                                defaultCity = -1;
                                // dataRight is cleared and refilled in place instead of being
                                // replaced, because adapterRight keeps a reference to this same
                                // list.
                                dataRight.clear();
                                for (int k = 0; k < data.size(); k++) {
                                    PopUpWindowItemBean popUpWindowItemBeanIndustry = new PopUpWindowItemBean();
                                    popUpWindowItemBeanIndustry.setItemName(data.get(k).get("name"));
                                    // defaultCity was just set to -1, so this never matches and
                                    // every city starts unchecked; picking a province alone does
                                    // not change inputLocation.
                                    if (k == defaultCity) {
                                        popUpWindowItemBeanIndustry.setCheckedStaus(true);
                                    } else {
                                        popUpWindowItemBeanIndustry.setCheckedStaus(false);
                                    }
                                    popUpWindowItemBeanIndustry.setId(data.get(k).get("code"));
                                    dataRight.add(popUpWindowItemBeanIndustry);
                                }
                                adapterRight.notifyDataSetChanged();
                            }
                        });
                        adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //右边列表选择变化，先取消原来的，改变选中的
                                for (int i = 0; i < dataRight.size(); i++) {
                                    // Single selection again; the chosen city's code becomes
                                    // inputLocation and its name, with lowercase "c" removed,
                                    // becomes the header text.
                                    dataRight.get(i).setCheckedStaus(false);
                                }
                                dataRight.get(position).setCheckedStaus(true);
                                adapterRight.notifyDataSetChanged();
                                inputLocation = dataRight.get(position).getId();
                                tvCity.setText(dataRight.get(position).getItemName().replace("c", ""));
                                //点击关闭左右两个POP
                                if (popUpWindowLocation != null) {
                                    // A pick always closes the popup, which triggers the dismiss
                                    // listener to reset the header colors.
                                    popUpWindowLocation.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                //token失效重新获取
                if (isFinishing()) {
                    return;
                }
                // A token failure restarts the whole request, unless the activity is already
                // finishing; the error and network-error callbacks do nothing.
                initLocationPopup();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出页面取消获取地址的网络请求
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");

    }
}
