/*
 * Screen for a works-appreciation list, with a pull-to-refresh container, title views and a
 * RecyclerView bound from its layout. initView sets nothing up, so the only behaviour is the back
 * button.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.MilitaryUniversityAppreciationWorksAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MilitaryUniversityAppreciationWorksActivity extends BaseActivity {


    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<String> dataList;
    private RequestManager glide;
    private MilitaryUniversityAppreciationWorksAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_military_university_show_more;
    }

    @Override
    public void initView() {


    }

    @OnClick({ R.id.iv_back})
    public void onViewClicked( View view) {
        // The back button is the only id handled; it closes the screen through finishAty.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }

    }
}
