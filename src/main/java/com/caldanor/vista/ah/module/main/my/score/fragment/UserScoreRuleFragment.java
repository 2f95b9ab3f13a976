/*
 * Loads the point rules once, from initView, with a parameterless GET tagged GET_MY_SCORE_RULE,
 * and shows them in a list with nested scrolling off. A reply with code "P00000" and a non-empty
 * data list refills dataAll, the list the adapter holds. Any other reply, and any server error,
 * shows the empty layout. A network failure shows the network layout, whose click repeats the
 * request; a token error repeats it at once.
 */
package com.caldanor.vista.ah.module.main.my.score.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.my.score.adapter.UserScoreRuleAdapter;
import com.caldanor.vista.ah.module.main.my.score.bean.ScoreRuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则
 */

public class UserScoreRuleFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the rule adapter despite its name; it is created after initData has been called in
     * initView.
     */
    private UserScoreRuleAdapter userScoreInfoAdapter;
    private Activity activity;

    private List<ScoreRuleBean.DataBean> dataAll = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_user_score_rule;
    }

    @Override
    public void initView() {
        initData();

        // With nested scrolling off, the list does not pass its scrolls to an enclosing
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userScoreInfoAdapter = new UserScoreRuleAdapter(R.layout.item_score_rule, dataAll);
        recyclerView.setAdapter(userScoreInfoAdapter);
    }


    private void initData() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/sce/mallRuleList", "GET_MY_SCORE_RULE",
                null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {


                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        // Hides any empty or network layout left from an earlier attempt before
                        // the reply is checked; the branches below may show the empty layout
                        // again.
                        hidePageLayout();
                        ScoreRuleBean scoreRuleBean = new Gson().fromJson(response, ScoreRuleBean.class);
                        if (scoreRuleBean != null && "P00000".equals(scoreRuleBean.getCode())) {
                            // A null or empty data list keeps the rules already shown and puts the
                            // empty layout over them.
                            if (scoreRuleBean.getData() != null && scoreRuleBean.getData().size() > 0) {
                                // Replaces the list contents, so a second successful
                                // load after a retry lists each rule once.
                                dataAll.clear();
                                dataAll.addAll(scoreRuleBean.getData());
                                userScoreInfoAdapter.notifyDataSetChanged();
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }


                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorResult) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }

                        // A click on the network layout runs initData again, and a successful
                        // reply then hides the layout.
                        showNetLayout(new BaseFragment.OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }

                        initData();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a rule request still running under this tag, including one started by a retry.
        OkGoUtils.getInstance().cancel("GET_MY_SCORE_RULE");
    }
}
