/*
 * Binds each industry category to a row that shows its name and a wrapping FlowLayout of tags, one
 * per child, styled by each child's check flag. The data is never changed here. A tag tap reports
 * the row and tag indices through OnItemClickListener. A tap on the header reports the row and the
 * open state it should take through OnOpenItemClickListener. The host must update the bean and
 * refresh the row; convert then rebuilds the tags and sets the FlowLayout's visibility from
 * isOpen.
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

public class JobIndustryAdapter extends BaseQuickAdapter<ResumeIndustryBean.DataBean, BaseViewHolder> {
    private int checkPosition;
    private String checkTag;

    //内部点击事件的接口
    public interface OnItemClickListener {
        /**
         * parentPosition is the row's adapter position, read when the tag is tapped; childPosition
         * is the tag's index in the item's child list, which is also its index in the FlowLayout.
         */
        void onItemClick(int parentPosition, int childPosition);
    }

    //定义接口对象
    private OnItemClickListener mOnItemClickListener;

    //获取接口对象的set方法，这里用到了回调的方法
    public void setOnClickListener(OnItemClickListener listener) {
        // Only one listener is kept, so a later call replaces the earlier one; with none set, tag
        // taps do nothing.
        this.mOnItemClickListener = listener;
    }

    //内部点击事件的接口
    public interface OnOpenItemClickListener {
        /**
         * isOpen is the state being requested, the opposite of the bean's current flag, not the
         * state already on screen.
         */
        void onItemClick(int position, boolean isOpen);
    }

    //定义接口对象
    private OnOpenItemClickListener mOnOpenItemClickListener;

    //获取接口对象的set方法，这里用到了回调的方法
    public void setOnOpenClickListener(OnOpenItemClickListener listener) {
        this.mOnOpenItemClickListener = listener;
    }


    /**
     * The layout passed in must contain tv_name, flowLayout, iv_arrow_down and ll_name, since
     * convert looks up each of these ids.
     */
    public JobIndustryAdapter(int layoutResId, List<ResumeIndustryBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResumeIndustryBean.DataBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));

        FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        ImageView view = helper.getView(R.id.iv_arrow_down);
        LinearLayout ll_name = helper.getView(R.id.ll_name);
        // Holders are recycled, so tags left from a previous item are cleared first; without this,
        // each rebind would append another full set.
        flowLayout.removeAllViews();
        List<ResumeIndustryBean.DataBean.ChildBean> child = item.getChild();

        if (child != null && child.size() > 0) {
            for (int i = 0; i < child.size(); i++) {
                // Inflating with the FlowLayout as parent but not attached gives the tag its
                // layout params, and addView below attaches it. Each bind creates fresh tag views,
                // so selected state starts false and only checked tags need setSelected.
                RelativeLayout rlBack = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_post_card_tag_item, flowLayout, false);
                TextView tv_name = rlBack.findViewById(R.id.tv_tag);
                tv_name.setText(child.get(i).getName());
                // The child's code is stored as the tag text view's tag; the callbacks pass only
                // indices.
                tv_name.setTag(child.get(i).getCode());
                flowLayout.addView(rlBack);
                // The anonymous listener can only capture an effectively final local, so the
                // changing loop variable is copied here.
                int posI = i;
                rlBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The row position is fetched at click time rather than captured at
                            // bind time, so it follows rows that have moved; it can be
                            // RecyclerView.NO_POSITION (-1) once the row is no longer bound.
                            mOnItemClickListener.onItemClick(helper.getAdapterPosition(), posI);
                        }
                    }
                });

                // The tag was just appended after removeAllViews, so child i of the FlowLayout is
                // this same tag view.
                TextView tvTag = flowLayout.getChildAt(i).findViewById(R.id.tv_tag);
                if (child.get(i).isCheck()) {
                    flowLayout.getChildAt(i).setSelected(true);
                    tvTag.setTextColor(mContext.getResources().getColor(R.color.red_f13232));
                    // API 21 (LOLLIPOP) and later use one background drawable, older versions
                    // another; the unchecked branch splits the same way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvTag.setBackgroundResource(R.drawable.sh_all_white_red_line_50);
                    } else {
                        tvTag.setBackgroundResource(R.drawable.sh_all_gray_50_6);
                    }
                } else {
                    tvTag.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tvTag.setBackgroundResource(R.drawable.sh_all_white_gray_line_50);
                    } else {
                        tvTag.setBackgroundResource(R.drawable.sh_all_gray_50);
                    }
                }
            }
        }


        // Tags are built even for a closed row; only visibility depends on isOpen, and GONE also
        // frees the space they would take.
        if (item.isOpen()) {
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
        }

        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is only read here: a closed row asks for true, and it stays closed
                // until the host sets isOpen and rebinds the row.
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
