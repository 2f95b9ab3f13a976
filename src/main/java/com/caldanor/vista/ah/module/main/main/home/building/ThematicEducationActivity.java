/*
 * Shows a fixed list of two locally built entries in a RecyclerView through
 * ThematicEducationAdapter, with no network loading. initLayout supplies the layout and initView
 * fills the title, builds the row maps and wires the adapter. The refresh layout's callbacks end
 * at once because nothing is reloaded. The back button finishes the screen.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 建设
 * 党建专题教育
 */
public class ThematicEducationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private ThematicEducationAdapter thematicEducationAdapter;
    /**
     * Glide request manager bound to this activity and handed to the adapter for image loading.
     */
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_thematic_education;
    }

    @Override
    public void initView() {
        tvTitle.setText("党建专题");

        glide = Glide.with(this);

        // Each map's keys must match what the adapter reads: "title", "organ", "visit" (shown with
        // a suffix), "image" as an Integer drawable id, and "play" as the String "0" to hide the
        // play icon.
        List<Map<String, Object>> thematicEducationList = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("title", "不忘初心 牢记使命");
        map1.put("organ", "北京市朝阳区军休所");
        map1.put("visit", "130");
        map1.put("image", R.drawable.icon_ztjy_image_1);
        map1.put("play", "0");
        thematicEducationList.add(map1);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("title", "学习宣传贯彻党的十九大精神");
        map2.put("organ", "北京市朝阳区军休所");
        map2.put("visit", "354");
        map2.put("image", R.drawable.icon_ztjy_image_2);
        map2.put("play", "0");
        thematicEducationList.add(map2);

        // Load-more is switched off and its footer hidden, since the two entries are the whole
        // list.
        smartRefresh.setEnableLoadMore(false);
        Utils.hideSmartFreshFooter(classicsFooter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        thematicEducationAdapter = new ThematicEducationAdapter(R.layout.adapter_thematic_education, thematicEducationList, glide);
        recyclerView.setAdapter(thematicEducationAdapter);
        // Both callbacks end the gesture immediately, because a pull would otherwise leave the
        // header or footer spinning with no request to finish it.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefresh.finishLoadMore();
            }
        });

        showPageLayout(R.drawable.icon_empty_other, "暂无数据",false);

    }

    /**
     * Only the back view is bound here, and clicking it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }
}
