/*
 * Shows a fixed list of two training bases and lets the user pick a region from a two-column
 * province and city popup. initView fills trainingList in memory, binds it to TrainingOrganAdapter
 * and starts initLocationPopup. initLocationPopup fetches region data through OkGoUtils and, on a
 * valid reply, builds provinceData and cityData as parallel lists indexed the same way. The popup
 * exists only after that reply arrives, so the city and back handlers both check
 * popUpWindowLocation for null first. Choosing a city stores its code in inputLocation and its
 * name in tvCity, and onDestroy cancels the pending request by the tag it was sent with.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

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
 * 实训基地
 */
public class TrainingBaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.main_page)
    LinearLayout mainPage;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    private ArrayList<String> datas = new ArrayList<>();
    private TrainingOrganAdapter organAdapter;
    /**
     * Left-column rows built from provinceData, so row i matches provinceData index i and cityData
     * index i.
     */
    private List<PopUpWindowItemBean> dataLeft;
    private TrainingPopUpWindowForDoubleList popUpWindowLocation;
    /**
     * Right-column rows for the province currently shown; the list is cleared and refilled in
     * place rather than replaced, and then the right adapter is notified.
     */
    private List<PopUpWindowItemBean> dataRight;

    //用于保存接口返回的原始数据
    private List<CityListBean.DataBean> showData;
    //用于地址数据的省份城市级联
    private List<Map<String, String>> provinceData = new ArrayList<>();
    /**
     * One list of city maps per province, at the same index as in provinceData; index 0 holds a
     * single 全部 entry.
     */
    private List<List<Map<String, String>>> cityData = new ArrayList<>();
    /**
     * Index into provinceData, and into that province's city list, of the rows checked when the
     * popup is first built; both stay 0, the 全部 row, if no city code matches the stored region
     * code.
     */
    private int defaultProvince = 0;
    private int defaultCity = 0;
    /**
     * Code of the current region selection, seeded from the stored region code in initView and
     * replaced by the code of the city tapped in the popup.
     */
    private String inputLocation = "";
    /**
     * Backs the list rows and is read at the tapped position by the phone handler, so its order
     * must match the adapter's rows.
     */
    private ArrayList<TrainingBean> trainingList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_training_organ;
    }

    @Override
    public void initView() {
        // The list is filled once here and is not changed when a region is picked in the popup.
        TrainingBean trainingBean = new TrainingBean();
        trainingBean.setName("北京劳动保障职业学院");
        trainingBean.setLoaction("北京市朝阳区惠新东街5号(南校区)");
        trainingBean.setContent("北京劳动保障职业学院隶属于北京市人力资源和社会保障局，于1986年正式招生。建院三十年来，秉承“质量为本，创新为魂”的办学理念，围绕“精心、精致、精品”的办学方针，依托行业优势，以就业为导向，为首都经济建设培养了大量高素质技能型专门人才。2007年，经北京市人力资源和社会保障局（原北京市劳动和社会保障局）批准为北京市职业技能公共实训基地。该基地可开展的实训职业（工种）为：数控车工（四级、三级、二级）、数控铣工（四级、三级、二级）、加工中心操作工（四级、三级、二级）、汽车修理工(四级、三级、二级）、计算机操作员（四级、三级）、计算机维修工（四级、三级）、计算机网络管理员（四级、三级、二级）、家政服务员（四级、三级）、养老护理员（四级、三级、二级）、制冷设备维修工（四级、三级、二级）、智能楼宇管理师（四级、三级、二级）、电梯安装维修工（四级、三级、二级）。");
        trainingBean.setPhone("64942133");
        trainingBean.setTime("2018.08.10-2021.12.25");
        trainingBean.setProfessional("7");
        trainingBean.setAdmissions("200");
        trainingList.add(trainingBean);

        // The variable is pointed at a new object so that the entry already added to trainingList
        // is not overwritten.
        trainingBean = new TrainingBean();
        trainingBean.setName("首钢技师学院");
        trainingBean.setLoaction("北京市石景山区晋元庄路6号");
        trainingBean.setContent("首钢技师学院公共实训基地是2007年北京市劳动局首批挂牌“北京市职业技能公共实训基地”的学院之一，涵盖焊工、冷作钣金工、变电设备安装工、变配电室值班电工、多媒体作品制作员、化学检验工、机修钳工7个职业类别。学院占地面积16.7万平方米，建筑面积9.7万平方米，实习实训场地总面积达1.6万平方米，校内实训场地78个，实训教学仪器设备值8229.5万元，拥有实训工位2653个。我院公共实训基地建设、日常教学和培训、机构运行已具有扎实的工作基础，充分发挥了实训基地功能作用。在学生技能实训、技能鉴定取证、应用技术研发、社会公共培训、产品生产加工等方面起到了带动、引领的作用。");
        trainingBean.setPhone("59805728");
        trainingBean.setTime("2019.01.01-2023.12.29");
        trainingBean.setProfessional("8");
        trainingBean.setAdmissions("180");
        trainingList.add(trainingBean);
        tvTitle.setText("实训基地");
        inputLocation = UserInfoManager.getCurrentRegionCode(mContext);
        // replace removes every lowercase c from the stored region name before it is shown; names
        // picked in the popup get the same treatment.
        tvCity.setText(UserInfoManager.getCurrentRegionName(mContext).replace("c",""));
        // Until the reply to this request builds the popup, tapping the city label only shows a
        // loading toast.
        initLocationPopup();
        // Refresh and load-more are both turned off because the whole list is held in memory.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        organAdapter = new TrainingOrganAdapter(R.layout.item_training_organ, trainingList);
        recyclerView.setAdapter(organAdapter);
        organAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row position is passed to the detail screen, under the key position.
                Map<String, Object> map = new HashMap<>();
                map.put("position", position);
                startAty(TrainingBaseDetailActivity.class, map);
            }
        });

        organAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the iv_tel child view is handled; any other child id falls through and does
                // nothing.
                switch (view.getId()){
                    case R.id.iv_tel:
                        // The number comes from the tapped base; the toast shows when it is empty.
                        String tel = trainingList.get(position).getPhone();
                        if (!TextUtil.isEmpty(tel)) {
                            Utils.callPhone(mContext, tel);
                        } else {
                            ToastUtils.getInstance().toast("暂无联系方式");
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.ll_city,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back first closes an open region popup, and finishes the activity only when no
                // popup is showing.
                if(popUpWindowLocation != null && popUpWindowLocation.isShowing()){
                    popUpWindowLocation.dismiss();
                }else {
                    finishAty();
                }
                break;
            case R.id.ll_city:
                if (popUpWindowLocation != null) {
                    // Anchors the popup to the title bar and turns the city label and arrow blue;
                    // the dismiss listener set in initLocationPopup turns them back to gray.
                    popUpWindowLocation.showPopupWindow(rlTitle);
                    tvCity.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    ivCity.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                } else {
                    // popUpWindowLocation is still null while the region request is pending, or if
                    // it failed or returned no usable data.
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 加载地区数据并初始化城市选择弹窗
     */
    private void initLocationPopup() {
        Map<String, Object> map = new HashMap<>();
        // The level parameter goes out with the request, and GET_LOCATION_LIST is the tag that
        // onDestroy cancels.
        map.put("level", "2");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo", "GET_LOCATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the user has left, and returning here avoids building
                // a popup for a closing activity.
                if (isFinishing()) {
                    return;
                }
                CityListBean cityListBean = new Gson().fromJson(response, CityListBean.class);
                // Nothing is built unless the reply parses, carries the code P00000 and has at
                // least one region; in every other case the popup stays null.
                if (cityListBean == null || !"P00000".equals(cityListBean.getCode()) || cityListBean.getData() == null || cityListBean.getData().size() <= 0) {
                    return;
                }
                dataLeft = new ArrayList<>();
                dataRight = new ArrayList<>();
                showData = cityListBean.getData();
                //首先插入一个全部
                Map<String, String> provinceMap = new HashMap<>();
                provinceMap.put("name", "全部");
                provinceMap.put("code", "");
                provinceMap.put("regParentCode", "");
                // Adding the 全部 row to both lists at index 0 keeps provinceData and cityData
                // aligned, so a left-column position can index cityData directly.
                provinceData.add(provinceMap);
                List<Map<String, String>> maps = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("name", "全部");
                map.put("code", "");
                map.put("regParentCode", "");
                maps.add(map);
                cityData.add(maps);
                //获取级联结构 省>市
                for (int i = 0; i < showData.size(); i++) {
                    String regParentCodePro = showData.get(i).getRegParent();
                    // Entries whose parent is 000000 become provinces; any other entry appears
                    // only if the inner loop finds its parent among those provinces.
                    if ("000000".equals(regParentCodePro)) {
                        //是省份,存入provinceData
                        provinceMap = new HashMap<>();
                        String regName = showData.get(i).getRegName();
                        String regCode = showData.get(i).getRegCode();
                        // For a province row, regParentCode holds the province's own regCode, not
                        // its parent.
                        String regParentCode = showData.get(i).getRegCode();
                        provinceMap.put("name", regName);
                        provinceMap.put("code", regCode);
                        provinceMap.put("regParentCode", regParentCode);
                        provinceData.add(provinceMap);
                        //根据当前省份的regCode，到showData把所有regParent等于regCode的数据存入市中
                        //创建一个maps,存放当前省份的所有市
                        maps = new ArrayList<>();
                        // The whole list is scanned again for each province, so the work grows
                        // with the number of provinces times the number of entries.
                        for (int k = 0; k < showData.size(); k++) {
                            String regParentCode_c = showData.get(k).getRegParent();
                            if (regCode.equals(regParentCode_c)) {
                                map = new HashMap<>();
                                String regName_c = showData.get(k).getRegName();
                                String regCode_c = showData.get(k).getRegCode();
                                String regParent_c = showData.get(k).getRegParent();
                                map.put("name", regName_c);
                                map.put("code", regCode_c);
                                map.put("regParentCode", regParent_c);
                                maps.add(map);

                                //选定当前城市
                                if(UserInfoManager.getCurrentRegionCode(mContext).equals(regCode_c)){
                                    // Worked example: with regions P (parent 000000, code X) and Q
                                    // (parent X), and a stored code equal to Q's, Q is P's first
                                    // city so defaultCity becomes 0; P is the row after 全部 so
                                    // defaultProvince becomes 1.
                                    defaultCity = maps.size() - 1;
                                    defaultProvince = provinceData.size() - 1;
                                }
                            }
                        }
                        //判断maps有没有数据,没有则手动添加一个城市
                        if (maps.size() == 0) {
                            // A province with no children gets itself as its only city, so no city
                            // list is empty and tapping that province still offers a row with a
                            // code.
                            map = new HashMap<>();
                            map.put("name", regName);
                            map.put("code", regCode);
                            map.put("regParentCode", regParentCode);
                            maps.add(map);
                        }
                        // One city list is added for each province, in the same order, which keeps
                        // the two lists' indexes matched.
                        cityData.add(maps);
                    }
                }

                for (int i = 0; i < provinceData.size(); i++) {
                    PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                    popUpWindowItemBeanSalary.setItemName(provinceData.get(i).get("name"));
                    // The checked row follows defaultProvince; with no match this is row 0, 全部,
                    // whose city list holds just one 全部 entry.
                    if (i == defaultProvince) {
                        popUpWindowItemBeanSalary.setCheckedStaus(true);
                    } else {
                        popUpWindowItemBeanSalary.setCheckedStaus(false);
                    }
                    popUpWindowItemBeanSalary.setId(provinceData.get(i).get("code"));
                    dataLeft.add(popUpWindowItemBeanSalary);
                }

                // The right column starts with the cities of defaultProvince, with the defaultCity
                // row checked.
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

                final InnerPopupListLeftAdapter adapterLeft = new InnerPopupListLeftAdapter(R.layout.popup_for_list_item_new, dataLeft);
                adapterLeft.setTextColor(R.color.blue_0070f9);
                final InnerPopupListRightAdapter adapterRight = new InnerPopupListRightAdapter(R.layout.popup_for_list_item_new, dataRight);
                adapterRight.setTextColor(R.color.blue_0070f9);
                Activity activity = TrainingBaseActivity.this;
                // The popup receives both row lists, both adapters and the second element of
                // ScreenUtils.getWindowWH for this activity.
                popUpWindowLocation = new TrainingPopUpWindowForDoubleList(mContext, ScreenUtils.getWindowWH(activity)[1], dataLeft, dataRight, adapterLeft, adapterRight);

                //设置消失回调
                popUpWindowLocation.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the gray label and arrow that were set to blue on opening,
                        // whether the popup closed through a selection, the back button or
                        // otherwise.
                        tvCity.setTextColor(getResources().getColor(R.color.gray_666666));
                        ivCity.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    }
                });

                adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Unchecks every province before checking the tapped one, so exactly one
                        // left row is checked.
                        for (int i = 0; i < dataLeft.size(); i++) {
                            dataLeft.get(i).setCheckedStaus(false);
                        }
                        dataLeft.get(position).setCheckedStaus(true);
                        adapter.notifyDataSetChanged();
                        // position can index cityData directly because dataLeft was built from
                        // provinceData in the same order.
                        final List<Map<String, String>> cityList = cityData.get(position);
                        // -1 matches no index j below, so the new city column shows with no row
                        // checked until the user taps one.
                        defaultCity = -1;
                        dataRight.clear();

                        for (int j = 0; j < cityList.size(); j++) {
                            PopUpWindowItemBean popUpWindowItemBeanIndustry = new PopUpWindowItemBean();
                            popUpWindowItemBeanIndustry.setItemName(cityList.get(j).get("name"));
                            if (j == defaultCity) {
                                popUpWindowItemBeanIndustry.setCheckedStaus(true);
                            } else {
                                popUpWindowItemBeanIndustry.setCheckedStaus(false);
                            }
                            popUpWindowItemBeanIndustry.setId(cityList.get(j).get("code"));
                            dataRight.add(popUpWindowItemBeanIndustry);
                        }
                        // The same dataRight list was refilled, so notifying the right adapter is
                        // enough to show the new cities.
                        adapterRight.notifyDataSetChanged();
                    }
                });

                adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Unchecks every city before checking the tapped one, so exactly one right
                        // row is checked.
                        for (int i = 0; i < dataRight.size(); i++) {
                            dataRight.get(i).setCheckedStaus(false);
                        }
                        dataRight.get(position).setCheckedStaus(true);
                        adapterRight.notifyDataSetChanged();
                        // The row id holds the code copied from cityData, and it becomes the new
                        // selection.
                        inputLocation = dataRight.get(position).getId();
                        tvCity.setText(dataRight.get(position).getItemName().replace("c",""));
                        if (popUpWindowLocation != null) {
                            // Dismissing fires the listener set above, which resets the label
                            // color.
                            popUpWindowLocation.dismiss();
                        }
                    }
                });
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msgCode) {
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error the whole request is sent again unless the activity is closing;
                // the error and network callbacks do nothing, so the popup stays null.
                if (isFinishing()) {
                    return;
                }
                initLocationPopup();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any call still in flight that was sent with the tag used by initLocationPopup.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");
    }



}
