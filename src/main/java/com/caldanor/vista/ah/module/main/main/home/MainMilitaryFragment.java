/*
 * Shows the home page's military tab: a two-image auto-playing banner with its own dot indicator,
 * and a short list of notices. initView wires the RecyclerView to MainNoticeAdapter over dataList,
 * then builds the banner and requests notices. lazyLoad is empty, so all loading happens in
 * initView. getNews mutates the shared dataList in place and notifies the adapter, and banner page
 * changes move the selected dot in imageViews.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.CustomRoundedImageLoader;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.headline.activity.HeadLineActivity;
import com.xw.banner.Banner;
import com.xw.banner.Transformer;
import com.xw.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMilitaryFragment extends LazyBaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MainNoticeAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would cut the adapter off from it.
     */
    private ArrayList<NewsInformationBean.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * One dot per banner image, rebuilt by initPointer and indexed by page position in
     * onPageSelected.
     */
    private ImageView[] imageViews;
    /**
     * Set in onAttach. It serves as the context for the adapter and layout manager, and as the
     * target of the isFinishing checks in network callbacks.
     */
    private Activity activity;

    @BindView(R.id.ll_exclusive)
    LinearLayout llExclusive;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_more_service)
    LinearLayout llMoreService;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_main_military;
    }

    @Override
    public void initView() {
        // The adapter is attached before getNews runs, so the success callback always has an
        // adapter to notify.
        adapter = new MainNoticeAdapter(activity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        initBanner();
        getNews();
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                startAty(HeadLineActivity.class);
                break;
            default:
                break;
        }
    }

    private void initBanner() {
        banner.setBannerStyle(6);
        banner.setImageLoader(new CustomRoundedImageLoader());
        List<String> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<String> uris = new ArrayList<>();
        uris.add("http://www.mva.gov.cn/sy/zt/xxzfq/index.html");
        list.add("http://www.mva.gov.cn/xinwen/dfdt/201910/W020191017587993807916.jpg");
        list.add("http://www.mva.gov.cn/sy/tpxw/201908/W020190814591312960438.jpg");
        // Builds the dots before start so imageViews exists by the time onPageSelected first
        // fires. The dot count equals the image count, 2 here.
        initPointer(list.size());
        banner.setImages(list);
        banner.setBannerTitles(titles);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Each slide stays for 5000 ms before auto-play advances.
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every position leads to the same link. The map carries no hasClose key.
                Map<String, Object> map = new HashMap<>();
                if(position == 0) {
                    map.put("link", "http://www.mva.gov.cn/sy/zt/xxzfq/index.html");
                }else{
                    map.put("link", "http://www.mva.gov.cn/sy/zt/xxzfq/index.html");
                }
                map.put("titleName", "资讯详情");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                startAty(WebLinkActivity.class, map);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each pass re-marks the selected dot and resets dot i unless it is the selected
                // one. Example with 2 dots and position 1: dot 0 ends normal and dot 1 ends
                // selected.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[position].setImageResource(R.drawable.dot_selected);
                    if (position != i) {
                        imageViews[i].setImageResource(R.drawable.dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.start();
    }


    /**
     * length comes from the image list size. Each dot is sized dp_12 by dp_5, and dot 0 starts
     * selected to match the banner's first page.
     */
    private void initPointer(int length) {
        imageViews = new ImageView[length];
        //清空，防止新加载进来的轮播图小圆点累计上次显示的小圆点数
        viewGroup.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.dot_selected);
            } else {
                imageViews[i].setImageResource(R.drawable.dot_normal);
            }
            viewGroup.addView(imageViews[i]);
        }
    }

    /**
     * Requests page 1 with limit 1 for the current region code. The success handler still caps
     * whatever list comes back at three entries.
     */
    private void getNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 1);
        map.put("page", 1);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList", "GET_MAIN_NOTICE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                // The page layout is hidden on success and on a server error. The network and
                // token callbacks leave it as is.
                hidePageLayout();
                NewsInformationBean newsInformationBean = new Gson().fromJson(result, NewsInformationBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    // A null or empty list leaves the notices from any earlier load on screen,
                    // since dataList is cleared only inside this check.
                    if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {
                        dataList.clear();
                        // show at most the first three notices
                        if (newsInformationBean.getData().getList().size() > 3) {
                            // Example: a five-item list keeps indices 0, 1 and 2; a two-item list
                            // is added whole in the else branch.
                            dataList.add(newsInformationBean.getData().getList().get(0));
                            dataList.add(newsInformationBean.getData().getList().get(1));
                            dataList.add(newsInformationBean.getData().getList().get(2));
                        } else {
                            dataList.addAll(newsInformationBean.getData().getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // On a token error the whole request, with the same region code lookup, is issued
                // again.
                getNews();
            }
        });
    }
}
