/*
 * Shows the employment cases for the user's current region as a list, fetched ten items at a time
 * with pull-to-refresh and load-more. initView wires the list and the refresh listeners and then
 * calls initData(true). initData sends the request for the current page, and showData parses the
 * reply, stops whichever indicator was active and appends the items built by formatData. All of
 * these share the page field, and the error paths roll it back. Tapping an item opens a web or
 * video screen with request code 1001, and onActivityResult then raises that row's read count.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.study.StudyBean;
import com.caldanor.vista.ah.module.military.study.StudyListBean;
import com.caldanor.vista.ah.module.military.study.StudyPagesAdapter;
import com.caldanor.vista.ah.module.military.study.StudyVideoActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmploymentCaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RequestManager glide;
    private ProgressDialog dialog;
    /**
     * Row view and bean of the last tapped item, kept so onActivityResult can update that row's
     * read count when the detail screen returns.
     */
    private View clickView;

    private StudyPagesAdapter studyAdapter;

    /**
     * Sent as the page size, so each request asks for 10 items.
     */
    private final int limit = 10;
    /**
     * Page numbers start at 1. Refresh resets it to 1, load-more increments it before requesting,
     * and the failure paths decrement it again.
     */
    private int page = 1;

    private StudyBean clickStudy;

    private StudyListBean studyListBean = new StudyListBean();
    /**
     * This list is only ever cleared and appended to, so the reference given to StudyPagesAdapter
     * stays the one that gets filled.
     */
    private ArrayList<StudyBean> studyList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_entrepreneurial_case;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.jobCase));
        dialog = new ProgressDialog(mContext);
        // The blocking dialog covers only the first load. initData(true) dismisses it, while
        // refresh and load-more pass false and stop the SmartRefreshLayout indicators instead.
        dialog.show(mContext, "", true, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        glide = Glide.with(this);

        studyAdapter = new StudyPagesAdapter(mContext, studyList, glide);
        recyclerView.setAdapter(studyAdapter);

        studyAdapter.setOnItemClickListener(new StudyPagesAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, StudyBean studyBean) {
                // Types 0 to 3 come from formatData's non-video branches and open WebLinkActivity.
                // Any other type, which means 4 or 5 from the video branch, opens
                // StudyVideoActivity with the video URL.
                if (studyBean.getType() == 0 || studyBean.getType() == 1 || studyBean.getType() == 2
                        || studyBean.getType() == 3) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("link", studyBean.getUrl());
                    params.put("titleName", getString(R.string.jobCase));
                    params.put("hasShare", true);
                    params.put("hasCollect", true);
                    params.put("itemId", studyBean.getId());
                    params.put("itemTitle", studyBean.getTitle());
                    String coverPictures = studyBean.getCoverPictures();
                    if (!TextUtil.isEmpty(coverPictures)) {
                        // Only the first comma-separated cover is passed; for example,
                        // "a.jpg,b.jpg" gives picUrl "a.jpg", and an empty coverPictures leaves
                        // picUrl out.
                        String[] split = coverPictures.split(",");
                        if (split.length > 0) {
                            params.put("picUrl", split[0]);
                        }
                    }
                    params.put("hasTitle", true);
                    params.put("type", "jobCase");

                    params.put("bigType", "news");

                    // Request code 1001 is the one onActivityResult checks before raising the read
                    // count.
                    startAtyForResult(WebLinkActivity.class,params,1001);
                } else {
                    Map<String, Object> muMap = new HashMap<>();
                    muMap.put("titleName", getString(R.string.jobCase));
                    muMap.put("itemId", studyBean.getId());
                    muMap.put("itemTitle", studyBean.getTitle());
                    muMap.put("type","video");
                    muMap.put("link",studyBean.getUrl());
                    muMap.put("videoUrl",studyBean.getVideoUrl());
                    String coverPictures = studyBean.getCoverPictures();
                    if (!TextUtil.isEmpty(coverPictures)) {
                        String[] split = coverPictures.split(",");
                        if (split.length > 0) {
                            muMap.put("picUrl", split[0]);
                        }
                    }
                    startAtyForResult(StudyVideoActivity.class,muMap,1001);
                }
                // Kept after either launch so that the returning result can find the tapped row.
                clickView = view;
                clickStudy = studyBean;
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the request, and a failed load-more subtracts it
                // back so the next attempt asks for the same page.
                page += 1;
                initData(false);
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which makes showData clear studyList instead of
                // appending.
                page = 1;
                initData(false);
            }
        });

        // true marks the first load: the dialog is dismissed on completion, and failures show
        // full-page empty or network layouts.
        initData(true);
    }

    /**
     * Requests the current page for the user's region. isLoading decides what completion stops:
     * the dialog when true, or the refresh header or load-more footer, chosen by page, when false.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> params = new HashMap<>();
        String url = "http://203.0.113.1:8001/tyjr-employment-api/employment/employcase/getList";
        params.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        params.put("limit", limit);
        params.put("page", page);

        // The EMPLOY_CASE_LIST tag lets onDestroy cancel this request. Each callback returns early
        // once the activity is finishing, so no view is touched after it closes.
        OkGoUtils.getInstance().Get(url, "EMPLOY_CASE_LIST", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) return;
                hidePageLayout();
                showData(isLoading, json);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                // On a server error, a failed load-more or refresh stops its indicator, and a
                // load-more also rolls page back. A failed first load dismisses the dialog and, on
                // page 1, shows the empty layout.
                if (!isLoading) {
                    if (page == 1) {
                        smartRefresh.finishRefresh();
                    } else {
                        smartRefresh.finishLoadMore();
                        page -= 1;
                    }
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    if (page == 1) {
                        hidePageLayout();
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (!isLoading) {
                    if (page == 1) {
                        smartRefresh.finishRefresh();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // On a network failure, load-more is turned off. On page 1 a retry layout appears,
                // and its click shows the dialog again and reruns the first load.
                smartRefresh.setEnableLoadMore(false);
                if (page == 1) {
                    showNetLayout(false, new OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            dialog.show(mContext, "", true, null);
                            initData(true);
                        }
                    });
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // On a token error, page 1 is requested again with the caller's isLoading. A later
                // page is decremented first, so a token error on page 3 requests page 2 with
                // false.
                if (page == 1) {
                    initData(isLoading);
                } else {
                    page -= 1;
                    initData(false);
                }
            }
        });
    }

    /**
     * The reply is parsed and the active indicator stopped before the content is checked. Page 1
     * also empties studyList, so a refresh replaces rows rather than appending them.
     */
    private void showData(boolean isLoading, String json) {
        studyListBean = new Gson().fromJson(json, StudyListBean.class);
        if (page == 1) {
            studyList.clear();
            if (!isLoading) {
                smartRefresh.finishRefresh();
            } else {
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        } else {
            smartRefresh.finishLoadMore();
        }
        // Only the code P00000 counts as success. Any other code, or a null parse, rolls a page
        // above 1 back by one and shows a toast.
        if (studyListBean != null && "P00000".equals(studyListBean.getCode())) {
            // A missing or empty list turns load-more off, and on page 1 it shows the empty-page
            // layout.
            if (studyListBean.getData() == null || studyListBean.getData().getList().size() <= 0) {
                smartRefresh.setEnableLoadMore(false);
                if (page == 1) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
            } else {
                // Equal totalPage and currPage means nothing is left: page 1 just turns load-more
                // off, and later pages mark the footer as having no more data. Otherwise, for
                // example with totalPage 3 and currPage 1, a refresh re-enables load-more and
                // clears the no-more flag.
                if (studyListBean.getData().getTotalPage() == studyListBean.getData().getCurrPage()) {
                    if (page == 1) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (page == 1) {
                        smartRefresh.setEnableLoadMore(true);
                        smartRefresh.setNoMoreData(false);
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                }
                studyAdapter.setEmpty(false);
                // Rows are appended and then the whole adapter is redrawn.
                studyList.addAll(formatData(studyListBean.getData().getList()));
                studyAdapter.notifyDataSetChanged();
            }
        } else {
            if (studyListBean != null && !"P00000".equals(studyListBean.getCode())) {
                if (page > 1) {
                    page -= 1;
                }
                ToastUtils.getInstance().toast("" + studyListBean.getMsg());
            } else {
                if (page > 1) {
                    page -= 1;
                }
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    /**
     * Builds a StudyBean from each server item and picks its type from the number of
     * comma-separated covers and from its position. For non-video items, the first item with one
     * cover gets 3, three or more covers give 0, one or two give 1, and none gives 2. A video gets
     * 5 when it is first with exactly one cover and 4 when it has any cover. A video with no cover
     * is not added.
     */
    private ArrayList<StudyBean> formatData(List<StudyListBean.DataBean.ListBean> dataBeanList) {
        ArrayList<StudyBean> tempList = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            String coverPictures = dataBeanList.get(i).getCoverPictures();
            int imgCount = 0;
            if (!TextUtil.isEmpty(coverPictures)) {
                String[] split = coverPictures.split(",");
                imgCount = split.length;
            }
            StudyBean studyBean = new StudyBean();
            studyBean.setId(dataBeanList.get(i).getId());
            studyBean.setCoverPictures(dataBeanList.get(i).getCoverPictures());
            studyBean.setTitle(dataBeanList.get(i).getTitle());
            studyBean.setTime(dataBeanList.get(i).getCreateTime());
            studyBean.setUrl(dataBeanList.get(i).getUrl());
            studyBean.setVisitation(dataBeanList.get(i).getVisitation());
            // The concatenation always yields a String, so a null source becomes the text "null".
            studyBean.setAuthor("" + dataBeanList.get(i).getSource());
            if ("video".equals(dataBeanList.get(i).getContentType())) {
                studyBean.setDuration(dataBeanList.get(i).getDuration());
                // Only the item at index 0 can get a large-image type.
                if (i == 0 && imgCount == 1) {
                    //大图
                    studyBean.setType(5);
                    studyBean.setVideoUrl(dataBeanList.get(i).getVideoUrl());
                    tempList.add(studyBean);
                } else if (imgCount > 0) {
                    //小图+右视频标示
                    studyBean.setType(4);
                    studyBean.setVideoUrl(dataBeanList.get(i).getVideoUrl());
                    tempList.add(studyBean);
                }
            } else if (imgCount == 1 && i == 0) {
                //大图
                studyBean.setType(3);
                tempList.add(studyBean);
            } else if (imgCount >= 3) {
                //三图
                studyBean.setType(0);
                tempList.add(studyBean);
            } else if (imgCount > 0 && imgCount < 3) {
                //小图
                studyBean.setType(1);
                tempList.add(studyBean);
            } else {
                //无图
                studyBean.setType(2);
                tempList.add(studyBean);
            }
        }
        return tempList;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any result code, including a cancelled return, whenever the request code
        // is 1001. The count is raised locally by one rather than fetched again.
        if(requestCode == 1001){
            int visitation = clickStudy.getVisitation();
            //显示阅读量
            TextView tvReadCount = clickView.findViewById(R.id.tv_read_count);
            // The bean's visitation goes up only when the row has a tv_read_count view, so the
            // bean and the displayed count stay in step.
            if(tvReadCount != null){
                tvReadCount.setText(String.valueOf(visitation+1));
                clickStudy.setVisitation(visitation+1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放掉正在加载的网络请求
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "EMPLOY_CASE_LIST");
    }
}
