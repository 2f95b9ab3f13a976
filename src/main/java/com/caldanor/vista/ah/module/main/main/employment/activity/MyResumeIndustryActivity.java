/*
 * Shows a two-level list of industries fetched from the server, lets the user tick one child
 * entry, and returns that entry's name and code to the calling screen. initView reads the caller's
 * extras, wires two adapter callbacks and starts the fetch. The fetch fills dataIndustry and, when
 * the caller passed a code, ticks and expands the matching entry. The tap handlers and the fetch
 * both write checkName and checkCode, which the save button later sends back with a result code
 * chosen by the tag extra. onDestroy cancels the request by its tag.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeIndustryAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeIndustryBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望行业的选择
 */

public class MyResumeIndustryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built over dataIndustry itself, so the code mutates that list and then calls
     * notifyDataSetChanged rather than handing new data to the adapter.
     */
    private ResumeIndustryAdapter resumeIndustryAdapter;
    private List<ResumeIndustryBean.DataBean> dataIndustry = new ArrayList<>();
    /**
     * The current pick. Both stay empty until a child row is tapped or the caller's code is
     * preselected, and saving with neither returns empty strings.
     */
    private String checkName = "", checkCode = "";
    /**
     * Values passed in by the caller; only expectIndustryCode is read afterwards, to preselect a
     * child once the list loads. getStringExtra returns null when an extra is absent, so these can
     * end up null despite their empty initial values.
     */
    private String expectIndustry = "", expectIndustryCode = "";
    /**
     * 0 makes save return checkName/checkCode with result code 1002; any other value returns
     * expectIndustry/expectIndustryCode with 1003.
     */
    private int tag = 0;

    @Override
    public int initLayout() {
        //期望的行业列表
        return R.layout.activity_my_resume_industry;
    }

    @Override
    public void initView() {
        tvTitle.setText("选择行业");
        tvTitleText.setText("保存");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));

        expectIndustry = getIntent().getStringExtra("expectIndustry");//工作经历传递数据
        expectIndustryCode = getIntent().getStringExtra("expectIndustryCode");//工作经历传递数据
        tag = getIntent().getIntExtra("tag", 0);//工作经历 || 求职期望

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        resumeIndustryAdapter = new ResumeIndustryAdapter(R.layout.adapter_resume_industry, dataIndustry);
        recyclerView.setAdapter(resumeIndustryAdapter);

        // Expanding or collapsing a group only sets that group's open flag and redraws; the
        // current pick is left as it is.
        resumeIndustryAdapter.setOnOpenClickListener(new ResumeIndustryAdapter.OnOpenItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isOpen) {
                if (isOpen) {
                    dataIndustry.get(position).setOpen(true);
                } else {
                    dataIndustry.get(position).setOpen(false);
                }
                resumeIndustryAdapter.notifyDataSetChanged();
            }
        });

        resumeIndustryAdapter.setOnClickListener(new ResumeIndustryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int listPosition, int position) {
                // Unticks every child in every group first, so at most one child stays ticked
                // across the whole list. It then ticks the tapped child and records its code and
                // name. For example, tapping child 2 of group 0 after child 1 of group 3 unticks
                // the latter.
                for (int i = 0; i < dataIndustry.size(); i++) {
                    List<ResumeIndustryBean.DataBean.ChildBean> child = dataIndustry.get(i).getChild();
                    for (int t = 0; t < child.size(); t++) {
                        child.get(t).setCheck(false);
                    }
                }
                dataIndustry.get(listPosition).getChild().get(position).setCheck(true);
                resumeIndustryAdapter.notifyDataSetChanged();
                checkCode = dataIndustry.get(listPosition).getChild().get(position).getCode();
                checkName = dataIndustry.get(listPosition).getChild().get(position).getName();
            }
        });
        initIndustry();
    }

    /**
     * 获取行业数据
     */
    private void initIndustry() {
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getIndustry";
        OkGoUtils.getInstance().Get(url, "GET_INDUSTRY", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                //加载中...
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {
                // The reply can arrive after the screen has started finishing; returning early
                // keeps the list and adapter from being touched then.
                if (isFinishing()) {
                    return;
                } else {
                    ResumeIndustryBean resumeIndustryBean = new Gson().fromJson(s, ResumeIndustryBean.class);
                    // The list is filled only when the parsed body carries this exact code and a
                    // non-empty data list; any other reply leaves it empty.
                    if (resumeIndustryBean != null && "P00000".equals(resumeIndustryBean.getCode())) {
                        if (resumeIndustryBean.getData() != null && resumeIndustryBean.getData().size() > 0) {
                            dataIndustry.addAll(resumeIndustryBean.getData());
                            // Preselection scans every group for a child whose code equals the
                            // caller's code, ticks it, opens its group and records it as the pick,
                            // so saving without a tap still returns it. The break leaves only the
                            // inner loop, so later groups are still scanned.
                            if (!TextUtil.isEmpty(expectIndustryCode)) {
                                for (int i = 0; i < dataIndustry.size(); i++) {
                                    List<ResumeIndustryBean.DataBean.ChildBean> child = dataIndustry.get(i).getChild();
                                    for (int t = 0; t < child.size(); t++) {
                                        String code = child.get(t).getCode();
                                        if (expectIndustryCode.equals(code)) {
                                            child.get(t).setCheck(true);
                                            dataIndustry.get(i).setOpen(true);
                                            checkCode = code;
                                            checkName = child.get(t).getName();
                                            break;
                                        }
                                    }
                                }
                            }
                            resumeIndustryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // Failures and timeouts leave the list unchanged and show nothing.
            @Override
            public void onError(String s) {
                //失败
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                //超时
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error the same request is sent again, unless the screen is finishing.
                if (isFinishing()) {
                    return;
                } else {
                    initIndustry();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // Saves whatever checkName and checkCode hold, which is empty strings when nothing
                // was picked or preselected; only the extra keys and the result code depend on
                // tag.
                if (tag == 0) {
                    //工作经历保存
                    Intent intent = new Intent();
                    intent.putExtra("checkName", checkName);
                    intent.putExtra("checkCode", checkCode);
                    setResult(1002, intent);
                    finishAty();
                } else {
                    //求职期望保存
                    Intent intent = new Intent();
                    intent.putExtra("expectIndustry", checkName);
                    intent.putExtra("expectIndustryCode", checkCode);
                    setResult(1003, intent);
                    finishAty();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a request still in flight under the tag given in initIndustry, so no callback
        // arrives for a destroyed screen.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_INDUSTRY");
    }
}
