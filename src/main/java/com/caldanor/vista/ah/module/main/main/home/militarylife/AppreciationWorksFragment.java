/*
 * Shows a paged, two-column staggered grid of works loaded from a remote list, and opens a web
 * detail page for the tapped item. initView calls initRecy to wire the list, load-more, item taps
 * and pull-to-refresh, then fetches the first page with getWorks. Every listener only changes
 * mPage and calls getWorks again, so mPage is the one piece of state the listeners and the request
 * share. Refresh sets mPage to 1, and load-more raises it before the call. A successful response
 * goes to RecyclerUtils.loadMore, and each failure path ends the adapter's load-more state.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.AppreciationWorksAdapter;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.MilitaryUniversityBean;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * 作品鉴赏
 */
public class AppreciationWorksFragment extends BaseFragment {
    @BindView(R.id.rv_appreciation_list)
    RecyclerView mRvAppreciationList;
    @BindView(R.id.srl_appreciation_refresh)
    SmartRefreshLayout mSrlAppreciationRefresh;
    private AppreciationWorksAdapter mAdapter;
    /**
     * Page number sent with each request, starting at 1. Pull-to-refresh sets it back to 1, and it
     * goes up by one before each load-more request.
     */
    private int mPage = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_appreciation_works;
    }

    @Override
    public void initView() {
        // initRecy has to run before getWorks, because every response callback in getWorks uses
        // mAdapter, which initRecy creates.
        initRecy();
        getWorks();
    }

    private void initRecy(){
        // Two spans, stacked vertically, so items fill two staggered columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvAppreciationList.setHasFixedSize(true);
        mRvAppreciationList.setLayoutManager(layoutManager);
        mAdapter = new AppreciationWorksAdapter();
        // The listener is bound to the list so the adapter can trigger it near the end. After the
        // first page, a load-more sets mPage to 2 and requests page 2 with limit 10.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage += 1;
            getWorks();
        }, mRvAppreciationList);
        mRvAppreciationList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> map = new HashMap<>();
            // The tapped item's id is appended to the detail page address, so each item opens its
            // own page.
            String str = "http://203.0.113.10:8001/tyjr/#/momentDetail/"+mAdapter.getItem(position).getId();
            map.put("link",str);
            map.put("titleName","作品鉴赏");
            map.put("hasShare",false);//展示分享
            map.put("hasCollect",false);//展示收藏
            map.put("hasTitle",true);//展示标题
            map.put("hasClose",true);//展示关闭
            // The options map is passed to startAty to configure the web page screen: fixed title,
            // share and collect off, title bar and close on.
            startAty(WebLinkActivity.class,map);
        });
        // Refresh only resets the page counter, so the next request asks for page 1 again; the
        // rest is left to RecyclerUtils.
        RecyclerUtils.getInstance().initRefresh(mSrlAppreciationRefresh, () -> {
            mPage = 1;
            getWorks();
        });
    }

    /**
     * Builds the query for the current mPage and hands the parsed result or any failure back to
     * the adapter.
     */
    private void getWorks(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("page", mPage);
        params.put("isDisplay", "0");
        // The city filter is the currently selected region code, read anew on each request, so a
        // region change applies on the next page or refresh.
        params.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        // The string after the address is the request's tag, and the onLoading callback does
        // nothing here.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/hot", "WORKS_URL", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, json -> {
            try {
                MilitaryUniversityBean applyInfoListBean = new Gson().fromJson(json, MilitaryUniversityBean.class);
                // "P00000" is the only code treated as success, and only then are items passed on.
                if (applyInfoListBean != null && "P00000".equals(applyInfoListBean.getCode())) {
                    // Passes the list, the current page number and the empty-view layout, so
                    // first-page versus later-page handling is left to RecyclerUtils.
                    RecyclerUtils.getInstance().loadMore( mAdapter,  mPage, applyInfoListBean.getData().getList(), mRvAppreciationList, R.layout.layout_empty_view);
                } else if (applyInfoListBean != null && !"P00000".equals(applyInfoListBean.getCode())) {
                    // Any other code shows the server message as a toast. The string concatenation
                    // turns a null message into the text "null".
                    ToastUtils.getInstance().toast("" + applyInfoListBean.getMsg());
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } catch (Exception e) {
                // Malformed JSON, or a success response with no data, ends loading here instead of
                // crashing the callback.
                mAdapter.loadMoreEnd();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.getInstance().toast(errorMsg);
                mAdapter.loadMoreEnd();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // A network failure hides the page layout and ends loading; no retry view is
                // shown.
                hidePageLayout();
                mAdapter.loadMoreEnd();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                mAdapter.loadMoreEnd();
            }
        });
    }
}
