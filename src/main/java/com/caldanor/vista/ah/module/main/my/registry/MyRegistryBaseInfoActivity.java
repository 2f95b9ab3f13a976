/*
 * Shows the basic registry record as read-only key/value rows with pull-to-refresh. The record
 * belongs to the userId passed in the intent, or to the stored current user when none is given.
 * initView sets up the refresh header, adapter and title. Military users see "我的注册表" with a
 * visible feedback entry, while others see "工作人员注册表" without it. It then runs the first load
 * behind a dialog. initData's isLoading flag chooses whether callbacks dismiss that dialog (first
 * load) or end the refresh animation (pull). The feedback entry opens
 * MyRegistryBaseFeedBackActivity and passes idCard along when it is present.
 */
package com.caldanor.vista.ah.module.main.my.registry;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.caldanor.vista.ah.core.util.Base64Utils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 - 注册信息 - 基础信息
 */
public class MyRegistryBaseInfoActivity extends BaseActivity {

    //Rlv
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    //刷新
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;

    //标题
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //反馈
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;

    @BindView(R.id.people1_ln)
    LinearLayout people1Ln;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    //列表数据ll
    @BindView(R.id.base_ll)
    LinearLayout baseLl;
    @BindView(R.id.iv_feed)
    ImageView ivFeed;

    @BindView(R.id.tv_feed_base_info)
    TextView tvFeedBaseInfo;

    //适配器
    private MilitaryInfoAdapter militaryInfoAdapter;
    /**
     * Row list shared with the adapter. It is cleared and rebuilt on each successful load, so a
     * refresh replaces rows instead of adding more.
     */
    private List<Map<String, Object>> mapBase = new ArrayList<>();

    private boolean isFirst = true;
    private ProgressDialog dialog;
    /**
     * Both come from intent extras and either may be null. A non-null userId decides whose record
     * initData requests.
     */
    private String idCard;
    private String userId;

    @Override
    public int initLayout() {
        return R.layout.activity_my_registry_base_info;
    }

    @Override
    public void initView() {

        // Colours the pull-to-refresh spinner.
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        idCard = getIntent().getStringExtra("idCard");
        userId = getIntent().getStringExtra("userId");

        getDurationBase("wd_zcb");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryInfoAdapter = new MilitaryInfoAdapter(R.layout.adapter_military_house_item, mapBase);
        recyclerView.setAdapter(militaryInfoAdapter);

        // A pull reloads with isLoading false, so the callbacks stop the refresh indicator and
        // leave the dialog alone.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(false);
            }
        });

        // Utils.isMilitary picks the title and whether the feedback entry is visible.
        if (Utils.isMilitary(mContext)) {
            tvTitle.setText("我的注册表");
            tvTitleText.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("工作人员注册表");
            tvTitleText.setVisibility(View.GONE);
        }

        // The dialog is created only once and reused for later loads and retries.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }

        dialog.show(mContext, "", true, null);
        initData(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;

            case R.id.tv_title_text:

                HashMap<String, Object> map = new HashMap<>();

                // idCard is forwarded only when it is non-empty, so the feedback screen receives
                // no idCard entry otherwise.
                if (!TextUtil.isEmpty(idCard)) {
                    map.put("idCard", "" + idCard);
                }

                startAty(MyRegistryBaseFeedBackActivity.class, map);

                break;
        }
    }

    /**
     * 获取基础信息注册表信息
     */
    private void initData(boolean isLoading) {

        HashMap<String, Object> map = new HashMap<>();

        // The content is the Base64 of the intent's userId when one was given, or else of the
        // stored user id. The debug log prints only the encoded value.
        if (userId != null) {
            String content = Base64Utils.enCode(userId);
            map.put("content", content);
            Log.d("192", "initData: " + content);
        } else {
            String id_card = UserInfoManager.getUserId(mContext);
            String content = Base64Utils.enCode(id_card);
            map.put("content", content);
        }

        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/getInfoListByUserId", "GEGISTRY_BASE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {

                if (isFinishing()) {
                    return;
                }

                // isLoading true means the first load, shown with the dialog; false means a pull
                // refresh, shown with the header animation.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {

                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }

                // Clears any error or empty page left by an earlier failed load before rendering.
                hidePageLayout();

                // Parsing and rendering sit inside a try, so any exception, such as malformed
                // JSON, shows the empty page. The dialog or refresh indicator has already been
                // closed above by that point.
                try {

                    MyRegistryBaseBean informationBean = new Gson().fromJson(result, MyRegistryBaseBean.class);
                    if (informationBean != null && "P00000".equals(informationBean.getCode())) {

                        if (informationBean.getData() != null) {

                            // Shows the list container again if an earlier empty result had hidden
                            // it.
                            if (baseLl.getVisibility() == View.GONE) {
                                baseLl.setVisibility(View.VISIBLE);
                            }

                            mapBase.clear();

                            MyRegistryBaseBean.DataBean data = informationBean.getData();

                            // INVISIBLE hides the photo but keeps its space in the layout.
                            ivPhoto.setVisibility(View.INVISIBLE);

                            Map<String, Object> mapName = new HashMap<>();
                            mapName.put("key", "姓名");
                            mapName.put("value", TextUtil.isEmptyConvert(data.getName()));
                            mapBase.add(mapName);

                            Map<String, Object> mapZzmm = new HashMap<>();
                            mapZzmm.put("key", "政治面貌");
                            mapZzmm.put("value", TextUtil.isEmptyConvert(data.getPoliticCountenance()));
                            mapBase.add(mapZzmm);

                            Map<String, Object> mapJtzz = new HashMap<>();
                            mapJtzz.put("key", "家庭住址");
                            mapJtzz.put("value", TextUtil.isEmptyConvert(data.getAddress()));
                            mapBase.add(mapJtzz);

                            Map<String, Object> mapJgmc = new HashMap<>();
                            mapJgmc.put("key", "服务管理单位");
                            mapJgmc.put("value", TextUtil.isEmptyConvert(data.getOrganName()));
                            mapBase.add(mapJgmc);

                            militaryInfoAdapter.notifyDataSetChanged();

                        } else {

                            // With no data, the list container is hidden and the empty page takes
                            // its place.
                            if (baseLl.getVisibility() == View.VISIBLE) {
                                baseLl.setVisibility(View.GONE);
                            }

                            showPageLayout(R.drawable.icon_empty_other, "暂无信息", false);
                        }

                    } else if (informationBean != null && !"P00000".equals(informationBean.getCode())) {

                        ToastUtils.getInstance().toast(informationBean.getMsg() + "");
                    } else {

                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                } catch (Exception e) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无信息", false);
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {

                if (isFinishing()) {
                    return;
                }

                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {

                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }

                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

                if (isFinishing()) {
                    return;
                }

                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {

                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }

                // A retry keeps the original mode. Only a first-load retry shows the dialog again
                // before reloading.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading) {
                            dialog.show(mContext, "", true, null);
                        }
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {

                // Unlike the other callbacks, this one neither reloads nor closes the dialog or
                // refresh indicator.
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending work by the shared load tag when the screen is destroyed.
        OkGoUtils.getInstance().cancel("GEGISTRY_BASE");
    }
}
