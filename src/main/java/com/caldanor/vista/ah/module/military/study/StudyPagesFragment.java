/*
 * Shows a paged list of study items for the user's current region, with pull-to-refresh and
 * load-more. lazyLoad starts the first fetch behind a progress dialog. The refresh and load-more
 * listeners set page and call initData. Its callbacks pass the JSON to showData, which turns
 * entries into display beans through formatData and appends them to studyList, the list the
 * adapter also holds. Tapping a row opens a web or video screen with request code 1001, and
 * onActivityResult then raises that row's read count. When a later page fails, page is usually
 * rolled back so the next load-more asks for the same page again.
 */
package com.caldanor.vista.ah.module.military.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyPagesFragment extends LazyBaseFragment {

    @BindView(R.id.recycler_study)
    RecyclerView recyclerStudy;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private Activity activity;
    /**
     * Defaults to "recommend" but initView replaces it with the "type" argument. It picks the
     * endpoint, whether a type parameter is sent, whether load-more is ever enabled and which
     * field fills the author text.
     */
    private String type = "recommend";

    private StudyListBean studyListBean;
    /**
     * This is the same instance given to the adapter, so it is only cleared and appended to, never
     * reassigned. Every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<StudyBean> studyList;
    private StudyPagesAdapter studyAdapter;
    private RequestManager glide;
    /**
     * Page size sent with every request. page is 1-based: refresh resets it to 1 and load-more
     * increments it before the request goes out.
     */
    private final int limit = 10;
    private int page = 1;
    /**
     * Makes lazyLoad fetch only once per fragment instance, so later calls do not reload the list.
     */
    private boolean isFirst = true;
    /**
     * Request tag used to cancel in onDestroy. initData overwrites it according to type.
     */
    private String tag = "GET_LIST_BY_REGIONCOE";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The list is created here, before initView, so the adapter always receives a non-null list.
     */
    public StudyPagesFragment() {
        studyListBean = new StudyListBean();
        studyList = new ArrayList<>();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_study_pages;
    }


    @Override
    public void initView() {
        // The fragment must be created with an arguments bundle, because a null bundle fails here.
        this.type = getArguments().getString("type");

        recyclerStudy.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerStudy.setFocusableInTouchMode(false);
        recyclerStudy.requestFocus();
        glide = Glide.with(this);
        studyAdapter = new StudyPagesAdapter(getContext(), studyList, glide);
        recyclerStudy.setAdapter(studyAdapter);
        studyAdapter.setOnItemClickListener(new StudyPagesAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, StudyBean studyBean) {
                // Types 0 to 3 are the article layouts set by formatData. Any other value (4 and 5
                // are the video layouts) goes to StudyVideoActivity instead of the web page.
                switch (studyBean.getType()) {
                    case 0://三张图
                    case 1://两张图
                    case 2://没有图
                    case 3://一张图
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("link", studyBean.getUrl());
                        dataMap.put("titleName", "在线学习");
                        dataMap.put("hasShare", true);
                        dataMap.put("hasCollect", true);
                        dataMap.put("itemId", studyBean.getId());
                        dataMap.put("itemTitle", studyBean.getTitle());
                        // Only the first comma-separated cover is passed on: "a.jpg,b.jpg" sends
                        // "a.jpg". A null or empty cover leaves picUrl out of the map.
                        String picUrl = studyBean.getCoverPictures();
                        if (!TextUtil.isEmpty(picUrl)) {
                            String[] urls = picUrl.split(",");
                            if (urls.length > 0) {
                                dataMap.put("picUrl", urls[0]);
                            }
                        }
                        dataMap.put("hasTitle", true);
                        dataMap.put("type", "study");
                        dataMap.put("bigType", "news");
                        // onActivityResult matches request code 1001 to update the read count when
                        // the detail screen returns.
                        startAtyForResult(WebLinkActivity.class, 1001, dataMap);
                        break;
                    default:
                        //跳进视频
                        Map<String, Object> videoMap = new HashMap<>();
                        videoMap.put("titleName", "在线学习");
                        videoMap.put("itemId", studyBean.getId());
                        videoMap.put("itemTitle", studyBean.getTitle());
                        videoMap.put("type", "video");
                        videoMap.put("link", studyBean.getUrl());
                        videoMap.put("videoUrl", studyBean.getVideoUrl());
                        String videoPicUrl = studyBean.getCoverPictures();
                        if (!TextUtil.isEmpty(videoPicUrl)) {
                            String[] urls = videoPicUrl.split(",");
                            if (urls.length > 0) {
                                videoMap.put("picUrl", urls[0]);
                            }
                        }
                        startAtyForResult(StudyVideoActivity.class, 1001, videoMap);
                        break;

                }

                // These are stored after either branch so onActivityResult knows which row and
                // bean to update.
                clickView = view;
                clickStudy = studyBean;

            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                // page has already moved forward, so a failure must bring it back for the next
                // load-more to retry the same page.
                initData(false);
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // false means the refresh header, not the progress dialog, is closed when the
                // request ends.
                initData(false);
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // isFirst is cleared before the request, so a failed first load is retried only through
        // the network-error layout.
        if (isFirst) {
            isFirst = false;
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(), "", true, null);
            initData(true);
        }
    }


    /**
     * isLoading true marks the first load shown with the progress dialog. false marks a
     * pull-to-refresh or load-more. Every callback uses this flag to decide which indicator to
     * close.
     */
    private void initData(final boolean isLoading) {

        Map<String, Object> params = new HashMap<>();

        // "recommend" sends no type parameter; every other type is passed through as is.
        if(!"recommend".equals(type)){
            params.put("type", type);
        }

        String httpUrl = "";
        // Only "military" uses the getListByCityCode endpoint. Every other type, "recommend"
        // included, uses getInfoListByCityCode under a different tag.
        if ("military".equals(type)) {
            tag = "GET_LIST_BY_REGIONCOE";
            httpUrl = "http://203.0.113.10:8001/tyjr-study-api/study/study/getListByCityCode";
        } else {
            tag = "STUDY_LIST_RECOMMEND";
            httpUrl = "http://203.0.113.10:8001/tyjr-study-api/study/study/getInfoListByCityCode";
        }
        params.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        params.put("limit", limit);
        params.put("page", page);

        OkGoUtils.getInstance().Get(
                httpUrl,
                tag,
                null,
                params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // A response can arrive while the host activity is finishing, so the
                        // callback returns before touching any views.
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        showData(isLoading, result);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // On a server error, a failed load-more rolls page back. On the first
                        // dialog load, page 1 shows the empty placeholder.
                        if (!isLoading) {//下拉刷新
                            if (page == 1) {
                                smartRefresh.finishRefresh();
                            } else {
                                smartRefresh.finishLoadMore();
                                page--;
                            }
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            if (page == 1) {
                                hidePageLayout();
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {//下拉刷新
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
                        // A network failure turns off load-more. On page 1 it shows a retry layout
                        // whose click reopens the dialog and reloads as a first load.
                        smartRefresh.setEnableLoadMore(false);
                        if (page == 1) {
                            showNetLayout(new OnErrorNetListener() {
                                @Override
                                public void onErrorNetClick() {
                                    dialog.show(getContext(), "", true, null);
                                    initData(true);
                                }
                            });
                        }
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // On a token error the request is simply sent again. Pages after the first
                        // are always resent as non-dialog requests.
                        if (page == 1) {
                            initData(isLoading);
                        } else {
                            initData(false);
                        }
                    }
                }
        );
    }

    private ProgressDialog dialog;

    /**
     * The indicator is closed before the result is examined, so it stops even if the body turns
     * out to be an error. Page 1 clears the list first, so a refresh replaces the rows instead of
     * appending to them.
     */
    private void showData(boolean isLoading, String result) {
        Gson gson = new Gson();
        studyListBean = gson.fromJson(result, StudyListBean.class);
        if (page == 1) {//刷新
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

        // For non-recommend types, load-more follows the server's paging. With totalPage 3, page 1
        // (currPage 1) enables load-more and resets no-more-data. Page 3 (currPage 3) calls
        // finishLoadMoreWithNoMoreData. "recommend" always turns load-more off, so it is a single
        // page.
        if (studyListBean != null && "P00000".equals(studyListBean.getCode())) {
            if (studyListBean.getData() != null && studyListBean.getData().getList().size() > 0) {
                if ("recommend".equals(type)) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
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
                }

                studyAdapter.setEmpty(false);
                // formatData can drop entries, so fewer rows than the server sent may be appended.
                studyList.addAll(formatData(studyListBean.getData().getList()));
                studyAdapter.notifyDataSetChanged();
            } else {
                // An empty list also stops load-more. The placeholder appears only on page 1, so
                // an empty later page keeps the rows already shown.
                smartRefresh.setEnableLoadMore(false);
                if (page == 1) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }
        } else if (studyListBean != null && !"P00000".equals(studyListBean.getCode())) {
            if (page > 1) {
                page--;
            }
            ToastUtils.getInstance().toast("" + studyListBean.getMsg());
        } else {
            // Reached when Gson returns null, as it does for an empty body.
            if (page > 1) {
                page--;
            }
            ToastUtils.getInstance().toast("数据加载失败");
        }

    }

    /**
     * Unlike showData, this replaces the whole list with one response and always turns off
     * load-more, treating the result as a single page.
     */
    private void showVideoData(boolean isLoading, String result) {
        Gson gson = new Gson();
        StudyVideoBean studyVideoBean = gson.fromJson(result, StudyVideoBean.class);
        if (!isLoading) {
            smartRefresh.finishRefresh();
        } else {
            if (dialog != null) {
                dialog.dialogDismiss();
            }
        }
        if (studyVideoBean != null && "P00000".equals(studyVideoBean.getCode())) {
            if (studyVideoBean.getData() != null && studyVideoBean.getData().size() > 0) {
                studyList.clear();
                studyList.addAll(formatVideoData(studyVideoBean.getData()));
                studyAdapter.notifyDataSetChanged();
                studyAdapter.setEmpty(false);

                smartRefresh.setEnableLoadMore(false);
            } else {

                if (page == 1) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }

        } else if (studyVideoBean != null && !"P00000".equals(studyVideoBean.getCode())) {

            ToastUtils.getInstance().toast("" + studyVideoBean.getMsg());
        } else {
            ToastUtils.getInstance().toast("数据加载失败");
        }
    }


    /**
     * 格式化新闻数据
     * type : 0 三张图-大
     * 1 两张图 小
     * 2 没有图
     * 3 一张底部图
     * 4 一张右边图
     * 5 视频
     */
    private ArrayList<StudyBean> formatData(List<StudyListBean.DataBean.ListBean> data) {

        // picSize counts the comma-separated covers. For articles: first item with exactly one
        // cover gives 3, three or more covers give 0, one or two give 1, none gives 2. For videos:
        // first item with exactly one cover gives 5, any other video with a cover gives 4, and a
        // video with no cover is skipped entirely.
        ArrayList<StudyBean> tempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {

            String picUrl = data.get(i).getCoverPictures();
            int picSize = 0;
            if (!TextUtil.isEmpty(picUrl)) {
                String[] urls = picUrl.split(",");
                picSize = urls.length;
            }

            StudyBean bean = new StudyBean();
            bean.setId(data.get(i).getId());
            bean.setCoverPictures(data.get(i).getCoverPictures());
            bean.setTitle(data.get(i).getTitle());
            bean.setTime(data.get(i).getCreateTime());
            bean.setUrl(data.get(i).getUrl());
            bean.setVisitation(data.get(i).getVisitation());
            if ("recommend".equals(type) || "military".equals(type)) {
                // The author text is the item's type for recommend and military, and its source
                // otherwise. String concatenation turns a null into "null".
                bean.setAuthor("" + data.get(i).getType());
            } else {
                bean.setAuthor("" + data.get(i).getSource());
            }
            if ("video".equals(data.get(i).getContentType())) {
                bean.setDuration(data.get(i).getDuration());
                if (i == 0 && picSize == 1) {//视频排第一个
                    bean.setType(5);
                    bean.setVideoUrl(data.get(i).getVideoUrl());
                    tempList.add(bean);
                } else if (picSize > 0) {
                    bean.setType(4);
                    bean.setVideoUrl(data.get(i).getVideoUrl());
                    tempList.add(bean);
                }

            } else {
                if (picSize == 1 && i == 0) {
                    bean.setType(3);
                    tempList.add(bean);
                } else if (picSize >= 3) {
                    bean.setType(0);
                    tempList.add(bean);
                } else if (picSize > 0 && picSize < 3) {
                    bean.setType(1);
                    tempList.add(bean);
                } else {
                    bean.setType(2);
                    tempList.add(bean);
                }
            }
        }

        return tempList;
    }

    /**
     * 格式化视频数据
     * type : 0 三张图-大
     * 1 两张图 小
     * 2 没有图
     * 3 一张
     * 4 一张右边图
     * 5 视频
     */
    private ArrayList<StudyBean> formatVideoData(List<StudyVideoBean.DataBean> data) {

        // With type "video", the first single-cover entry becomes 5 and any other covered entry
        // becomes 4. Otherwise it is 3 for the first single cover, 1 for any other cover and 2 for
        // none. No entry is dropped, unlike formatData.
        ArrayList<StudyBean> tempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {

            String picUrl = data.get(i).getCoverPictures();
            String[] urls = picUrl.split(",");
            int picSize = 0;
            if (!TextUtil.isEmpty(picUrl)) {
                picSize = urls.length;
            }

            StudyBean bean;
            if ("video".equals(type)) {
                //添加大视频 一张大图显示
                if (i == 0 && picSize == 1) {
                    bean = new StudyBean();
                    bean.setType(5);
                    bean.setCoverPictures(data.get(i).getCoverPictures());
                    bean.setTitle(data.get(i).getTitle());
                    bean.setVisitation(data.get(i).getVisitation());
                    bean.setTime(data.get(i).getCreateTime());
                    tempList.add(bean);
                    continue;
                } else if (picSize > 0) {//图片显示在右边
                    bean = new StudyBean();
                    bean.setType(4);
                    bean.setTitle(data.get(i).getTitle());
                    bean.setCoverPictures(data.get(i).getCoverPictures());
                    bean.setVisitation(data.get(i).getVisitation());
                    bean.setTime(data.get(i).getCreateTime());
                    tempList.add(bean);
                    continue;
                }
            }
            if (i == 0 && picSize == 1) {//一张大图显示
                bean = new StudyBean();
                bean.setType(3);
                bean.setCoverPictures(data.get(i).getCoverPictures());
                bean.setTitle(data.get(i).getTitle());
                tempList.add(bean);
            } else if (picSize > 0) {//图片显示在右边
                bean = new StudyBean();
                bean.setType(1);
                bean.setTitle(data.get(i).getTitle());
                bean.setCoverPictures(data.get(i).getCoverPictures());
                bean.setVisitation(data.get(i).getVisitation());
                bean.setTime(data.get(i).getCreateTime());
                tempList.add(bean);
            } else {
                bean = new StudyBean();
                bean.setType(2);
                bean.setTitle(data.get(i).getTitle());
                bean.setVisitation(data.get(i).getVisitation());
                bean.setTime(data.get(i).getCreateTime());
                tempList.add(bean);
            }
        }
        return tempList;
    }

    private View clickView;
    private StudyBean clickStudy;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //详情返回
        if (requestCode == 1001) {
            // This runs for any resultCode. The label and the bean are raised together, so a later
            // rebind of the row shows the same number. Nothing changes if the clicked row has no
            // tv_read_count view.
            int visitations = clickStudy.getVisitation();
            TextView textView = (TextView) clickView.findViewById(R.id.tv_read_count);
            if (textView != null) {
                textView.setText(String.valueOf(visitations + 1));
                clickStudy.setVisitation(visitations + 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under the tag last set by initData.
        OkGoUtils.getInstance().cancel(tag);
    }
}
