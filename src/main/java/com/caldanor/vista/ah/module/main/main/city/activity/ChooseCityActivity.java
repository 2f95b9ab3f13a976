/*
 * Shows a pick-a-city screen: a fixed header area, a grid of two hard-coded hot cities, and a
 * region list loaded over HTTP that is sorted and indexed by the side IndexBar. initView builds
 * the adapters and decorations, shows a progress dialog and calls initData. The success callback
 * fills the body list, attaches the click handler and hands the merged source list to both the
 * index bar and the suspension decoration. A tap on any city returns result code 1001 with the
 * city name and code. Unless the type extra is "tour", the tap also stores the city as the current
 * region and sends two refresh broadcasts before finishing.
 */
package com.caldanor.vista.ah.module.main.main.city.activity;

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
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.adapter.MeituanAdapter;
import com.caldanor.vista.ah.module.main.main.city.bean.CityListBean;
import com.caldanor.vista.ah.module.main.main.city.bean.MeiTuanBean;
import com.caldanor.vista.ah.module.main.main.city.bean.MeituanHeaderBean;
import com.caldanor.vista.ah.module.main.main.city.bean.MeituanTopHeaderBean;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.caldanor.vista.ah.module.main.main.city.utils.CommonAdapter;
import com.caldanor.vista.ah.module.main.main.city.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.caldanor.vista.ah.module.main.main.city.utils.OnItemClickListener;
import com.caldanor.vista.ah.module.main.main.city.utils.ViewHolder;
import com.lzy.okgo.OkGo;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * City list activity; every request callback checks isFinishing first, so nothing touches views
 * once the screen is closing.
 */
public class ChooseCityActivity extends BaseActivity {
    /**
     * Value of the "type" extra that makes a city tap only return a result, without storing the
     * region or broadcasting.
     */
    public static final String TOUR_TYPE = "tour";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    /**
     * Body rows from the server response; stays null until the first successful load, then is
     * replaced by a new list on each success.
     */
    private List<MeiTuanBean> mBodyDatas;
    /**
     * Everything the index bar and suspension decoration index, in adapter order: the hot-city
     * header bean first, then the body rows added after loading.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Holds the single hot-city header bean; its size is subtracted from the header count so that
     * bean is indexed like a body row.
     */
    private List<MeituanHeaderBean> mHeaderDatas;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private MeituanAdapter mAdapter;
    private String cityName = "";
    private ProgressDialog dialog;
    /**
     * Set after the first token error triggers a silent resend, and cleared on the second, so
     * token errors cause at most one automatic retry in a row.
     */
    private boolean tokenRetried;
    /**
     * Taken from the "type" extra; null here still counts as not "tour", because "" + null yields
     * "null".
     */
    private String type = "";

    @Override
    public int initLayout() {
        return R.layout.activity_choose_activity;
    }

    @Override
    public void initView() {
        // The same manager is passed to the index bar later, so index taps scroll this list.
        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        // May be null or empty; the current-city header then falls back to the first hard-coded
        // city.
        cityName = getIntent().getStringExtra("cityName");
        type = getIntent().getStringExtra("type");
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        // Starts empty and stays empty until a successful load fills it with the two hot cities.
        List<String> hotCitys = new ArrayList<>();
        // 热门城市
        mHeaderDatas.add(new MeituanHeaderBean(hotCitys, "热门城市", "热"));
        mSourceDatas.addAll(mHeaderDatas);
        // mBodyDatas is still null here; the adapter receives real rows only through setDatas in
        // the success callback.
        mAdapter = new MeituanAdapter(this, R.layout.meituan_item_select_city, mBodyDatas);//设置条目布局
        // Header rows are bound here by their layout id; the plain first header has no case, so it
        // binds nothing.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model) {
                //头部的绑定
                switch (layoutId) {
                    case R.layout.meituan_item_header_top:
                        holder.setText(R.id.tvCurrent, ((MeituanTopHeaderBean) model).getTxt());// 设置当前城市
                        break;
                    case R.layout.meituan_item_header:// 热门
                        MeituanHeaderBean meituanHeaderBean = (MeituanHeaderBean) model;
                        RecyclerView rv = holder.getView(R.id.rvCity);
                        // Builds a fresh grid adapter each time the hot-city header is bound, over
                        // the bean's current city list.
                        CommonAdapter adapter = new CommonAdapter<String>(ChooseCityActivity.this.mContext, R.layout.meituan_item_header_item, meituanHeaderBean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, String cityName) {
                                holder.setText(R.id.tvName, cityName);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Intent intent = new Intent();
                                        //把返回数据存入Intent
                                        intent.putExtra("cityName", cityName);
                                        // Only the two hot cities get fixed codes; any other name
                                        // falls back to "000000" as both the result code and the
                                        // stored region code.
                                        if ("北京市".equals(cityName)) {
                                            intent.putExtra("cityCode", "110000");
                                        } else if ("济南市".equals(cityName)) {
                                            intent.putExtra("cityCode", "370100");
                                        } else {
                                            intent.putExtra("cityCode", "000000");
                                        }
                                        //设置返回数据
                                        ChooseCityActivity.this.setResult(1001, intent);
                                        // Skipped for "tour", so that caller only receives the
                                        // activity result and the stored region stays unchanged.
                                        if (!TOUR_TYPE.equals("" + type)) {
                                            if ("北京市".equals(cityName)) {
                                                UserInfoManager.setCurrentRegionCode(mContext, "110000");
                                                UserInfoManager.setCurrentRegionName(mContext, "北京市");
                                            } else if ("济南市".equals(cityName)) {
                                                UserInfoManager.setCurrentRegionCode(mContext, "370100");
                                                UserInfoManager.setCurrentRegionName(mContext, "济南市");
                                            } else {
                                                UserInfoManager.setCurrentRegionCode(mContext, "000000");
                                                UserInfoManager.setCurrentRegionName(mContext, cityName);
                                            }
                                            Intent i = new Intent();
                                            i.setAction("main_refresh");
                                            i.putExtra("type", "city");
                                            sendBroadcast(i);
                                            //军人机构信息查询发广播
                                            Intent i2 = new Intent();
                                            i2.setAction("military_refresh");
                                            sendBroadcast(i2);
                                        }
                                        //关闭Activity
                                        finishAty();
                                    }
                                });
                            }
                        };
                        rv.setAdapter(adapter);
                        // Three columns, so the hot cities sit side by side in one row.
                        rv.setLayoutManager(new GridLayoutManager(ChooseCityActivity.this.mContext, 3));
                        break;
                }
            }
        };
        //添加头部
        mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header_view, "");
        //当前城市，未传入时默认北京市
        if (TextUtil.isEmpty(cityName)) {
            // Header slots 0, 1 and 2 are fixed; slot 2, the hot-city grid, is the one refreshed
            // after loading.
            mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header_top, new MeituanTopHeaderBean("北京市"));
        } else {
            mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header_top, new MeituanTopHeaderBean(cityName));
        }
        // Passes the same bean that is in mSourceDatas, so clearing and refilling its list later
        // changes what this header shows.
        mHeaderAdapter.setHeaderView(2, R.layout.meituan_item_header, mHeaderDatas.get(0));
        recyclerView.setAdapter(mHeaderAdapter);
        // With three headers set and one header bean indexed, 3 − 1 = 2 leading rows are skipped
        // when drawing section titles; the index bar below uses the same offset.
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()))
                .setColorTitleBg(getResources().getColor(R.color.white))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.gray_999999))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        // The dialog stays up until one of the callbacks dismisses it; a token resend leaves it
        // showing.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, null, true, null);
        initData();
    }

    /**
     * Sends the region request tagged "GET_LOCATION_LIST"; the tag is what onDestroy cancels, and
     * retries reuse this method with the same tag.
     */
    private void initData() {
        //开始请求
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo", "GET_LOCATION_LIST", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // A reply that parses to null, has another code or has no data still leaves an
                // empty list, and the steps below run on that empty list.
                CityListBean cityListBean = new Gson().fromJson(result, CityListBean.class);
                mBodyDatas = new ArrayList<>();
                MeiTuanBean cityBean;
                if (cityListBean != null && "P00000".equals(cityListBean.getCode()) && cityListBean.getData() != null && cityListBean.getData().size() > 0) {
                    List<CityListBean.DataBean> showData = cityListBean.getData();
                    for (int i = 0; i < showData.size(); i++) {
                        cityBean = new MeiTuanBean();
                        // Names containing the first marker, or starting with the second
                        // character, get a leading "c" on both name and short name, which changes
                        // where the sort and index place them.
                        if ((showData.get(i).getRegName().contains("重庆"))) {
                            cityBean.setCity("c" + showData.get(i).getRegName());
                        } else {
                            cityBean.setCity(showData.get(i).getRegName());
                        }
                        // Runs after the branch above, so a name that both contains and starts
                        // with the markers is set twice to the same prefixed value.
                        if ((showData.get(i).getRegName().startsWith("长"))) {
                            cityBean.setCity("c" + showData.get(i).getRegName());
                        }
                        if ((showData.get(i).getRegName().contains("重庆"))) {
                            cityBean.setRegShortame("c" + showData.get(i).getRegShortame());
                        } else {
                            cityBean.setRegShortame(showData.get(i).getRegShortame());
                        }
                        if ((showData.get(i).getRegName().startsWith("长"))) {
                            cityBean.setRegShortame("c" + showData.get(i).getRegShortame());
                        }
                        cityBean.setRegCode(showData.get(i).getRegCode());
                        cityBean.setRegLevel(showData.get(i).getRegLevel());
                        cityBean.setRegParent(showData.get(i).getRegParent());
                        mBodyDatas.add(cityBean);
                    }
                }
                // Sorting must come before setDatas and before building mSourceDatas, so adapter
                // positions and index entries line up.
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mAdapter.setDatas(mBodyDatas);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {//设置点击事件
                    // The name is returned and stored with every lowercase "c" removed, which
                    // drops the prefix added during loading; the code is sent unchanged.
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        //新建Intent对象
                        Intent intent = new Intent();
                        //把返回数据存入Intent
                        intent.putExtra("cityName", mBodyDatas.get(position).getCity().replace("c", ""));
                        intent.putExtra("cityCode", mBodyDatas.get(position).getRegCode());
                        //设置返回数据
                        ChooseCityActivity.this.setResult(1001, intent);
                        // Same rule as the hot-city taps, but the main refresh broadcast carries
                        // type "login" here instead of "city".
                        if (!TOUR_TYPE.equals("" + type)) {
                            UserInfoManager.setCurrentRegionCode(mContext, mBodyDatas.get(position).getRegCode());
                            UserInfoManager.setCurrentRegionName(mContext, mBodyDatas.get(position).getCity().replace("c", ""));
                            //发送广播
                            Intent i = new Intent();
                            i.setAction("main_refresh");
                            i.putExtra("type", "login");
                            sendBroadcast(i);
                            //军人机构信息查询发广播
                            Intent i2 = new Intent();
                            i2.setAction("military_refresh");
                            sendBroadcast(i2);
                        }
                        finishAty();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        return false;
                    }
                });
                // The header wrapper is notified rather than mAdapter, since the RecyclerView is
                // bound to the wrapper.
                mHeaderAdapter.notifyDataSetChanged();//刷新列表
                // Appended after the header bean already in the list; a second successful load
                // appends the new rows again without clearing the old ones.
                mSourceDatas.addAll(mBodyDatas);//添加所有数据列表才是SourceDatas
                mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                        .invalidate();
                // The decoration gets the same merged list, so section titles match the index bar
                // letters.
                mDecoration.setmDatas(mSourceDatas);
                // Hot cities are filled only after a successful load, so the grid stays empty when
                // the request fails.
                MeituanHeaderBean meituanHeaderBean1 = mHeaderDatas.get(0);
                meituanHeaderBean1.getCityList().clear();
                meituanHeaderBean1.getCityList().add("北京市");
                meituanHeaderBean1.getCityList().add("济南市");
                // Rebinds header slot 2 alone, which recreates the grid adapter over the refilled
                // list.
                mHeaderAdapter.notifyItemRangeChanged(2, 1);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Clears any earlier page layout before showing the empty-data view.
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // Server errors show an empty-data page with no retry; only network and repeated
                // token errors offer a tap to retry.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Shows the dialog again before resending, since the failure path
                        // dismissed it.
                        dialog.show(ChooseCityActivity.this, "", true, null);
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // After a token refresh the request is sent again once; a second token error in a
                // row dismisses the dialog and lets the user repeat the request by tapping the
                // error view.
                if (!tokenRetried) {
                    // The dialog remains visible during this silent resend.
                    tokenRetried = true;
                    initData();
                    return;
                }
                // Reset here, so after the user taps retry another single automatic resend is
                // allowed.
                tokenRetried = false;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(ChooseCityActivity.this, "", true, null);
                        initData();
                    }
                });
            }
        });
    }

    /**
     * Back arrow closes the screen without calling setResult, so the caller gets no city from this
     * path.
     */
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
        // Cancels a request still in flight by its tag, so no late callback arrives after
        // destruction.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");
    }
}
