/*
 * Shows organs as a ranked list; each row has a position number, the organ name, a value and a bar
 * whose width grows with that value. setData replaces the rows and, when the list is not empty,
 * derives a dp-per-unit scale from the screen width and the first row's value. addData appends
 * rows and keeps that scale. choiceType, set by either method, picks whether rows show the organ
 * count (1) or the organ rate as a percentage (2).
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.main.main.home.MarqueeText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceTargerManageAdapter extends RecyclerView.Adapter<ServiceTargerManageAdapter.InnerHolder> {
    private List<CommonOrganCadreRankBean> commonDate = new ArrayList<>();
    /**
     * Bar width in dp per unit of value, computed only by setData from the first row, so that
     * row's bar spans the screen width less 135 dp.
     */
    private float average;
    private int jxgbNum;
    private double rateNum;
    private int choiceType;

    public ServiceTargerManageAdapter() {
        // Count mode until setData or addData selects another.
        choiceType = 1;
    }

    @Override

    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        return new InnerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        //绑定数据
        CommonOrganCadreRankBean bean = commonDate.get(position);
        holder.setData(bean, position);

    }

    @Override
    public int getItemCount() {
        return commonDate.size();
    }

    //首次设置数据
    public void setData(List<CommonOrganCadreRankBean> commonCadreRankBeans, Context context, int type) {
        commonDate.clear();
        // An empty list only clears the rows; average and choiceType keep their earlier values.
        if (commonCadreRankBeans.size() == 0) {
            commonDate.addAll(commonCadreRankBeans);
            notifyDataSetChanged();
        } else {
            commonDate.addAll(commonCadreRankBeans);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            //像素转换为dp
            int dip = ScreenUtils.px2dip(context, width);
            if (type == 1) {
                //获取数量
                jxgbNum = commonCadreRankBeans.get(0).getOrganNum();
                // E.g. a 360 dp screen with a first count of 45 gives (360 - 135) / 45 = 5 dp per
                // unit, so a row with a count of 20 gets a 100 dp bar.
                average = (float) (dip - 135) / jxgbNum;
                choiceType = 1;
            } else {
                rateNum = commonCadreRankBeans.get(0).getOrganRate();
                // E.g. a first rate of 0.75 on a 360 dp screen gives 225 / 0.75 = 300 dp per unit
                // of rate, so a rate of 0.5 draws a 150 dp bar.
                average = (float) ((dip - 135) / rateNum);
                choiceType = 2;
            }
            notifyDataSetChanged();
        }
    }

    //二次添加数据
    public void addData(List<CommonOrganCadreRankBean> commonCadreRankBeans, int type) {
        // The inserted range starts at the old size, so only the new rows are bound. The new type
        // also applies to rows already shown once they rebind.
        int positionStart = commonDate.size();
        commonDate.addAll(commonCadreRankBeans);
        choiceType = type;
        notifyItemRangeInserted(positionStart, commonCadreRankBeans.size());
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.target_manage_rank)
        TextView tvRank;
        @BindView(R.id.target_manage_name)
        MarqueeText tvName;
        @BindView(R.id.target_manage_num)
        TextView tvNum;
        @BindView(R.id.target_manage_length)
        TextView tvLength;

        public InnerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(CommonOrganCadreRankBean bean, int position) {
            // Rank is one-based, taken from the adapter position.
            int rank = position + 1;
            // Ranks 1 to 3 use the red_dde424 colour and later ranks use gray_ff6666.
            if (rank > 3) {
                tvRank.setTextColor(itemView.getResources().getColor(R.color.gray_ff6666));
            } else {
                tvRank.setTextColor(itemView.getResources().getColor(R.color.red_dde424));
            }
            if (choiceType == 1) {
                // A "0" is always prefixed, e.g. rank 3 shows "03" and rank 12 shows "012".
                tvRank.setText("0" + rank);
                tvName.setText(bean.getOrganName());
                tvNum.setText(bean.getOrganNum() + "");
                int withpx;
                // The dp width is average times the count, converted to pixels for the layout
                // params.
                withpx = ScreenUtils.dip2px(itemView.getContext(), average * bean.getOrganNum());
                ViewGroup.LayoutParams params = tvLength.getLayoutParams();
                params.width = withpx;
                tvLength.setLayoutParams(params);
            } else if (choiceType == 2) {
                tvRank.setText("0" + rank);
                tvName.setText(bean.getOrganName());
                double organRate = bean.getOrganRate();
                // Shown as a percent capped at 100 with two decimals, e.g. 0.4567 shows 45.67% and
                // 1.2 shows 100.00%.
                organRate = organRate * 100;
                organRate = organRate > 100 ? 100 : organRate;
                tvNum.setText(new DecimalFormat("0.00").format(organRate) + "%");
                // The bar uses the uncapped rate, so a rate above the first row's gives a bar
                // wider than the first row's bar.
                int withpx = ScreenUtils.dip2px(itemView.getContext(), (float) (average * bean.getOrganRate()));
                ViewGroup.LayoutParams params = tvLength.getLayoutParams();
                params.width = withpx;
                tvLength.setLayoutParams(params);
            }
        }
    }

}
