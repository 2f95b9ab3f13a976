/*
 * Shows a paged list of the user's saved news items in a pull-to-refresh list and opens each one
 * in a detail screen. The first visible load (lazyLoad) shows a progress dialog and calls
 * initInfoData(true). Pull-to-refresh resets page to 1 and calls initInfoData(false), while
 * load-more increments page and calls loadMoreInfoData. Both loaders query the same endpoint under
 * the "GET_MY_COLLECT_NEWS" tag, turn server rows into StudyBean entries through formatData, and
 * write them into showDataInfo, the list shared with the adapter. A click starts a detail screen
 * for a result, a 1033 result removes the matching item, and onDestroy cancels pending requests by
 * tag.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.military.study.StudyBean;
import com.caldanor.vista.ah.module.military.study.StudyVideoActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionFragment extends LazyBaseFragment {


    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RequestManager glide;

    private MyCollectNewsAdapter myCollectNewsAdapter;
    /**
     * Page size sent as "limit" with every list request.
     */
    private int limit = 10;
    /**
     * One-based number of the last requested page; load-more raises it before sending and lowers
     * it again on failure so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Passed with both detail launches; onActivityResult checks only the result code, not this
     * request code.
     */
    private int REQUEST_CODE_INFO=1001;
    private View clickView;
    private int clickPosition;
    /**
     * The same list instance is handed to the adapter in initView, so it is only ever changed in
     * place (clear, addAll, remove) and never reassigned; a new list would leave the adapter
     * showing the old one.
     */
    private List<StudyBean> showDataInfo=new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Kept from onAttach so every network callback can check isFinishing and drop results that
     * arrive while the host is closing.
     */
    private Activity activity;
    /**
     * Makes lazyLoad run its dialog-backed first load only once, even if the base class calls
     * lazyLoad again.
     */
    private boolean isFirst=true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_my_collection;
    }

    @Override
    public void initView() {
        // Request manager bound to this fragment's lifecycle and shared with the adapter for
        // loading cover images.
        glide = Glide.with(this);
        Utils.hideSmartFreshFooter(classicsFooter);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myCollectNewsAdapter = new MyCollectNewsAdapter(getContext(), showDataInfo, glide);
        recyclerView.setAdapter(myCollectNewsAdapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment must come before the call because loadMoreInfoData reads the
                // field; its error callbacks undo it.
                page++;
                loadMoreInfoData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and passes false, so the callbacks end the
                // refresh animation instead of dismissing the dialog.
                page = 1;
                initInfoData(false);
            }
        });

        myCollectNewsAdapter.setOnItemClickListener(new MyCollectNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View v,int position, StudyBean studyBean) {
                // itemType is the server's type string copied in formatData, which is separate
                // from the numeric layout type returned by getType.
                String itemType=studyBean.getItemType();
                // Types 0-3 are article layouts opened in the web view, the rest are videos
                if(studyBean.getType()==0||
                        studyBean.getType()==1||
                        studyBean.getType()==2||
                        studyBean.getType()==3
                ){

                    // Entries become extras for the web detail screen through startAtyForResult.
                    Map<String, Object> map = new HashMap<>();
                    studyBean.getUrl().replace("tyjr","tyjr-test");
                    // Items of type "appworks" get a link built from the item id instead of the
                    // stored url.
                    if("appworks".equals(studyBean.getItemType())){
                        map.put("link", "http://203.0.113.1:8001/tyjr/#/momentDetail/" + studyBean.getId());
                    }else{
                        map.put("link", studyBean.getUrl());
                    }
                    // The screen title follows itemType; any type not listed falls back to a fixed
                    // generic title.
                    if ("video".equals(itemType) || "study".equals(itemType)) {
                        map.put("titleName", "在线学习");
                    } else if ("jobCase".equals(itemType)) {
                        map.put("titleName", getString(R.string.jobCase));
                    } else if ("pioneerCase".equals(itemType)) {
                        map.put("titleName", getString(R.string.pioneerCase));
                    } else if ("employservice".equals(itemType)) {
                        map.put("titleName", getString(R.string.employservice));
                    } else if ("entrepreneurship".equals(itemType)) {
                        map.put("titleName", getString(R.string.entrepreneurship));
                    }else{
                        map.put("titleName", "我的收藏");
                    }
                    map.put("hasShare", true);
                    map.put("hasCollect", true);
                    map.put("itemId", studyBean.getId());
                    map.put("itemTitle", studyBean.getTitle());
                    // Only the first of the comma-separated cover URLs is sent: "a.jpg,b.jpg"
                    // gives picUrl "a.jpg", and an empty value leaves the key out.
                    String coverPicture = studyBean.getCoverPictures();
                    if (!TextUtil.isEmpty(coverPicture)) {
                        String[] rowImagePath = coverPicture.split(",");
                        if (rowImagePath.length > 0) {
                            String picUrl = rowImagePath[0];
                            map.put("picUrl", picUrl);
                        }
                    }
                    map.put("hasTitle", true);
                    map.put("type", studyBean.getItemType());
                    map.put("bigType", studyBean.getBigType());
                    // Marks the item as already collected for the detail screen.
                    map.put("isCollect", "1");
                    startAtyForResult(WebLinkActivity.class, REQUEST_CODE_INFO,map);
                }else{
                    // Layout types 4 and 5 open the video screen with a fixed type "video" and the
                    // release status that formatData stored as text.
                    Map<String, Object> map = new HashMap<>();
                    map.put("titleName", "在线学习");
                    map.put("itemId", studyBean.getId());
                    map.put("itemTitle", studyBean.getTitle());
                    map.put("type", "video");
                    map.put("link", studyBean.getUrl());
                    map.put("videoUrl", studyBean.getVideoUrl());
                    map.put("releaseStatus",studyBean.getStatus());
                    String coverPicture = studyBean.getCoverPictures();
                    if (!TextUtil.isEmpty(coverPicture)) {
                        String[] rowImagePath = coverPicture.split(",");
                        if (rowImagePath.length > 0) {
                            String picUrl = rowImagePath[0];
                            map.put("picUrl", picUrl);
                        }
                    }
                    startAtyForResult(StudyVideoActivity.class, REQUEST_CODE_INFO,map);
                }
                clickView=v;
                clickPosition=position;
            }

        });
    }


    @Override
    protected void lazyLoad() {
        if(isFirst){
            isFirst=false;
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            // The dialog is shown before the request starts; the callbacks of initInfoData(true)
            // are the ones that dismiss it.
            dialog.show(getContext(), "", true, null);
            initInfoData(true);
        }
    }
    /**
     * isLoading true means the initial dialog-backed load and false means a pull-to-refresh; each
     * callback ends whichever indicator was started, then requests the current page of limit rows
     * with bigType "news".
     */
    private void initInfoData(final boolean isLoading) {
        Map<String, Object> pageParam = new HashMap<>();
        pageParam.put("limit", limit);
        pageParam.put("page", page);
        pageParam.put("bigType", "news");
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/praise/me/collection/record", "GET_MY_COLLECT_NEWS", null, pageParam, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String successResult) {
                if (activity.isFinishing())
                    return;
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                }else{
                    if(dialog!=null)
                        dialog.dialogDismiss();
                }
                // Clears any empty or error page left by an earlier attempt before new data is
                // shown.
                hidePageLayout();
                MyCollectInfoBean newsInformationBean = new Gson().fromJson(successResult, MyCollectInfoBean.class);
                if (newsInformationBean != null) {
                    // A non-empty result replaces the whole list instead of appending, since this
                    // path loads the first page.
                    if (newsInformationBean.getList() != null && newsInformationBean.getList().size() > 0) {

                        showDataInfo.clear();
                        showDataInfo.addAll(formatData(newsInformationBean.getList()));
                        myCollectNewsAdapter.notifyDataSetChanged();
                        // Load-more is switched off when the current page equals the total, so
                        // totalPage 1 with currPage 1 allows no load-more. Otherwise it is
                        // switched back on and the no-more-data flag that
                        // finishLoadMoreWithNoMoreData may have set is cleared.
                        if (newsInformationBean.getTotalPage() == newsInformationBean.getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                            smartRefresh.setNoMoreData(false);
                        }
                    } else {
                        // An empty result shows the empty page but leaves showDataInfo as it was.
                        showPageLayout(R.drawable.icon_empty_news,"暂无收藏");
                    }
                } else {
                    // Covers a null parse result, which Gson returns for empty input.
                    ToastUtils.getInstance().toast("数据加载失败");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (activity.isFinishing())
                    return;
                // Only a failed initial load shows the empty page; a failed refresh keeps the
                // current list visible.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                }else{
                    if(dialog!=null)
                        dialog.dialogDismiss();
                    showPageLayout(R.drawable.icon_empty_news,"暂无数据");
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing())
                    return;
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                }else{
                    if(dialog!=null)
                        dialog.dialogDismiss();
                }
                // The retry button repeats the same mode, showing the dialog again when this was
                // the initial load.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if(isLoading)
                            dialog.show(getContext(), "", true, null);
                        initInfoData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing())
                    return;
                // Each token error sends the same request again in the same mode.
                initInfoData(isLoading);
            }
        });
    }


    /**
     * Appends the next page to the list. Only the load-more state of the refresh layout is
     * updated: no dialog and no page layout.
     */
    private void loadMoreInfoData() {
        Map<String, Object> pageParam = new HashMap<>();
        pageParam.put("limit", limit);
        pageParam.put("page", page);
        pageParam.put("bigType", "news");
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/praise/me/collection/record", "GET_MY_COLLECT_NEWS", null, pageParam, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String successResult) {
                if (activity.isFinishing())
                    return;
                MyCollectInfoBean newsInformationBean = new Gson().fromJson(successResult, MyCollectInfoBean.class);
                if (newsInformationBean != null && newsInformationBean.getList() != null && newsInformationBean.getList().size() > 0) {
                    showDataInfo.addAll(formatData(newsInformationBean.getList()));
                    myCollectNewsAdapter.notifyDataSetChanged();
                    // On the last page the footer switches to its no-more-data state, for example
                    // at currPage 3 of totalPage 3.
                    if (newsInformationBean.getTotalPage() == newsInformationBean.getCurrPage()) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or unparsable page ends the loading and disables load-more; page
                    // stays at the incremented value.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (activity.isFinishing())
                    return;
                // Undo the increment from onLoadMore so the next pull asks for the same page: if
                // page 2 fails, page returns to 1 and the next load-more makes it 2 again.
                page--;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast("" + error);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing())
                    return;
                page--;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing())
                    return;
                // page is kept as it is when the request is repeated.
                loadMoreInfoData();

            }
        });
    }



    /**
     * Maps server rows to StudyBean entries and chooses an adapter layout type from 0 to 5 for
     * each. mCount is the number of comma-separated cover entries, or 0 when the field is empty.
     * Java's split drops trailing empty entries, so "a.jpg," counts as 1.
     */
    private ArrayList<StudyBean> formatData(List<MyCollectInfoBean.ListBean> dataBeanList) {
        ArrayList<StudyBean> tempList = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            int mCount = 0;
            String tempImageUrl = dataBeanList.get(i).getCoverPictures();
            if (!TextUtil.isEmpty(tempImageUrl)) {
                String[] rowImagePath = tempImageUrl.split(",");
                mCount = rowImagePath.length;
            }
            StudyBean homeLearnBean = new StudyBean();
            homeLearnBean.setId(dataBeanList.get(i).getItemId());
            homeLearnBean.setCoverPictures(dataBeanList.get(i).getCoverPictures());
            homeLearnBean.setTitle(dataBeanList.get(i).getItemTitle());
            homeLearnBean.setTime(dataBeanList.get(i).getCreateTime());
            homeLearnBean.setUrl(dataBeanList.get(i).getUrl());
            homeLearnBean.setBigType(dataBeanList.get(i).getBigType());
            homeLearnBean.setItemType(dataBeanList.get(i).getType());
            // Release status is stored as text on the bean.
            homeLearnBean.setStatus(dataBeanList.get(i).getReleaseStatus()+"");
            // A missing source is replaced by a fixed default source name.
            if(TextUtil.isEmpty(dataBeanList.get(i).getSource())){
                homeLearnBean.setSource("退役军人事务部");
            }else{
                homeLearnBean.setSource(""+dataBeanList.get(i).getSource());
            }
            // Layout type is chosen from the number of cover images and the item position
            if (!"video".equals(dataBeanList.get(i).getType())&&TextUtil.isEmpty(dataBeanList.get(i).getVideoUrl())) {
                if (mCount == 1&&i==0) {
                    homeLearnBean.setType(3);
                    tempList.add(homeLearnBean);
                }else if(mCount>0&&mCount<3){
                    homeLearnBean.setType(1);
                    tempList.add(homeLearnBean);
                }else if(mCount>=3){
                    homeLearnBean.setType(0);
                    tempList.add(homeLearnBean);
                }else{
                    homeLearnBean.setType(2);
                    tempList.add(homeLearnBean);
                }
            } else {
                // For video rows, the first row of the batch with one cover gets 5, and other rows
                // with at least one cover get 4. Both carry the video URL and the duration.
                homeLearnBean.setDuration(dataBeanList.get(i).getDuration());
                if (i == 0&&mCount==1) {
                    homeLearnBean.setType(5);
                    homeLearnBean.setVideoUrl(dataBeanList.get(i).getVideoUrl());
                    tempList.add(homeLearnBean);
                }else if(mCount>0) {
                    homeLearnBean.setType(4);
                    homeLearnBean.setVideoUrl(dataBeanList.get(i).getVideoUrl());
                    tempList.add(homeLearnBean);
                }
            }

        }

        return tempList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Remove the item from the list when its collection state changed in the detail page
        if(resultCode==1033){
            // Items are matched by id string; only the first match is removed before returning.
            String itemId= data.getStringExtra("itemId");
            if(!TextUtil.isEmpty(itemId)){
                for(int i=0;i<showDataInfo.size();i++){
                    StudyBean studyBean=showDataInfo.get(i);
                    if(studyBean.getId().equals(itemId)){
                        showDataInfo.remove(studyBean);
                        myCollectNewsAdapter.notifyItemRemoved(i);
                        myCollectNewsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the tag shared by both loaders, so their callbacks do not
        // run after the fragment is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MY_COLLECT_NEWS");
    }
}
