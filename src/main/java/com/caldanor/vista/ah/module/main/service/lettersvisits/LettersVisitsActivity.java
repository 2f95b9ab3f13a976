/*
 * Shows a list of progress records fetched in a single request for up to 100 rows, with load-more
 * turned off. If the launching intent passes state false, no list is set up and an empty page is
 * shown instead; the default is true. initData requests page 1, replaces the contents of the
 * shared lettersVisits list on success and notifies the adapter, which renders from that same list
 * instance. A network error shows a retry layout that calls initData again, a token error retries
 * at once, and onDestroy cancels requests sent under Tag.
 */
package com.caldanor.vista.ah.module.main.service.lettersvisits;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LettersVisitsActivity extends BaseActivity {

    private final static String Tag = "LETTER_LIST";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private RequestManager glide;

    /**
     * Neither page nor limit is changed in this class, so every fetch asks for page 1 with 100
     * rows.
     */
    private int limit = 100;
    private int page = 1;
    /**
     * This list is handed to the adapter by reference. It must be changed in place with clear and
     * addAll, not reassigned, or the adapter keeps rendering the old list.
     */
    private ArrayList<LettersVisitsBean.DataBean> lettersVisits = new ArrayList<>();
    private LettersVisitsAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.layout_letters_visits;
    }

    @Override
    public void initView() {
        glide = Glide.with(mContext);
        tvTitle.setText("信访进度查询");
        // When state is false, adapter stays null and initData is never called, so no callback can
        // reach the null adapter.
        boolean resultState = getIntent().getBooleanExtra("state", true);
        if (resultState) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new LettersVisitsAdapter(R.layout.adapter_letters_visits_item, lettersVisits, glide);
            recyclerView.setAdapter(adapter);
            smartRefresh.setEnableLoadMore(false);
            initData();
        } else {
            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
        }
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/letter/progress", Tag, null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        // hidePageLayout runs before parsing, so any empty or network layout is
                        // removed even when the parse fails or the code does not match.
                        hidePageLayout();
                        // Like the rating screen, the parse is wrapped in try/catch, so a
                        // malformed body leaves the list as it was.
                        LettersVisitsBean res;
                        try {
                            res = new Gson().fromJson(json, LettersVisitsBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        // A non-matching code or null data keeps the old rows. On success the rows
                        // are replaced rather than appended, so a fetch after a retry does not
                        // duplicate them.
                        if (res != null && "P00000".equals(res.getCode()) && res.getData() != null) {
                            lettersVisits.clear();
                            lettersVisits.addAll(res.getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // The server's error message is shown as-is.
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        // The retry layout reruns the same page-1 fetch.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                initData();
                            }
                        });
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Every token error triggers another fetch straight away.
                        initData();
                    }
                });
    }

    @OnClick(R.id.iv_back)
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
        OkGoUtils.getInstance().cancel(Tag);
    }
}
