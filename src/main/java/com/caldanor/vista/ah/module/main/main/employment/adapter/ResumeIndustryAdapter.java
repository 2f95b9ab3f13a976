/*
 * Shows industry categories as rows with a name header and a FlowLayout of child tags, each tag
 * colored by its check flag. This adapter only reports taps and never writes to the beans. Tag
 * taps go to OnItemClickListener with row and tag indices. Header taps go to
 * OnOpenItemClickListener with the open state being asked for. After the host changes a bean and
 * refreshes the row, convert rebuilds every tag and sets visibility from isOpen.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeIndustryBean;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ResumeIndustryAdapter extends BaseQuickAdapter<ResumeIndustryBean.DataBean, BaseViewHolder> {
    private int checkPosition;
    private String checkTag;

    //内部点击事件的接口
    public interface OnItemClickListener {
        /**
         * childPosition indexes the item's child list and the FlowLayout alike; parentPosition is
         * the adapter position at the moment of the tap.
         */
        void onItemClick(int parentPosition, int childPosition);
    }
    //定义接口对象
    private OnItemClickListener mOnItemClickListener;
    //获取接口对象的set方法，这里用到了回调的方法
    public void setOnClickListener(OnItemClickListener listener){
        // A single listener field: setting it again replaces the old one, and null leaves tag taps
        // without effect.
        this.mOnItemClickListener = listener;
    }

    //内部点击事件的接口
    public interface OnOpenItemClickListener {
        /**
         * The flag passed is the requested state, always the inverse of the bean's isOpen at tap
         * time.
         */
        void onItemClick(int position, boolean isOpen);
    }
    //定义接口对象
    private OnOpenItemClickListener mOnOpenItemClickListener;
    //获取接口对象的set方法，这里用到了回调的方法
    public void setOnOpenClickListener(OnOpenItemClickListener listener){
        this.mOnOpenItemClickListener = listener;
    }



    /**
     * convert expects tv_name, flowLayout, iv_arrow_down and ll_name in this layout.
     */
    public ResumeIndustryAdapter(int layoutResId, List<ResumeIndustryBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResumeIndustryBean.DataBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));

        FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        ImageView view = helper.getView(R.id.iv_arrow_down);
        LinearLayout ll_name = helper.getView(R.id.ll_name);
        // Clearing is required because the holder may still carry tags from another item;
        // otherwise tags would pile up on each bind.
        flowLayout.removeAllViews();
        List<ResumeIndustryBean.DataBean.ChildBean> child = item.getChild();

        if (child != null && child.size() > 0) {
            for (int i = 0; i < child.size(); i++) {
                // The FlowLayout is passed as parent only to build layout params; attachment
                // happens through addView. Fresh views mean unchecked tags start unselected
                // without any reset.
                RelativeLayout rlBack = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_post_card_tag_item, flowLayout, false);
                TextView tv_name=rlBack.findViewById(R.id.tv_tag);
                tv_name.setText(child.get(i).getName());
                // The code is kept on the text view as its tag, while callbacks carry only
                // indices.
                tv_name.setTag(child.get(i).getCode());
                flowLayout.addView(rlBack);
                // Anonymous classes capture only effectively final locals, hence this
                // per-iteration copy of i.
                int posI = i;
                rlBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The position is looked up when tapped, not when bound, so it tracks
                            // moved rows and may be NO_POSITION (-1) for a row being removed.
                            mOnItemClickListener.onItemClick(helper.getAdapterPosition(),posI);
                        }
                    }
                });

                // Since the FlowLayout was emptied and tags are added in order, getChildAt(i)
                // returns the tag added just above.
                TextView tvTag = flowLayout.getChildAt(i).findViewById(R.id.tv_tag);
                if(child.get(i).isCheck()){
                    flowLayout.getChildAt(i).setSelected(true);
                    tvTag.setTextColor(mContext.getResources().getColor(R.color.red_f13232));
                    // The background drawable differs between API 21 or later and older versions,
                    // for checked and unchecked tags alike.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvTag.setBackgroundResource(R.drawable.sh_all_white_red_line_50);
                    } else {
                        tvTag.setBackgroundResource(R.drawable.sh_all_gray_50_6);
                    }
                }else{
                    tvTag.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvTag.setBackgroundResource(R.drawable.sh_all_white_gray_line_50);
                    } else {
                        tvTag.setBackgroundResource(R.drawable.sh_all_gray_50);
                    }
                }
            }
        }


        // The tags exist even while the row is closed; GONE hides them and removes their space
        // from the layout.
        if(item.isOpen()){
            flowLayout.setVisibility(View.VISIBLE);
        }else{
            flowLayout.setVisibility(View.GONE);
        }

        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping an open row sends false, but the tags stay visible until
                // the host clears isOpen and rebinds.
                if (!item.isOpen()) {
                    if (mOnOpenItemClickListener != null) {
                        mOnOpenItemClickListener.onItemClick(helper.getAdapterPosition(), true);
                    }
                } else {
                    if (mOnOpenItemClickListener != null) {
                        mOnOpenItemClickListener.onItemClick(helper.getAdapterPosition(), false);
                    }
                }

            }
        });

    }


}
