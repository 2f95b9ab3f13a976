/*
 * Shows a paged list of entrepreneurial case articles and videos for the user's current region,
 * with pull-to-refresh and load-more. initView builds the list and its tap routing, then initData
 * requests a page; showData parses the JSON with Gson, turns entries into display types through
 * formatData and appends them to the studyList the adapter reads. The page field is shared state:
 * refresh resets it to 1, load-more increments it before the request, and failure paths roll it
 * back. Tapping an item opens a web or video detail screen, and on return the tapped row's read
 * count is raised by one locally.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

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

/**
 * 创业典型案例
 */
public class EntrepreneurialCaseActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Sent as the "limit" parameter of every list request, so each page holds at most this many
     * entries.
     */
    private final int limit = 10;
    /**
     * One-based; throughout, page == 1 decides whether the list is replaced or appended to and
     * which refresh indicator gets closed.
     */
    private int page = 1;

    private RequestManager glide;
    private ProgressDialog dialog;
    private StudyListBean studyListBean = new StudyListBean();
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private ArrayList<StudyBean> studyList = new ArrayList<>();
    private StudyPagesAdapter studyAdapter;
    /**
     * Both this and clickStudy are set after a detail screen is launched and read in
     * onActivityResult; only the most recent tap is remembered.
     */
    private View clickView;//点击跳转详情的那条资讯item的view
    private StudyBean clickStudy;//点击跳转详情页面的对象

    @Override
    public int initLayout() {
        return R.layout.activity_entrepreneurial_case;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.pioneerCase));
        dialog = new ProgressDialog(mContext);
        // The dialog is the indicator for the first load; callbacks dismiss it only when initData
        // was called with isLoading true.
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
                // Types 0 to 3 are the article layouts assigned in formatData and open a web page;
                // types 4 and 5 are videos and take the else branch.
                if (studyBean.getType() == 0 || studyBean.getType() == 1 || studyBean.getType() == 2
                        || studyBean.getType() == 3) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", studyBean.getUrl());
                    map.put("titleName", getString(R.string.pioneerCase));
                    map.put("hasShare", true);//默认都有分享
                    map.put("hasCollect", true);//默认都有收藏
                    map.put("itemId", studyBean.getId());
                    map.put("itemTitle", studyBean.getTitle());
                    //获取图片列表中的第一个作为分享图片
                    String coverPictures = studyBean.getCoverPictures();
                    // The first comma-separated cover becomes the share picture, e.g.
                    // "a.jpg,b.jpg" gives picUrl "a.jpg"; with no covers no picUrl key is put.
                    if (!TextUtil.isEmpty(coverPictures)) {
                        String[] strSpl = coverPictures.split(",");
                        if (strSpl.length > 0) {
                            map.put("picUrl", strSpl[0]);
                        }
                    }

                    map.put("hasTitle", true);//默认都有标题
                    map.put("type", "pioneerCase");
                    map.put("bigType", "news");

                    // Request code 1001 is what onActivityResult matches to raise the read count.
                    startAtyForResult(WebLinkActivity.class, map, 1001);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("titleName", getString(R.string.pioneerCase));//显示标题，这里表示是哪个模块进入的
                    map.put("itemId", studyBean.getId());
                    map.put("itemTitle", studyBean.getTitle());
                    map.put("type", "video");
                    map.put("link", studyBean.getUrl());//详情连接
                    map.put("videoUrl", studyBean.getVideoUrl());
                    //获取图片列表中的第一个作为分享图片,但是视频可能没有图片
                    String coverPictures = studyBean.getCoverPictures();
                    if (!TextUtil.isEmpty(coverPictures)) {
                        String[] strSpl = coverPictures.split(",");
                        if (strSpl.length > 0) {
                            map.put("picUrl", strSpl[0]);
                        }
                    }

                    startAtyForResult(StudyVideoActivity.class, map, 1001);
                }
                clickView = view;
                clickStudy = studyBean;
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so initData asks for the next page; failure
                // handlers undo it.
                page++;
                initData(false);
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Passes false because the pull-to-refresh header, not the dialog, is the visible
                // indicator here.
                initData(false);
            }
        });
        initData(true);
    }

    /**
     * isLoading true means the progress dialog is showing (first load or retry); false means a
     * refresh or load-more gesture is waiting to be closed. Each callback combines it with page to
     * close the right indicator.
     */
    private void initData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/entrecase/getList";
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("limit", limit);
        map.put("page", page);

        // The tag lets onDestroy cancel this request while it is still in flight.
        OkGoUtils.getInstance().Get(url, "ENTRE_CASE_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Skips all view work if the activity is already finishing when the
                        // response arrives.
                        if (isFinishing()) {
                            return;
                        }
                        // Clears any empty or network page left by an earlier failure before new
                        // data is shown.
                        hidePageLayout();
                        showData(isLoading, response);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String message) {
                        if (isFinishing()) {
                            return;
                        }

                        // A failed load-more rolls page back, so the next load-more asks for the
                        // same page again.
                        if (!isLoading) {
                            if (page == 1) {
                                smartRefresh.finishRefresh();
                            } else {
                                smartRefresh.finishLoadMore();
                                page--;
                            }
                        } else {//都关闭
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }

                            // Only a failed first load shows the empty page; items already on
                            // screen are kept otherwise.
                            if (page == 1) {
                                hidePageLayout();
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                        if (isFinishing()) {
                            return;
                        }

                        if (!isLoading) {
                            if (page == 1) {
                                smartRefresh.finishRefresh();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {//都关闭
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }

                        }
                        // Load-more stays off after a network failure until a later first-page
                        // response reports more pages.
                        smartRefresh.setEnableLoadMore(false);

                        if (page == 1) {
                            // The retry view appears only for the first page; tapping it shows the
                            // dialog again and reloads with isLoading true.
                            showNetLayout(false, new OnErrorNetListener() {
                                @Override
                                public void onErrorNetClick() {

                                    dialog.show(mContext, "", true, null);
                                    initData(true);
                                }
                            });
                        }
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error the first page is requested again with the same
                        // isLoading flag.
                        if (page == 1) {
                            initData(isLoading);
                        } else {
                            page--;
                            initData(false);
                        }
                    }
                }
        );
    }

    private void showData(boolean isLoading, String responseUrl) {
        // Parses the response body into StudyListBean before any indicator is closed.
        studyListBean = new Gson().fromJson(responseUrl, StudyListBean.class);

        // The first page clears the list before the result code is checked, so a failed refresh
        // leaves the list empty; the matching indicator is closed whatever the outcome.
        if (page == 1) {
            studyList.clear();
            studyAdapter.notifyDataSetChanged();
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

        if (studyListBean != null && "P00000".equals(studyListBean.getCode())) {//请求数据成功
            if (studyListBean.getData() != null && studyListBean.getData().getList().size() > 0) {
                // The last page is reached when totalPage equals currPage, e.g. both 3; on page 1
                // load-more is simply disabled, on later pages the footer shows no more data.
                if (studyListBean.getData().getTotalPage() == studyListBean.getData().getCurrPage()) {//已经是最后一页数据了
                    if (page == 1) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {//有更多数据
                    if (page == 1) {
                        smartRefresh.setEnableLoadMore(true);
                        // Resets the no-more-data state that an earlier
                        // finishLoadMoreWithNoMoreData left, so load-more works again after a
                        // refresh.
                        smartRefresh.setNoMoreData(false);
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                }
                studyAdapter.setEmpty(false);
                //格式化数据
                studyList.addAll(formatData(studyListBean.getData().getList()));
                studyAdapter.notifyDataSetChanged();
            } else {
                // An empty list turns load-more off; the empty page is shown only on the first
                // page.
                smartRefresh.setEnableLoadMore(false);
                if (page == 1) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
            }
        } else {//请求数据失败
            if (studyListBean == null || studyListBean != null && !"P00000".equals(studyListBean.getCode())) {
                // Rolls back a load-more increment so the same page is requested next time.
                if (page > 1) {
                    page--;
                }
                if (studyListBean != null) {
                    // Appending "" turns a null message into the text "null" instead of passing
                    // null to the toast.
                    ToastUtils.getInstance().toast(studyListBean.getMsg() + "");
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }
    }

    /**
     * 格式化数据,进行分类
     */
    private ArrayList<StudyBean> formatData(List<StudyListBean.DataBean.ListBean> list) {
        // Builds one StudyBean per entry and sets its display type from the content type, the
        // cover picture count and the index i; i restarts at 0 on every call, so the first entry
        // of each page counts as first.
        ArrayList<StudyBean> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //获取图片列表
            int pictureSize = 0;
            String coverPictures = list.get(i).getCoverPictures();
            if (!TextUtil.isEmpty(coverPictures)) {
                // pictureSize is the number of comma-separated parts, e.g. "a,b,c" gives 3.
                String[] strSpl = coverPictures.split(",");
                pictureSize = strSpl.length;
            }
            StudyBean studyBean = new StudyBean();
            studyBean.setId(list.get(i).getId());
            studyBean.setCoverPictures(list.get(i).getCoverPictures());
            studyBean.setTitle(list.get(i).getTitle());
            studyBean.setTime(list.get(i).getCreateTime());
            studyBean.setUrl(list.get(i).getUrl());
            studyBean.setVisitation(list.get(i).getVisitation());
            studyBean.setAuthor(list.get(i).getSource() + "");

            if ("video".equals(list.get(i).getContentType())) { //判断是否视频
                studyBean.setDuration(list.get(i).getDuration());
                // A video first in the page with exactly one cover gets type 5, any other video
                // with at least one cover gets type 4, and a video with no cover is not added at
                // all.
                if (i == 0 && pictureSize == 1) {
                    //第一行的内容
                    studyBean.setType(5);
                    studyBean.setVideoUrl(list.get(i).getVideoUrl());
                    tempList.add(studyBean);
                } else {
                    if (pictureSize > 0) {
                        studyBean.setType(4);
                        studyBean.setVideoUrl(list.get(i).getVideoUrl());
                        tempList.add(studyBean);
                    }
                }
            } else {//如果不是视频，就判断几张图片
                // For articles, first in the page with one cover gives 3, three or more covers
                // give 0, one or two give 1, none gives 2; e.g. "a,b" at i = 1 gives type 1.
                if (pictureSize == 1 && i == 0) {
                    studyBean.setType(3);
                    tempList.add(studyBean);
                } else if (pictureSize >= 3) {
                    studyBean.setType(0);
                    tempList.add(studyBean);
                } else if (pictureSize > 0 && pictureSize < 3) {
                    studyBean.setType(1);
                    tempList.add(studyBean);
                } else {
                    studyBean.setType(2);
                    tempList.add(studyBean);
                }
            }
        }
        return tempList;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail launches use 1001 and resultCode is not checked, so any return from them
        // raises the count.
        if (requestCode == 1001 && clickStudy != null && clickView != null) {

            int visitation = clickStudy.getVisitation();
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            if (tv_read_count != null) {

                // Updates both the visible row and the bean, so a later rebind shows the same
                // number, e.g. 41 becomes 42.
                tv_read_count.setText(String.valueOf(visitation + 1));
                clickStudy.setVisitation(visitation + 1);

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag given in initData so no callback runs against a destroyed activity.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "ENTRE_CASE_LIST");
    }
}
