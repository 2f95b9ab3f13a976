/*
 * Shows a titled list of learning records backed by dataList, which initData fills with two
 * hard-coded entries and which the adapter renders directly. Tapping a clickable child of a row
 * opens WebLinkActivity with that row's link and title plus fixed display flags. One
 * refresh/load-more listener drives both gestures, and each gesture ends by notifying the adapter
 * and closing the matching indicator.
 */
package com.caldanor.vista.ah.module.main.my.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing learning records; the list is filled with two fixed entries, refresh resets it
 * to them and load-more only appends more of them.
 */
public class LearningRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView learnRecycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.main_page)
    RelativeLayout mainPage;

    /**
     * This is the adapter's backing list, so it must be changed in place with add and clear rather
     * than reassigned, or the adapter would go on showing the old list.
     */
    private List<LearnRecordBean>dataList=new ArrayList<>();
    private LearningRecordAdapter adapter;
    /**
     * Counts load-more pages: it is reset to 1 on refresh and incremented before each load-more.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_learning_record;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.learn_record);
        // initData runs before the adapter is built, so the first layout already contains the two
        // entries.
        initData();
        adapter=new LearningRecordAdapter(R.layout.adapter_learn_record_item,dataList);
        learnRecycler.setAdapter(adapter);
        learnRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Fires only for the children the adapter registered with addOnClickListener, not for taps
        // on the row itself; position indexes dataList directly, which holds because the adapter
        // shows dataList in order.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击查看详情
                Map<String, Object> map = new HashMap<>();
                String url=dataList.get(position).getLink();
                // The map goes to startAty, which carries these pairs to WebLinkActivity; only
                // link and itemTitle differ from row to row.
                map.put("link", url);
                map.put("titleName", "在线学习");
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemTitle", dataList.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                startAty(WebLinkActivity.class, map);
            }
        });


        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadMore does not read page, so each load-more adds the same two entries; for
                // example, two load-mores after start give six rows.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears dataList, so it holds only the two fixed entries again.
                page=1;
                dataList.clear();
                initData();
                // As in loadMore, notify the adapter so the rows match dataList.
                adapter.notifyDataSetChanged();
                // Closes the header's refreshing state; without this call the refresh indicator
                // would stay shown.
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Appends another copy of the two entries, tells the adapter that everything changed, and
     * closes the footer's loading state so a later load-more can fire.
     */
    private void loadMore(){
        initData();
        adapter.notifyDataSetChanged();
        smartRefresh.finishLoadMore();

    }

    /**
     * Appends, and never replaces, two fixed entries: the first is typed news and the second
     * video, so the adapter shows its play icon on the second row only. A caller that wants a
     * fresh list must clear dataList first, as onRefresh does.
     */
    private void initData() {
        LearnRecordBean recordBean=new LearnRecordBean();
        recordBean.setTitle("习近平出席金砖国家工商论坛闭幕式并发表讲话");
        recordBean.setImgUrl("http://www.people.com.cn/mediafile/pic/BIG/20191114/58/689013055762806746.jpg");
        recordBean.setLink("http://pic.people.com.cn/n1/2019/1114/c426981-31455648-3.html");
        recordBean.setType("news");
        recordBean.setLable("学习强国");
        recordBean.setReadTime("2019-11-27 18:04");
        dataList.add(recordBean);

        LearnRecordBean studyBean=new LearnRecordBean();
        studyBean.setTitle("国家将在海南自贸区试点30项其他自贸区施行政策");
        studyBean.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1574749417843&di=7a21bfe9070b481ff1267ac6a12a6b26&imgtype=0&src=http%3A%2F%2Fwww.gov.cn%2Fjrzg%2Fimages%2Fimages%2F0019b92e72da0cd51caa01.jpg");
        studyBean.setLink("http://www.chinapolicy.com.cn/bencandy.php?fid-201-id-72859-page-1.htm");
        studyBean.setType("video");
        studyBean.setLable("学习强国");
        studyBean.setReadTime("2019-11-26 17:50");
        dataList.add(studyBean);

    }

    /**
     * The back arrow closes the screen through finishAty.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();
    }
}
