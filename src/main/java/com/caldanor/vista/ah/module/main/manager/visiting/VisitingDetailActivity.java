/*
 * Shows one visit record passed in through the intent extra "data". It fills the text views from
 * the record's fields. When the record carries pictures, it lays them out in a three-column grid,
 * and a tap opens a full-screen viewer. Without a record it shows the empty-page layout instead.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.ShowFullImageActivity;

import java.util.ArrayList;

public class VisitingDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_date)
    TextView tvDate;//日期
    @BindView(R.id.tv_person)
    TextView tvPerson;//走访人
    @BindView(R.id.tv_type)
    TextView tvType;//走访形式/时间
    @BindView(R.id.tv_charge)
    TextView tvCharge;//家访服务人员
    @BindView(R.id.tv_des)
    TextView tvDes;//描述

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RequestManager glide;
    /**
     * Record read from the intent in initView; it is null when the caller sent no "data" extra,
     * which sends initView to the empty-page branch.
     */
    private VisitngBean.DataBean.ListBean visitingBean;//点击对象
    @Override
    public int initLayout() {
        return R.layout.activity_visiting_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("家访详情");
        glide = Glide.with(this);

        visitingBean = (VisitngBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        if (visitingBean == null) {
            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
        } else {

            String type = "";//走访类型
            String time = "";//走访时间
            // Prefixing with "" turns a null type into the text "null", so a missing type falls
            // through to the video branch and shows the start time rather than the visit time.
            if ("common".equals(""+visitingBean.getType())){
                type = "实地家访";
                time = visitingBean.getVisitTime();
            }else {
                type = "视频家访";
                time = visitingBean.getVisitStartTime();
            }
            tvDate.setText(""+time);//日期

            tvPerson.setText("走访对象："+visitingBean.getCadreName());
            tvType.setText("走访形式："+type+" "+time);

            // Only a null user name falls back to the phone number; an empty name is still shown
            // as it is.
            if (visitingBean.getUserName() == null){
                tvCharge.setText("家访服务人员："+visitingBean.getPhone());
            }else {
                tvCharge.setText("家访服务人员："+visitingBean.getUserName());
            }
            if (TextUtil.isEmpty(visitingBean.getContent())){
                tvDes.setText("暂无描述");
            }else {
                tvDes.setText(""+visitingBean.getContent());
            }

            String coverPictures = visitingBean.getContentImg();//图片集，以分号分隔
            if (TextUtil.isEmpty(coverPictures)){
                recyclerView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                // Splitting "a.jpg;b.jpg" gives two entries, and a trailing semicolon adds nothing
                // because split drops trailing empty strings. Two semicolons in the middle,
                // though, yield an empty entry that still gets a grid cell.
                String[] str1 =coverPictures.split(";");

                recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                // The same ArrayList backs the adapter and is later passed as an intent extra, so
                // both see the identical image order.
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i<str1.length;i++){
                    images.add(str1[i]);
                }

                VisitingImageAdapter adapter = new VisitingImageAdapter(mContext,R.layout.item_visiting_image,images,glide);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ((BaseActivity) mContext).startActivity(new Intent(
                                mContext, ShowFullImageActivity.class).putExtra("imgs", images).putExtra("position", position));
                    }
                });

            }



        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;

        }
    }
}
