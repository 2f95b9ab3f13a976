/*
 * Lets the user pick a place of permanent residence from a region list fetched over HTTP, then
 * forwards the chosen region code, together with the name and code extras the screen was started
 * with, to RegisterPassWordActivity. initData sends a tagged GET request whose success callback
 * fills two parallel lists of region names and codes. The choose button opens a picker over those
 * lists only once they are filled, and the next button requires a picked region code. Every
 * callback returns early once the activity is finishing, and onDestroy cancels the request by its
 * tag.
 */
package com.caldanor.vista.ah.module.main.my.reg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

public class PermanentAddressActivity extends BaseActivity {
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    /**
     * name and code come from the starting intent's extras and are only forwarded. regionCode
     * stays empty until the picker reports a selection, and tv_next checks exactly that.
     */
    private String name = "";
    private String code = "";
    private String regionCode = "";
    /**
     * These lists are parallel: index i of data is a region's display name and index i of dataCode
     * is its code. Both are appended in the same loop, so their sizes always match.
     */
    private List<String> data = new ArrayList<>();
    private List<String> dataCode = new ArrayList<>();
    private String json;
    /**
     * Limits token-error re-requests to one per activity instance, since the flag is never reset.
     */
    private boolean tokenRetried = false;

    @Override
    public int initLayout() {
        return R.layout.activity_permanent_address;
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");
        initData();
    }

    private void initData() {
        String url = "http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo";

        // The tag GET_LOCATION_LIST identifies this request so that onDestroy can cancel it.
        OkGoUtils.getInstance()
                .Get(url, "GET_LOCATION_LIST", null, null,
                        new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                            }
                        }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Callbacks can arrive after the user has left the screen; returning while
                        // finishing avoids filling the lists or showing toasts for a closing
                        // activity.
                        if (isFinishing()) {
                            return;
                        }
                        CityListBean cityListBean = new Gson().fromJson(json, CityListBean.class);
                        // Only a parsed response whose code equals P00000 fills the lists. Any
                        // other code, a null parse or an empty data array leaves them empty, so
                        // tv_choose keeps showing the loading toast.
                        if (cityListBean != null && "P00000".equals(cityListBean.getCode())) {
                            if (cityListBean.getData() != null && cityListBean.getData().size() > 0) {
                                List<CityListBean.DataBean> showData = cityListBean.getData();
                                for (int i = 0; i < showData.size(); i++) {
                                    data.add(showData.get(i).getRegName());
                                    dataCode.add(showData.get(i).getRegCode());
                                }
                            }

                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error the request is issued again once; a token error that
                        // keeps coming back is not re-requested further.
                        if (!tokenRetried) {
                            tokenRetried = true;
                            initData();
                        }
                    }
                });


    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_choose:
                // The picker opens only after the region request has succeeded with at least one
                // region; before that, or after a failure, a wait message is shown instead.
                if (data != null && data.size() > 0 && dataCode != null && dataCode.size() > 0) {
                    PickerViewUtils.showLiveRegionPickerView(mContext, "请选择", data, dataCode,
                            new PickerViewUtils.onPickListenerOneMapPick() {
                                @Override
                                public void onPickOneMap(String key, String value) {
                                    // The picker reports the chosen name as key and its code as
                                    // value; the name is shown and the code is kept for the next
                                    // step.
                                    tv_choose.setText(key);
                                    regionCode = value;
                                }
                            }, 0);
                } else {
                    ToastUtils.getInstance().toast("数据加载中，请稍后...");
                }
                break;
            case R.id.tv_next:
                if (!TextUtil.isEmpty(regionCode)) {
                    Intent intent = new Intent();
                    intent.setClass(this, RegisterPassWordActivity.class);
                    // The extras are read again from the intent rather than taken from the fields,
                    // so the forwarded values are the ones the activity was started with.
                    name = getIntent().getStringExtra("name");
                    code = getIntent().getStringExtra("code");
                    intent.putExtra("regionCode", regionCode);
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance().displayToastShort("请选择常住地");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending region request by its tag when the screen is destroyed.
        OkGoUtils.getInstance().cancel("GET_LOCATION_LIST");
    }
}
