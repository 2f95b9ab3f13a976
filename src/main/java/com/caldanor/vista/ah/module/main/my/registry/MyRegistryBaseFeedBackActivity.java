/*
 * Shows the signed-in user's registry base record (name, political status, home address and
 * service management unit) as four editable key/value rows, and on "下一步" passes the edited values
 * to UploadPhotoActivity. initView sets up the adapter over mapOrgan and shows a progress dialog,
 * then initData fetches the record with the Base64-encoded user id. On success the record is kept
 * in data and four rows are appended to mapOrgan. personFeedBack compares the adapter's rows with
 * data and moves on only when at least one field differs. A result code of 1001 from the started
 * screen closes this one, and onDestroy cancels the request tagged for the fetch.
 */
package com.caldanor.vista.ah.module.main.my.registry;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoEditAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息提交 - 注册信息反馈 - 基础信息反馈
 */
public class MyRegistryBaseFeedBackActivity extends BaseActivity {

    //企业信息Rlv
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;

    //企业与人员切换
    //企业下 tv
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    //人员下 tv
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;

    //标题
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //标题背景
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    //点击关闭按钮
    @BindView(R.id.iv_close)
    ImageView ivClose;

    //下一步
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Shown in initView and again before a network retry; each request callback dismisses it.
     */
    private ProgressDialog dialog;

    //企业 或者 人员信息适配器
    private MilitaryInfoEditAdapter militaryInfoEditAdapterCompany;
    /**
     * Rows are appended here only after a successful fetch, followed by notifyDataSetChanged on
     * the adapter that was built over this list.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();

    /**
     * Stays null until a fetch returns a "P00000" code with non-null data; the submit handler
     * checks it before calling personFeedBack.
     */
    private  MyRegistryBaseBean.DataBean data;
    /**
     * Set only when the "idCard" extra is present and non-empty; the fetch takes its id from
     * UserInfoManager instead.
     */
    private String idCard;

    @Override
    public int initLayout() {
        return R.layout.activity_information_submit_info;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        // The dialog is shown before the request starts, so it stays up until one of the fetch
        // callbacks dismisses it.
        dialog.show(this, "", true, null);

        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(this));
        militaryInfoEditAdapterCompany = new MilitaryInfoEditAdapter(this, mapOrgan);
        recyclerViewCompany.setAdapter(militaryInfoEditAdapterCompany);

        tvSubmit.setTextColor(getResources().getColor(R.color.black_353535));

        tvSubmit.setText("下一步");

        tvCompanyTitle.setText("请修改信息");

        if (getIntent() != null && !TextUtil.isEmpty(getIntent().getStringExtra("idCard"))) {
            idCard = getIntent().getStringExtra("idCard");
        }

        // Called after the adapter is attached, so the rows appended on success are picked up by
        // notifyDataSetChanged.
        initData();
    }

    /**
     * 获取基础信息注册表信息
     */
    private void initData() {

        HashMap<String, Object> map = new HashMap<>();

        String id_card = UserInfoManager.getUserId(mContext);
        // The user id is Base64-encoded by Base64Utils and sent as the "content" query parameter.
        String content = Base64Utils.enCode(id_card);

        map.put("content", content);

        // The tag "GEGISTRY_BASE" is the one onDestroy cancels, so a pending fetch is dropped when
        // the screen is destroyed.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/getInfoListByUserId", "GEGISTRY_BASE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {

                // When the activity is already finishing, no dialog or page-layout work is done on
                // its views.
                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                hidePageLayout();

                MyRegistryBaseBean informationBean = new Gson().fromJson(result, MyRegistryBaseBean.class);
                // "P00000" is treated as success. With non-null data, four rows are built in a
                // fixed order; with null data, the empty page is shown. Any other code shows the
                // server's msg, and an unparsable or null bean shows a generic failure toast.
                if (informationBean != null && "P00000".equals(informationBean.getCode())) {

                    if (informationBean.getData() != null) {

                        data = informationBean.getData();

                        Map<String, Object> mapName = new HashMap<>();
                        mapName.put("key", "姓名");
                        mapName.put("value", TextUtil.isEmptyConvert(data.getName()));
                        mapOrgan.add(mapName);

                        Map<String, Object> mapZzmm = new HashMap<>();
                        mapZzmm.put("key", "政治面貌");
                        mapZzmm.put("value", TextUtil.isEmptyConvert(data.getPoliticCountenance()));
                        mapOrgan.add(mapZzmm);

                        Map<String, Object> mapJtzz = new HashMap<>();
                        mapJtzz.put("key", "家庭住址");
                        mapJtzz.put("value", TextUtil.isEmptyConvert(data.getAddress()));
                        mapOrgan.add(mapJtzz);

                        Map<String, Object> mapJgmc = new HashMap<>();
                        mapJgmc.put("key", "服务管理单位");
                        mapJgmc.put("value", TextUtil.isEmptyConvert(data.getOrganName()));
                        mapOrgan.add(mapJgmc);

                        // The adapter is refreshed once, after all four rows are in place.
                        militaryInfoEditAdapterCompany.notifyDataSetChanged();
                    } else {

                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }

                } else if (informationBean != null && !"P00000".equals(informationBean.getCode())) {

                    ToastUtils.getInstance().toast(informationBean.getMsg() + "");
                } else {

                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {

                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                // On a server error, the same empty-data page is shown as for a success that has
                // no data.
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

                // The retry click shows the dialog again before re-running initData, because the
                // dialog was dismissed above.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(MyRegistryBaseFeedBackActivity.this, "", true, null);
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

                // On a token error the fetch is simply issued again, without dismissing the
                // dialog; the new request's callbacks take care of that.
                initData();
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;

            case R.id.tv_submit:
                // Submitting before the fetch has succeeded only shows a toast, because
                // personFeedBack reads data.getId() and the stored field values.
                if (data == null) {
                    ToastUtils.getInstance().toast("数据为空");
                    return;
                }

                personFeedBack();
                break;
        }
    }

    /**
     * 人员反馈
     */
    private void personFeedBack() {

        // Starts false and turns true as soon as any single row differs from the fetched record.
        boolean isChange = false;

        String itemId = String.valueOf(data.getId());
        String type = "";
        Map<String, Object> map = new HashMap<>();

        List<Map<String, Object>> militaryInfoData = militaryInfoEditAdapterCompany.getData();
        // For each row, the Chinese label is mapped to the server field name, and the row's value
        // is compared with the matching field in data.
        for (int i = 0; i < militaryInfoData.size(); i++) {
            Map<String, Object> item = militaryInfoData.get(i);
            String key = String.valueOf(item.get("key"));
            String value1 = String.valueOf(item.get("value"));

            if (key.equals("姓名")) {
                type = "name";
                // A row counts as changed only when the strings differ and they are not both empty
                // by TextUtil.isEmpty. For example, server address "A" against edited "B" is not
                // equal and "B" is non-empty, so isChange becomes true.
                if (!value1.equals(data.getName())) {
                    if (!TextUtil.isEmpty(value1) || !TextUtil.isEmpty(data.getName())) {
                        isChange = true;
                    }
                }
            } else if (key.equals("政治面貌")) {
                type = "politicCountenance";
                if (!value1.equals(data.getPoliticCountenance())) {
                    if (!TextUtil.isEmpty(value1) || !TextUtil.isEmpty(data.getPoliticCountenance())) {
                        isChange = true;
                    }
                }
            } else if (key.equals("家庭住址")) {
                type = "address";
                if (!value1.equals(data.getAddress())) {
                    if (!TextUtil.isEmpty(value1) || !TextUtil.isEmpty(data.getAddress())) {
                        isChange = true;
                    }
                }
            } else if (key.equals("服务管理单位")) {
                type = "organName";
                if (!value1.equals(data.getOrganName())) {
                    if (!TextUtil.isEmpty(value1) || !TextUtil.isEmpty(data.getOrganName())) {
                        isChange = true;
                    }
                }
            }
            // Each row's value is stored under its field name, so the row labelled 家庭住址 with value
            // "B" becomes address -> "B".
            map.put(type, value1);
        }

        // Nothing is sent on when every row still matches the fetched record.
        if (!isChange) {
            ToastUtils.getInstance().toast("请填写需要修改的信息");
            return;
        }

        // The started screen receives the field map as a Serializable HashMap, type 2, the record
        // id as a string and the change flag, under request code 1001.
        Intent intent = new Intent(mContext, UploadPhotoActivity.class);
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type", 2);
        intent.putExtra("itemId", itemId);
        intent.putExtra("isChange", isChange);
        startActivityForResult(intent, 1001);
    }

    /**
     * 上传信息
     *
     * @param params 参数
     */
    private void doFeedBack(String params) {

        // Posts params as a JSON body. A "P00000" reply shows a toast and closes the screen; any
        // other reply shows the server's msg.
        OkGoUtils.getInstance().UpJson("http://203.0.113.1:8001/tyjr-military-api/military/feedback/addInformation", "GET_INFORMATION_FEEDBACK", params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {

                NormalBean normalBean = new Gson().fromJson(result, NormalBean.class);
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {

                    ToastUtils.getInstance().toast("反馈成功");
                    finishAty();
                } else {

                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                }

                // The dialog is dismissed after both success and failure replies have been
                // handled.
                if (dialog != null) {

                    dialog.dialogDismiss();

                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {

                if (dialog != null) {

                    dialog.dialogDismiss();

                }

                // The error string is concatenated with "" so that a null error still shows a
                // toast.
                ToastUtils.getInstance().toast(error + "");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

                if (dialog != null) {

                    dialog.dialogDismiss();

                }

                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error, the same params are sent again.
                doFeedBack(params);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the fetch tag is cancelled here.
        OkGoUtils.getInstance().cancel("GEGISTRY_BASE");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with 1001; when the started screen
        // returns that code, this screen closes as well.
        if (resultCode == 1001) {
            finishAty();
        }
    }
}
