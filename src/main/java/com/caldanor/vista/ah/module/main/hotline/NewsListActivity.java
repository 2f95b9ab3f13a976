/*
 * Shows a fixed list of six sample notices. Tapping any row opens NoticeDetailsActivity, and the
 * back icon closes the screen. initView sets things up in order: it creates the Glide request
 * manager, styles the status bar, attaches a LinearLayoutManager, then builds NewsListAdapter from
 * getData. The list is set once and is never refreshed afterwards.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    NewsListAdapter newsListAdapter;
    private RequestManager glide;
    @Override
    public int initLayout() {
        return R.layout.activity_newslist;
    }

    @Override
    public void initView() {
        // The RequestManager is bound to this activity's lifecycle and is handed to the adapter's
        // constructor.
        glide = Glide.with(NewsListActivity.this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsListAdapter = new NewsListAdapter(R.layout.newslist_item,getData(),glide);
        recyclerView.setAdapter(newsListAdapter);
        newsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is ignored, so every row opens the same screen and passes no
                // extras.
                startAty(NoticeDetailsActivity.class);
            }
        });
        image_back.setOnClickListener(this);
    }
    /**
     * Builds a new list on every call. The last constructor argument is the read flag: the first
     * two items are false, so NewsListAdapter shows their unread marker, and the other four are
     * true, so the marker is hidden.
     */
    public List<NewsListBean> getData(){
        List<NewsListBean> list=new ArrayList<>();
        list.add(new NewsListBean("重点通知标题1","发布来源xxx","时间：2022/2/8","重点通知文字内容",false));
        list.add(new NewsListBean("重点通知标题2","发布来源xxx","时间：2022/2/8","重点通知文字内容",false));
        list.add(new NewsListBean("重点通知标题3","发布来源xxx","时间：2022/2/8","重点通知文字内容",true));
        list.add(new NewsListBean("重点通知标题4","发布来源xxx","时间：2022/2/8","重点通知文字内容",true));
        list.add(new NewsListBean("重点通知标题5","发布来源xxx","时间：2022/2/8","重点通知文字内容",true));
        list.add(new NewsListBean("重点通知标题6","发布来源xxx","时间：2022/2/8","重点通知文字内容",true));
        return list;
    }
    @Override
    public void onClick(View view) {
        // Only the back icon is handled. Clicks from any other view id match no case and do
        // nothing.
        switch (view.getId()){
            case R.id.image_back:
                finishAty();
                break;
        }
    }
}
