/*
 * Shows one tax record, fetched by the id passed in the intent, and lets the user confirm it with
 * a POST. initView reads the id and, if it is present, shows a loading dialog and calls initData;
 * the submit button reuses the same dialog and calls submit. Both requests go through OkGoUtils
 * with tags that onDestroy cancels, and every callback returns early once the activity is
 * finishing, so late replies don't touch views. A confirmed submit sets result code 10001 for the
 * caller and closes the screen.
 */
package com.caldanor.vista.ah.module.main.main.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.IdCardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.message.bean.TaxInfoBean;
import com.caldanor.vista.ah.module.main.main.message.bean.TaxInfoSubmitBean;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class TaxRecognitionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Set only when the intent carries a non-empty id; both requests send it as their only
     * parameter.
     */
    private String id;
    /**
     * Created only on the non-empty-id path in initView, so it stays null when the empty page was
     * shown; the callbacks check it before dismissing.
     */
    private ProgressDialog dialog;
    @Override
    public int initLayout() {
        return R.layout.layout_tax_recognition;
    }

    @Override
    public void initView() {
        tvTitle.setText("税收补贴确认");
        // An absent or empty id shows the empty page and sends no request.
        if (TextUtil.isEmpty(getIntent().getStringExtra("id"))) {
            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
        } else {
            id = getIntent().getStringExtra("id");
            dialog=new ProgressDialog(mContext);
            dialog.show(mContext, getResources().getString(R.string.loading), true, null);
            initData();
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                dialog.show(mContext,"提交中",true,null);
                submit();
                break;
        }
    }

    private void initData(){
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        // The tag TAX_INFO is what onDestroy cancels; the loading callback is left empty because
        // the caller has already shown the dialog.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/tax/getInfoById", "TAX_INFO", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()){
                    return;
                }
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                TaxInfoBean info = new Gson().fromJson(data, TaxInfoBean.class);
                // Data is shown only when the parsed body is non-null, its code equals the
                // compared string and data is present; any other reply falls back to the empty
                // page.
                if (info!=null&&"P00000".equals(info.getCode())&&info.getData()!=null){
                    TaxInfoBean.DataBean dataBean=info.getData();
                    tvCompany.setText("你是否为"+dataBean.getEnterpriseName()+"员工？");
                    // Concatenating with an empty string turns a null field into the text null
                    // instead of throwing.
                    tvName.setText(""+dataBean.getSoldierName());
                    // The identity code passes through IdCardUtils.idEncrypt before display rather
                    // than being shown as received.
                    tvCardId.setText(""+ IdCardUtils.idEncrypt(""+dataBean.getIdentityCode()));
                    tvWorkTime.setText(""+dataBean.getWorkTime());
                }else {
                    showPageLayout(R.drawable.icon_empty_other,"暂无数据", false);
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String data) {
                if (isFinishing()){
                    return;
                }
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other,"暂无数据",false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()){
                    return;
                }
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                // The retry click shows the loading dialog again and reruns initData, which goes
                // through the same callback chain.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(mContext, getResources().getString(R.string.loading), true, null);
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                // On a token error the request is simply repeated; the dialog is not dismissed
                // first, so it stays up across the retry.
                initData();
            }
        });
    }

    private void submit(){
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/tax/updateStatus", "TAX_UPDATE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()){
                    return;
                }
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                TaxInfoSubmitBean info = new Gson().fromJson(data, TaxInfoSubmitBean.class);
                // Only the compared success code closes the screen; any other reply stays here and
                // toasts the parsed object's string form.
                if (info!=null&&"P00000".equals(info.getCode())){
                    // 10001 is the result code the launching activity receives.
                    setResult(10001);
                    finishAty();
                }else {
                    ToastUtils.getInstance().toast(""+info);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String data) {
                if (isFinishing()){
                    return;
                }
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(""+data);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()){
                    return;
                }
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Retrying after a network failure shows the submitting dialog again
                        // before calling submit.
                        dialog.show(mContext, "提交中", true, null);
                        submit();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                submit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tags given in initData and submit, so requests still in flight are
        // dropped when the screen goes away.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "TAX_INFO");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "TAX_UPDATE");
    }
}
