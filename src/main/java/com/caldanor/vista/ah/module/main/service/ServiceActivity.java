/*
 * Shows a full-screen list of service categories for the user's current region. initView shows a
 * progress dialog, builds the list adapter and calls getData, which requests the region's service
 * index. On success the shared data list is rebuilt in place and ServiceMenuNewAdapter is
 * notified, so junxiuList redraws. The error, network and token callbacks each dismiss the dialog;
 * the network case also offers a retry that shows the dialog again and repeats the request. Each
 * callback first checks isFinishing, so a late response does not touch a closing screen, and
 * onDestroy cancels the request by its tag.
 */
package com.caldanor.vista.ah.module.main.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.MainMenuAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreDataBean;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen listing all services grouped by category; it has no frequently-used strip.
 */
public class ServiceActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_service;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.junxiu_list)
    RecyclerView junxiuList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private MyServiceAdapter adapter;

    private ArrayList<MoreItemBean> myServiceData;
    private RequestManager glide;


    private MainMenuAdapter junXiuAdapter;
    private ServiceMenuNewAdapter menuNewAdapter;
    /**
     * Each entry is a map holding one key, a section title, mapped to that section's items. The
     * adapter reads this same list instance, so it must be cleared and refilled in place rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    private List<HashMap<String, ArrayList<MoreItemBean>>> data;

    //刷新广播接收器
    private ServiceFragmentNew.RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private ProgressDialog dialog;  //加载框
    /**
     * Set on the first token error and never cleared in this class, so only the first token error
     * during the activity's life re-sends the request; later ones only dismiss the dialog.
     */
    private boolean tokenRetried;

    @Override
    public void initView() {
        tvTitle.setText("全部服务");

        // The whole category list arrives in one response, so paging is switched off and only
        // pull-to-refresh stays enabled.
        smartRefresh.setEnableLoadMore(false);
        dialog = new ProgressDialog(mContext);
        // Shown before the first request so it covers the initial load; every response path below
        // dismisses it.
        dialog.show(mContext, "", true, null);


        // Glide.with on the activity ties icon loads to this activity's lifecycle, and the same
        // manager is handed to the adapter for its rows.
        glide = Glide.with(this);

        //初始化服务分类列表
        data = new ArrayList<>();
        junxiuList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the data list by reference, which is why getData later only needs
        // notifyDataSetChanged.
        menuNewAdapter = new ServiceMenuNewAdapter(mContext, R.layout.fragment_service_news_menu, data, glide);

        junxiuList.setAdapter(menuNewAdapter);
        getData();

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });

    }

    //加载服务数据
    private void getData() {

        // The current region code is appended to the path, so the result follows whatever region
        // UserInfoManager holds at call time; the tag is what onDestroy uses to cancel it.
        OkGoUtils.getInstance().Get("http://203.0.113.174:8001/tyjr-app-api/application/index/more"
                        + UserInfoManager.getCurrentRegionCode(mContext), "GET_MORE_DATA",
                null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Responses can arrive after the user has left; skipping UI work then
                        // avoids touching views of a finishing activity.
                        if (!isFinishing()) {
                            hidePageLayout();
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            // The raw JSON body is parsed into MoreDataBean before any field is
                            // read.
                            MoreDataBean moreDataBean = new Gson().fromJson(result, MoreDataBean.class);

                            // Data is shown only when the code field equals this constant and a
                            // data object is present; any other response falls through to the
                            // empty page.
                            if (moreDataBean.getCode().equals("P00000") && moreDataBean.getData() != null) {
                                MoreDataBean.DataBean dataBean = moreDataBean.getData();
                                //更多服务数据
                                data.clear();
                                // Each non-empty group goes into a fresh map, so every list entry
                                // holds exactly one key. Groups are added in the fixed order bg,
                                // sh, jt, and null or empty groups are skipped. For example, an
                                // empty bg with non-empty sh and jt leaves two entries, sh first
                                // then jt.
                                HashMap<String, ArrayList<MoreItemBean>> hashMap = new HashMap<>();
                                if (dataBean.getType().getBg() == null || dataBean.getType().getBg().size() == 0) {
                                    //集合为空 应该不显示
                                } else {
                                    // The cast to ArrayList relies on Gson building List fields as
                                    // ArrayList by default.
                                    hashMap.put("部级服务", (ArrayList<MoreItemBean>) dataBean.getType().getBg());
                                    data.add(hashMap);
                                }
                                hashMap = new HashMap<>();
                                if (dataBean.getType().getSh() == null || dataBean.getType().getSh().size() == 0) {
                                    //集合为空 应该不显示
                                } else {
                                    hashMap.put("社会化服务", (ArrayList<MoreItemBean>) dataBean.getType().getSh());
                                    data.add(hashMap);
                                }
                                hashMap = new HashMap<>();
                                if (dataBean.getType().getJt() == null || dataBean.getType().getJt().size() == 0) {
                                    //集合为空 应该不显示
                                } else {
                                    hashMap.put("智能化服务", (ArrayList<MoreItemBean>) dataBean.getType().getJt());
                                    data.add(hashMap);
                                }
                                menuNewAdapter.notifyDataSetChanged();
                            } else {
                                // A response that fails the check shows the empty-state page
                                // instead of the list.
                                showPageLayout(R.drawable.icon_empty_other, "暂无服务", false);
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (!isFinishing()) {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            ToastUtils.getInstance().toast(error);
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (!isFinishing()) {
                            hidePageLayout();
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            // The retry click re-creates the dialog if needed, shows it and calls
                            // getData again, so the same callbacks handle the second attempt.
                            showNetLayout(false, new OnErrorNetListener() {
                                @Override
                                public void onErrorNetClick() {
                                    if (dialog == null) {
                                        dialog = new ProgressDialog(mContext);
                                    }
                                    dialog.show(mContext, "", true, null);
                                    getData();
                                }
                            });
                        }

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (!isFinishing()) {
                            // On a token error the request is sent again once; a further token
                            // error only dismisses the dialog.
                            if (!tokenRetried) {
                                tokenRetried = true;
                                getData();
                            } else if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops a pending request from calling back into this destroyed
        // activity.
        OkGoUtils.getInstance().cancel("GET_MORE_DATA");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon closes the screen through the base class helper.
                finishAty();
                break;
            default:
        }
    }
}
