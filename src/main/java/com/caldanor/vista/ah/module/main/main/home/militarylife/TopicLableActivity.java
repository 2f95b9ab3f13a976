/*
 * Shows a two-column grid of topic items, fetched page by page from one of two list endpoints
 * chosen by the "llfdId" intent extra, and opens a detail screen for a tapped item. initView reads
 * the extras and calls isFirstRequest(true). Pull-to-refresh and load-more also go through
 * isFirstRequest, which sets mPage and mIsFrist before setDetailsData sends the request. The
 * success callback replaces the adapter data, appends to it or shows an empty view, depending on
 * mIsFrist. Each failure callback goes through restorePage and then loadFail.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.TopicLableAdapter;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.TopicDetailsBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class TopicLableActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_topic_list)
    RecyclerView mRvTopicList;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mSmRefresh;

    private ProgressDialog dialog;
    /**
     * 1-based page sent with each request; reset to 1 on refresh and raised by one for each
     * load-more.
     */
    private int mPage = 1;
    /**
     * Page size, sent as "limit" with every request.
     */
    private int mLimit = 15;
    /**
     * Stays empty when the intent has no PROJECTID extra, and is still sent as "projectId".
     */
    private String mProjectId = "";
    /**
     * True when the latest request was for a first page; the success callback reads it to choose
     * between replacing data and appending it.
     */
    private boolean mIsFrist = true;
    private TopicLableAdapter mAdapter;
    public static final String PROJECTID = "projectId";
    /**
     * Picks the endpoint, the request "type" and the detail title: "1" and "2" each have their own
     * branch, and any other value falls to the third, including null when the extra is absent.
     */
    private String llfdId;

    @Override
    public int initLayout() {
        return R.layout.activity_topic_lable;
    }

    @Override
    public void initView() {
        mTvTitle.setText("专题详情");
        // The hasExtra guard keeps the empty default instead of a null from getStringExtra.
        if (getIntent().hasExtra(PROJECTID)) {
            mProjectId = getIntent().getStringExtra(PROJECTID);
        }
        llfdId=getIntent().getStringExtra("llfdId");
        initRecy();
        isFirstRequest(true);
    }

    private void initRecy() {
        mAdapter = new TopicLableAdapter();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvTopicList.setLayoutManager(mLayoutManager);
        mRvTopicList.setAdapter(mAdapter);
        mSmRefresh.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator is closed after a fixed delay, whatever the outcome of the
            // reload.
            refreshLayout.finishRefresh(1000);
            isFirstRequest(true);
        });

        // Each load-more call bumps mPage before requesting; a failed page steps it back so the
        // next attempt retries that page.
        mAdapter.setOnLoadMoreListener(() -> {
            isFirstRequest(false);
        }, mRvTopicList);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TopicDetailsBean.DataBean.ListBean listBean = mAdapter.getItem(position);
            Map<String, Object> map = new HashMap<>();
            // equals is called on the literal, so a null llfdId does not throw and falls through
            // to the last branch.
            if ("1".equals(llfdId)) {
                map.put("titleName", "理论辅导");
            } else if ("2".equals(llfdId)) {
                map.put("titleName", "线上课堂");
            } else {
                map.put("titleName", "文艺展播");
            }
            map.put("itemId", listBean.getId() + "");
            map.put("itemTitle", listBean.getTitle());
            map.put("type", "video");
            map.put("link", "http://www.baidu.com");
            map.put("videoUrl", listBean.getVideoUrl());
            map.put("deleted", listBean.getDeleted() + "");
            // imageUrl may hold several comma-separated addresses, and only the first is passed as
            // "picUrl"; for example "a.jpg,b.jpg" gives "a.jpg". Nothing is put when it is empty.
            String coverPictures = listBean.getImageUrl();
            if (!TextUtil.isEmpty(coverPictures)) {
                String[] split = coverPictures.split(",");
                if (split.length > 0) {
                    map.put("picUrl", split[0]);
                }
            }
            startAtyForResult(ArtShowDetailActivity.class, map, 1001);
        });
    }

    /**
     * Every load passes through here. true resets to page 1 and false advances one page, and the
     * flag is stored before setDetailsData reads it. After the first page, two load-mores ask for
     * pages 2 and 3.
     */
    public void isFirstRequest(boolean isFrist) {
        this.mIsFrist = isFrist;
        if (isFrist)
            mPage = 1;
        else
            mPage++;
        setDetailsData();
    }

    private void setDetailsData() {
        // Created once and reused; both the success and failure paths dismiss it.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(this));
        // Captured so the failure callbacks know which page this request asked for, even if mPage
        // changes before they run.
        final int page = mPage;
        hashMap.put("page", mPage);
        hashMap.put("limit", mLimit);
        hashMap.put("projectId", mProjectId);
        String urlPath = "";
        //理论辅导
        if("1".equals(llfdId))
        {
            hashMap.put("type", "ttfd");
            urlPath = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";
        }else
        //线上课堂
        if("2".equals(llfdId))
        {
            hashMap.put("type", "onlineClass");
            urlPath = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";
        }else
        //文艺展播
        {
            hashMap.put("type", "wyzb");
            urlPath = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";
        }
        OkGoUtils.getInstance().Get(urlPath, "ART_SHOW",
                null, hashMap, () -> {

                }, (json) -> {
                    // Skips all UI updates once the activity is finishing.
                    if (isFinishing())
                        return;
                    if (dialog != null)
                        dialog.dialogDismiss();
                    Gson gson = new Gson();
                    TopicDetailsBean showBean = gson.fromJson(json, TopicDetailsBean.class);
                    // Only "P00000" counts as success; any other code is handled like an empty
                    // page.
                    if (showBean.getCode().equals("P00000")) {
                        if (showBean.getData() != null && showBean.getData().getList() != null) {
                            // mIsFrist is read when the response arrives, so it reflects the
                            // latest isFirstRequest call.
                            if (mIsFrist) {
                                if (showBean.getData().getList().isEmpty())
                                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvTopicList.getParent());
                                else
                                    mAdapter.setNewData(showBean.getData().getList());
                            } else {
                                // An empty later page ends load-more, so the adapter stops asking
                                // for further pages.
                                if (showBean.getData().getList().isEmpty()) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.addData(showBean.getData().getList());
                                    mAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            if (mIsFrist)
                                mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvTopicList.getParent());
                            else
                                mAdapter.loadMoreEnd();
                        }

                    } else {
                        if (mIsFrist)
                            mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvTopicList.getParent());
                        else
                            mAdapter.loadMoreEnd();
                    }
                }, (errorMsg) -> {
                    // Each failure callback undoes the page bump and marks load-more failed; this
                    // one also shows the error text.
                    restorePage(page);
                    loadFail();
                    ToastUtils.getInstance().toast(errorMsg);

                }, () -> {
                    restorePage(page);
                    loadFail();
                }, () -> {
                    restorePage(page);
                    loadFail();
                });
    }

    /**
     * Steps mPage back only for a later page, and only when no newer call has changed mPage. For
     * example, load-more raises mPage from 1 to 2, the request fails, and mPage returns to 1, so
     * the next load-more asks for page 2 again. If a refresh reset mPage to 1 in the meantime, it
     * is left alone.
     */
    private void restorePage(int page) {
        if (page > 1 && mPage == page)
            mPage = page - 1;
    }

    /**
     * Runs for every failure, including a failed first page, after restorePage has adjusted the
     * page.
     */
    private void loadFail() {
        if (dialog != null)
            dialog.dialogDismiss();
        mAdapter.loadMoreFail();
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

}
