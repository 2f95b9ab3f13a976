/*
 * Shows one person's basic record as a list of label and value rows, fetched from a remote
 * endpoint by ID card number. The number comes from the fragment arguments when present, otherwise
 * from the signed-in user through UserInfoManager. The first time lazyLoad runs it shows a
 * progress dialog and fetches. Pull-to-refresh fetches again without the dialog, and the isLoading
 * flag passed through initData tells every callback which of the two indicators to stop. A
 * successful response rebuilds mapBase in place; the adapter holds that same list, so notifying it
 * redraws the rows. The request carries a tag that onDestroy uses to cancel it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.my.militaryinfo.activity.MilitaryBaseFeedBackActivity;
import com.caldanor.vista.ah.module.main.my.militaryinfo.bean.MilitaryBaseRealDataBean;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryBaseFragment extends LazyBaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Set in onAttach; every network callback checks isFinishing on it and returns early, so
     * results that arrive after the host is closing touch no views.
     */
    private Activity activity;
    /**
     * Stays null unless the arguments carry a non-empty "idCard"; initData then falls back to the
     * user's card number.
     */
    private String idCard;
    private RequestManager glide;
    private MilitaryInfoAdapter militaryInfoAdapter;
    /**
     * This exact list instance is handed to the adapter in initView, so it must be changed in
     * place (clear and add) and never reassigned, or the adapter would keep drawing the old list.
     */
    private List<Map<String, Object>> mapBase = new ArrayList<>();
    /**
     * Created on the first lazyLoad only, so it is null until then.
     */
    private ProgressDialog dialog;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_feed_base_info)
    TextView tvFeedBaseInfo;
    @BindView(R.id.iv_feed)
    ImageView ivFeed;
    @BindView(R.id.base_ll)
    LinearLayout baseLl;
    @BindView(R.id.people1_ln)
    LinearLayout people1Ln;
    /**
     * Makes lazyLoad fetch once per fragment instance; later updates come only from
     * pull-to-refresh or the network-error retry.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_military_base;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // An empty string argument is ignored, so idCard stays null rather than empty, and the
            // fallback in initData applies.
            if (!TextUtil.isEmpty(bundle.getString("idCard"))) {
                idCard = bundle.getString("idCard");
            }
        }
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shares mapBase by reference, which is why onSuccess only mutates it and calls
        // notifyDataSetChanged.
        militaryInfoAdapter = new MilitaryInfoAdapter(R.layout.adapter_military_house_item, mapBase);
        recyclerView.setAdapter(militaryInfoAdapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // false selects the refresh path: callbacks call finishRefresh instead of
                // dismissing the dialog.
                initData(false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            // The dialog is built before initData(true) runs, which the retry handler relies on
            // when it calls dialog.show without a null check.
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(), "", true, null);
            initData(true);
        }
    }

    @OnClick(R.id.tv_feed_base_info)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feed_base_info:
                HashMap<String, Object> objectMap = new HashMap<>();
                // Only an argument-supplied idCard is forwarded; without one the feedback screen
                // gets no "idCard" entry, even though initData would have used the user's card
                // number.
                if (!TextUtil.isEmpty(idCard)) {
                    objectMap.put("idCard", idCard + "");
                }
                startAty(MilitaryBaseFeedBackActivity.class, objectMap);
                break;
        }
    }

    /**
     * isLoading is true for the first, dialog-backed load and false for pull-to-refresh; it is
     * captured by all callbacks and passed unchanged to retries.
     */
    private void initData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtil.isEmpty(idCard)) {
            map.put("idCard", UserInfoManager.getCardNum(getContext()));
        } else {
            map.put("idCard", idCard + "");
        }
        map.put("type", "cadre");
        // The tag must match the one cancelled in onDestroy; "type" is always "cadre" here.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String o) {
                if (activity.isFinishing()) {
                    return;
                }
                // Exactly one indicator is stopped: the refresh animation for a pull, the dialog
                // for the first load.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                hidePageLayout();
                try {
                    MilitaryBaseRealDataBean informationBean = new Gson().fromJson(o, MilitaryBaseRealDataBean.class);
                    // Three outcomes: parsed with the success code, parsed with another code, or
                    // null. Gson returns null for an empty body. Malformed JSON throws instead and
                    // lands in the catch below.
                    if (informationBean != null && "P00000".equals(informationBean.getCode())) {
                        //数据加载成功
                        if (informationBean.getData() != null) {
                            // The section is hidden when a response had no data, so it is shown
                            // again here.
                            if (baseLl.getVisibility() == View.GONE) {
                                baseLl.setVisibility(View.VISIBLE);
                            }
                            // Cleared first so a refresh replaces the twelve rows instead of
                            // appending another set. Rows are added in a fixed order and each
                            // value passes through TextUtil.isEmptyConvert.
                            mapBase.clear();
                            MilitaryBaseRealDataBean.DataBean recordListBean = informationBean.getData();
                            // INVISIBLE keeps the photo's layout space, unlike GONE.
                            ivPhoto.setVisibility(View.INVISIBLE);

                            Map<String, Object> nameMap = new HashMap<>();
                            nameMap.put("key", "姓名");
                            nameMap.put("value", TextUtil.isEmptyConvert(recordListBean.getName()));
                            mapBase.add(nameMap);
                            Map<String, Object> idcardMap = new HashMap<>();
                            idcardMap.put("key", "身份证号");
                            idcardMap.put("value", TextUtil.isEmptyConvert(recordListBean.getIdCard()));
                            mapBase.add(idcardMap);
                            Map<String, Object> nationMap = new HashMap<>();
                            nationMap.put("key", "民族");
                            nationMap.put("value", TextUtil.isEmptyConvert(recordListBean.getNation()));
                            mapBase.add(nationMap);
                            Map<String, Object> domicileMap = new HashMap<>();
                            domicileMap.put("key", "户籍所在地");
                            domicileMap.put("value", TextUtil.isEmptyConvert(recordListBean.getDomicile()));
                            mapBase.add(domicileMap);
                            Map<String, Object> cultureLevelMap = new HashMap<>();
                            cultureLevelMap.put("key", "文化程度");
                            cultureLevelMap.put("value", TextUtil.isEmptyConvert(recordListBean.getEducationLevel()));
                            mapBase.add(cultureLevelMap);
                            Map<String, Object> maritalStatusMap = new HashMap<>();
                            maritalStatusMap.put("key", "婚姻状况");
                            maritalStatusMap.put("value", TextUtil.isEmptyConvert(recordListBean.getMaritalStatus()));
                            mapBase.add(maritalStatusMap);
                            Map<String, Object> injuryTypeMap = new HashMap<>();
                            injuryTypeMap.put("key", "伤残属别");
                            injuryTypeMap.put("value", TextUtil.isEmptyConvert(recordListBean.getInvalidismType()));
                            mapBase.add(injuryTypeMap);
                            Map<String, Object> injuryNumMap = new HashMap<>();
                            injuryNumMap.put("key", "伤残等级");
                            injuryNumMap.put("value", TextUtil.isEmptyConvert(recordListBean.getInvalidismLevel()));
                            mapBase.add(injuryNumMap);
                            Map<String, Object> familyLocationMap = new HashMap<>();
                            familyLocationMap.put("key", "家庭住址");
                            familyLocationMap.put("value", TextUtil.isEmptyConvert(recordListBean.getAddress()));
                            mapBase.add(familyLocationMap);
                            Map<String, Object> retireTypeMap = new HashMap<>();
                            retireTypeMap.put("key", "军休类别");
                            retireTypeMap.put("value", TextUtil.isEmptyConvert(recordListBean.getMilitaryType()));
                            mapBase.add(retireTypeMap);
                            Map<String, Object> peopleTypeMap = new HashMap<>();
                            peopleTypeMap.put("key", "人员类别");
                            peopleTypeMap.put("value", TextUtil.isEmptyConvert(recordListBean.getPersonType()));
                            mapBase.add(peopleTypeMap);
                            Map<String, Object> lvTypeMap = new HashMap<>();
                            lvTypeMap.put("key", "职务等级");
                            lvTypeMap.put("value", TextUtil.isEmptyConvert(recordListBean.getLevel()));
                            mapBase.add(lvTypeMap);

                            // A full rebind is used because the whole list was rebuilt.
                            militaryInfoAdapter.notifyDataSetChanged();
                        } else {
                            // A success code with no data hides the record section and shows the
                            // empty page instead.
                            if (baseLl.getVisibility() == View.VISIBLE) {
                                baseLl.setVisibility(View.GONE);
                            }
                            showPageLayout(R.drawable.icon_empty_other, "暂无信息");//数据为空
                        }
                    } else if (informationBean != null && !"P00000".equals(informationBean.getCode())) {
                        String msg = informationBean.getMsg();
                        ToastUtils.getInstance().toast(msg + "");
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                } catch (Exception e) {
                    // Reached after hidePageLayout and before or during the row rebuild, so the
                    // empty page is shown over whatever mapBase held; the adapter is not notified.
                    showPageLayout(R.drawable.icon_empty_other, "暂无信息");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                if (activity.isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // A server or HTTP error leaves mapBase untouched and shows the no-data page.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                //网络错误，显示网络错误界面，点击刷新按钮并调用接口
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Only the first-load path reopens the dialog; the refresh path retries
                        // with no indicator because the refresh animation has already finished.
                        if (isLoading) {
                            dialog.show(getContext(), "", true, null);
                        }
                        // Retries with the same flag, so the next outcome stops the matching
                        // indicator.
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // Neither indicator is stopped here; the dialog or refresh animation stays up
                // until a later attempt ends in one of the other callbacks.
                if (activity.isFinishing()) {
                    return;
                }
                // Repeats the request at once with the same flag, on the same path as the original
                // call.
                initData(isLoading);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this fragment's tag when the fragment is
        // destroyed.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
