/*
 * Binds rows described by plain maps instead of beans. Each map's "name" becomes the row title,
 * and its "data" list becomes clickable tags in a FlowLayout, styled by each entry's isCheck flag.
 * A tag tap reports the row's adapter position and the tag index through OnItemClickListener. To
 * show a new style, the host must change the entry's flag and refresh the row.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class JobMoreAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private int checkPosition;
    private String checkTag;

    //内部点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(int parentPosition, int childPosition);
    }

    //定义接口对象
    private OnItemClickListener mOnItemClickListener;

    //获取接口对象的set方法，这里用到了回调的方法
    public void setOnClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //内部点击事件的接口
    public interface OnOpenItemClickListener {
        void onItemClick(int position, boolean isOpen);
    }

    //定义接口对象
    private OnOpenItemClickListener mOnOpenItemClickListener;

    //获取接口对象的set方法，这里用到了回调的方法
    public void setOnOpenClickListener(OnOpenItemClickListener listener) {
        this.mOnOpenItemClickListener = listener;
    }


    /**
     * Each map must hold "name" and a list of maps under "data"; every entry in that list needs
     * "value", "code" and a Boolean "isCheck". A non-list under "data" throws ClassCastException
     * when the row binds.
     */
    public JobMoreAdapter(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(String.valueOf(item.get("name"))));

        FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        ImageView view = helper.getView(R.id.iv_arrow_down);
        // Removes tags left from the row this holder showed before, since holders are reused.
        flowLayout.removeAllViews();
        List<Map<String, Object>> child = (List<Map<String, Object>>) item.get("data");

        if (child != null && child.size() > 0) {
            for (int i = 0; i < child.size(); i++) {
                RelativeLayout rlBack = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_post_card_tag_item, flowLayout, false);
                TextView tv_name = rlBack.findViewById(R.id.tv_tag);
                tv_name.setText(String.valueOf(child.get(i).get("value")));
                // The code is stored as text through String.valueOf, so a numeric code 12 becomes
                // the tag "12".
                tv_name.setTag(String.valueOf(child.get(i).get("code")));
                flowLayout.addView(rlBack);
                // This is an effectively final copy of i for the listener; the reported index
                // equals the entry's position in "data".
                int posI = i;
                rlBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(helper.getAdapterPosition(), posI);
                        }
                    }
                });

                TextView tvTag = flowLayout.getChildAt(i).findViewById(R.id.tv_tag);
                // The Boolean is unboxed here, so each entry needs a non-null Boolean under
                // "isCheck". True gives the red color and one background, false the gray color and
                // another.
                if ((Boolean) child.get(i).get("isCheck")) {
                    flowLayout.getChildAt(i).setSelected(true);
                    tvTag.setTextColor(mContext.getResources().getColor(R.color.red_f13232));
                    // API 21 and later take one drawable, earlier versions a different one.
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


        // Unlike the industry adapters, this one has no open or closed state: the tag area is
        // always visible.
        flowLayout.setVisibility(View.VISIBLE);


    }


}
