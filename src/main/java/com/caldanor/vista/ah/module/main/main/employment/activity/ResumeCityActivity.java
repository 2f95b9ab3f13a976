/*
 * Lets the user pick a region and returns its name and code to the caller as extras "cityName" and
 * "cityCode" with result code 1001. initView wraps the body adapter in a header adapter with three
 * headers: an empty view, a current-city line and a grid of hot entries. It also adds a
 * floating-title decoration and links an IndexBar to the same layout manager, then shows a
 * progress dialog and calls initData. initData fetches the region list, converts each entry to a
 * MeiTuanBean and sorts the list by pinyin. It hands the list to the body adapter and appends it
 * to mSourceDatas, so the index bar and decoration see the header bean followed by the body rows.
 * It also fills the hot grid. A click on a grid cell or on a body row sets cantName and cantCode,
 * sends them back and finishes.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.adapter.MeituanAdapter;
import com.caldanor.vista.ah.module.main.main.city.bean.CityListBean;
import com.caldanor.vista.ah.module.main.main.city.bean.MeiTuanBean;
import com.caldanor.vista.ah.module.main.main.city.bean.MeituanHeaderBean2;
import com.caldanor.vista.ah.module.main.main.city.bean.MeituanTopHeaderBean;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.caldanor.vista.ah.module.main.main.city.utils.CommonAdapter2;
import com.caldanor.vista.ah.module.main.main.city.utils.HeaderRecyclerAndFooterWrapperAdapter2;
import com.caldanor.vista.ah.module.main.main.city.utils.OnItemClickListener;
import com.caldanor.vista.ah.module.main.main.city.utils.ViewHolder;
import com.lzy.okgo.OkGo;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职期望城市列表
 */
public class ResumeCityActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Draws the floating letter section titles; it is kept so initData can give it the full list
     * after loading.
     */
    private SuspensionDecoration mDecoration;

    /**
     * Combined list for the IndexBar and the decoration: the hot header bean comes first, and the
     * body rows are appended after a successful load.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Body rows; this list is assigned in the success callback, and click positions index into it.
     */
    private List<MeiTuanBean> mBodyDatas;
    /**
     * Holds the one hot-grid header bean; its name and code lists start empty and are filled after
     * loading.
     */
    private List<MeituanHeaderBean2> mHeaderDatas;
    private HeaderRecyclerAndFooterWrapperAdapter2 mHeaderAdapter;
    private LinearLayoutManager mManager;

    private MeituanAdapter mAdapter;
    private ProgressDialog dialog;

    /**
     * Current city name from the Intent extra "cantName", shown in the top header.
     */
    private String cityName = "";
    /**
     * Last chosen region name and code, written just before the result Intent is built.
     */
    private String cantName = "";//工作地点
    private String cantCode = "";//工作地点


    @Override
    public int initLayout() {
        return R.layout.activity_choose_activity;
    }

    @Override
    public void initView() {
        // The layout manager is stored so the IndexBar can scroll the list to a chosen letter.
        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        cityName = getIntent().getStringExtra("cantName");
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        List<String> hotCitys = new ArrayList<>();
        List<String> hotCitysCode = new ArrayList<>();
        // The hot header starts with two empty parallel lists, one for names and one for codes,
        // which initData fills later.
        mHeaderDatas.add(new MeituanHeaderBean2(hotCitys, hotCitysCode, "热门省份", "热"));
        // Adding the header bean first puts it ahead of every body row in the indexed source list.
        mSourceDatas.addAll(mHeaderDatas);


        mAdapter = new MeituanAdapter(this, R.layout.meituan_item_select_city, mBodyDatas);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter2(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                // Header views are bound by layout id. Slot 0's layout matches neither case, so
                // nothing is bound for it.
                switch (layoutId) {
                    case R.layout.meituan_item_header:
                        final MeituanHeaderBean2 headerBean = (MeituanHeaderBean2) o;
                        RecyclerView rv = holder.getView(R.id.rvCity);
                        // The names and codes are passed as parallel lists, so convert receives
                        // the name and the code that sit at the same index.
                        rv.setAdapter(new CommonAdapter2<String>(mContext, R.layout.meituan_item_header_item,
                                headerBean.getCityList(), headerBean.getCodeList()) {
                            @Override
                            public void convert(ViewHolder holder, final String cityName, final String cityCode) {
                                holder.setText(R.id.tvName, cityName);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A grid click returns the tapped name and code with
                                        // result 1001 and closes the screen, the same result a
                                        // body-row click gives.
                                        cantName = cityName;
                                        cantCode = cityCode;
                                        Intent intent = new Intent();
                                        intent.putExtra("cityName", cantName);
                                        intent.putExtra("cityCode", cantCode);
                                        setResult(1001, intent);
                                        finishAty();
                                    }
                                });
                            }
                        });
                        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                        break;
                    case R.layout.meituan_item_header_top:
                        MeituanTopHeaderBean bean = (MeituanTopHeaderBean) o;
                        holder.setText(R.id.tvCurrent, bean.getTxt());
                        break;
                }
            }
        };
        // 设置的view相当于添加在一个集合中，所以add两次，就显示两个view。
        // 在 onBindHeaderHolder中，根据不同的layoutId，判断加载哪个view
        mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header_view, "");
        // Falls back to "北京市" when TextUtil.isEmpty reports the passed name as empty.
        if (TextUtil.isEmpty(cityName)) {
            mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header_top, new MeituanTopHeaderBean("北京市"));
        } else {
            mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header_top, new MeituanTopHeaderBean(cityName));
        }
        // Slot 2 gets the hot bean that is also the first entry in mSourceDatas.
        mHeaderAdapter.setHeaderView(2, R.layout.meituan_item_header, mHeaderDatas.get(0));

        recyclerView.setAdapter(mHeaderAdapter);

        // The header count given here is all headers minus the header beans that also sit in
        // mSourceDatas. With 3 headers and 1 bean this gives 3 − 1 = 2, so the decoration skips
        // slots 0 and 1 and treats the hot grid as the first indexed item.
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()))
                .setColorTitleBg(getResources().getColor(R.color.white))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.gray_999999))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // The IndexBar gets the same offset as the decoration so its letter jumps land on the
        // matching adapter positions.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        // The dialog is shown before the request; the success, error and network-error callbacks
        // each dismiss it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, null, true, null);
        initData();
    }

    private void initData() {
        // The tag "GET_LOCATION_LIST" is cancelled in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-uac/manager/v1/getRegionInfo", "GET_LOCATION_LIST",
                null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String t) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        Gson gson = new Gson();
                        CityListBean cityListBean = gson.fromJson(t, CityListBean.class);
                        // A new list is made on each response. If the checks below fail, it stays
                        // empty and the body shows no rows.
                        mBodyDatas = new ArrayList<>();
                        if (cityListBean != null && "P00000".equals(cityListBean.getCode()) && cityListBean.getData() != null && cityListBean.getData().size() > 0) {
                            List<CityListBean.DataBean> showData = cityListBean.getData();
                            for (int i = 0; i < showData.size(); i++) {
                                MeiTuanBean cityBean = new MeiTuanBean();
                                //“重”为多音字，加前缀c使其按C排序
                                if (showData.get(i).getRegName().contains("重庆")) {
                                    cityBean.setCity("c" + showData.get(i).getRegName());
                                } else {
                                    cityBean.setCity(showData.get(i).getRegName());
                                }
                                // The short name gets the same prefix under the same condition, so
                                // both fields of the entry stay consistent.
                                if (showData.get(i).getRegName().contains("重庆")) {
                                    cityBean.setRegShortame("c" + showData.get(i).getRegShortame());
                                } else {
                                    cityBean.setRegShortame(showData.get(i).getRegShortame());
                                }
                                cityBean.setRegCode(showData.get(i).getRegCode());
                                cityBean.setRegLevel(showData.get(i).getRegLevel());
                                cityBean.setRegParent(showData.get(i).getRegParent());
                                mBodyDatas.add(cityBean);
                            }
                        }

                        //按拼音排序
                        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                        // The adapter gets the same list object that the click listener indexes,
                        // after sorting, so a row position maps straight to its bean.
                        mAdapter.setDatas(mBodyDatas);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                                // Removes the letter c added for sorting before the name is
                                // returned.
                                cantName = mBodyDatas.get(position).getCity().replace("c", "");
                                cantCode = mBodyDatas.get(position).getRegCode();
                                Intent intent = new Intent();
                                intent.putExtra("cityName", cantName);
                                intent.putExtra("cityCode", cantCode);
                                setResult(1001, intent);
                                finishAty();
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                                return false;
                            }
                        });
                        // The header adapter wraps the body adapter, so it is the one notified.
                        mHeaderAdapter.notifyDataSetChanged();

                        // Body rows are appended after the header bean, so the index bar and the
                        // decoration see headers first.
                        mSourceDatas.addAll(mBodyDatas);
                        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                                .invalidate();
                        mDecoration.setmDatas(mSourceDatas);
                        // The hot lists are cleared before the three fixed entries are added, so
                        // the grid does not grow on repeated successes. Names and codes pair by
                        // position; for example, index 1 pairs "北京市" with "110000".
                        MeituanHeaderBean2 MeituanHeaderBean21 = mHeaderDatas.get(0);
                        MeituanHeaderBean21.getCityList().clear();
                        MeituanHeaderBean21.getCityList().add("全国");
                        MeituanHeaderBean21.getCityList().add("北京市");
                        MeituanHeaderBean21.getCityList().add("济南市");
                        MeituanHeaderBean2 MeituanHeaderBean22 = mHeaderDatas.get(0);
                        MeituanHeaderBean22.getCodeList().clear();
                        MeituanHeaderBean22.getCodeList().add("000000");
                        MeituanHeaderBean22.getCodeList().add("110000");
                        MeituanHeaderBean22.getCodeList().add("370100");
                        // Refreshes only adapter position 2, the hot-grid header, so it rebinds
                        // with the filled lists.
                        mHeaderAdapter.notifyItemRangeChanged(2, 1);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String t) {
                        if (isFinishing()) {
                            return;
                        }
                        // On a server error the dialog closes and an empty-page layout with the
                        // "暂无数据" text is shown.
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        //加载页面-空,错误
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        //加载页面-空,网络
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        // On a network error a retry layout is shown; tapping it reopens the
                        // dialog and runs initData again.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(ResumeCityActivity.this, "", true, null);
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // On a token error the request is sent again, unless the activity is
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }
                        //TOKEN失效
                        initData();
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any region request still pending under the tag used in initData.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");
    }
}
