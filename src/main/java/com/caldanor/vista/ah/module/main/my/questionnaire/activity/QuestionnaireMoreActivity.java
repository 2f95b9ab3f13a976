/*
 * Lists feedback models for one fixed organization. initView sets up a vertical list over dataAll
 * that cannot scroll on its own, shows a progress dialog and calls initData, which fetches the
 * list under the tag GET_OPEN_MODEL. A successful non-empty response replaces the list contents
 * and refreshes the adapter; an empty or failed response leaves the list as it was and shows no
 * message. A network error shows a retry page that reopens the dialog and fetches again, a token
 * error fetches again at once, and onDestroy cancels the request by the same tag.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.adapter.OpenModelAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.OpenModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireMoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter's backing list; it is cleared and refilled in place so the adapter keeps seeing
     * the same instance.
     */
    private List<OpenModelBean.DataBean> dataAll =new ArrayList<>();
    private OpenModelAdapter openModelAdapter;
    private  ProgressDialog dialog;
    @Override
    public int initLayout() {
        return R.layout.activity_questionnaire_more;
    }

    @Override
    public void initView() {
        tvTitle.setText("问题反馈");
        dialog=new ProgressDialog(this);
        dialog.show(this,"",true,null);
        // Vertical scrolling is turned off in the list's own layout manager, so the list does not
        // scroll by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        openModelAdapter=new OpenModelAdapter(R.layout.adapter_open_model,dataAll);
        recyclerView.setAdapter(openModelAdapter);
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // The organization id is fixed, so every visit loads the same organization's list.
        map.put("organId", "JN10010");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/question/selectByorganId", "GET_OPEN_MODEL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                OpenModelBean openModelBean=new Gson().fromJson(result,OpenModelBean.class);
                // All four checks must pass; a null body, any other code, or null or zero-length
                // data keeps the current rows.
                if(openModelBean!=null &&"P00000".equals(openModelBean.getCode()) && openModelBean.getData()!=null && openModelBean.getData().size()>0){
                    dataAll.clear();
                    dataAll.addAll(openModelBean.getData());
                    openModelAdapter.notifyDataSetChanged();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Only the dialog is dismissed; no error page or toast appears, so the screen
                // keeps whatever rows it had.
                if(isFinishing())return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if(isFinishing())return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // The dialog was dismissed when the network error arrived, so it is shown
                        // again before fetching again.
                        dialog.show(QuestionnaireMoreActivity.this,"",true,null);
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if(isFinishing())return;
                initData();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag matches the one passed in initData, so a list request still pending when the
        // screen is destroyed is cancelled.
        OkGoUtils.getInstance().cancel("GET_OPEN_MODEL");
    }
}
