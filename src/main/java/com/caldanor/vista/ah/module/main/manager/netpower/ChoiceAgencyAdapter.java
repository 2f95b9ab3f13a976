/*
 * Draws the breadcrumb of chosen agency levels as a horizontal row of titles. A title click passes
 * its position back through ChoiceAdapterItemClickLisenter. The adapter keeps its own list, which
 * setData refills from the caller's list on each change.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.vista.ah.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 文件名：ChoiceAgencyAdapter
 * 描    述：机构选择顶端title适配器
 */
public class ChoiceAgencyAdapter extends RecyclerView.Adapter<ChoiceAgencyAdapter.InnerHolder> {
    /**
     * Filled only through setData, which clears it and copies in the caller's entries. Later
     * changes to the caller's list do not show until setData is called again.
     */
    private List<AgencyTitleBean> data = new ArrayList<>();
    private ChoiceAdapterItemClickLisenter choiceAdapterItemClickLisenter = null;

    @Override
    public ChoiceAgencyAdapter.InnerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choice_agency, viewGroup, false);
        return new ChoiceAgencyAdapter.InnerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ChoiceAgencyAdapter.InnerHolder innerHolder, int i) {
        TextView zone_name = innerHolder.itemView.findViewById(R.id.zone_name);
        TextView mark = innerHolder.itemView.findViewById(R.id.mark);
        // Every title after the first shows the separator mark and is coloured blue; the first
        // title is drawn with the layout's own styling.
        if (i > 0) {
            mark.setVisibility(View.VISIBLE);
            mark.setTextColor(innerHolder.itemView.getResources().getColor(R.color.blue_4f9aed));
            zone_name.setTextColor(innerHolder.itemView.getResources().getColor(R.color.blue_4f9aed));
        }
        zone_name.setText(data.get(i).getOrganName());
        innerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setChoiceAgencyItemClickLisenter
                // must be called before any title can be clicked.
                choiceAdapterItemClickLisenter.ChoiceAgencyClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        public InnerHolder(View v) {
            super(v);
        }
    }

    /*
     * @method 功能：设置适配器数据更新
     */
    public void setData(List<AgencyTitleBean> datas) {
        this.data.clear();
        this.data .addAll(datas);
        notifyDataSetChanged();
    }


    public void setChoiceAgencyItemClickLisenter(ChoiceAdapterItemClickLisenter choiceAdapterItemClickLisenter) {
        this.choiceAdapterItemClickLisenter = choiceAdapterItemClickLisenter;
    }
    public interface ChoiceAdapterItemClickLisenter {
        public void ChoiceAgencyClick(int i);
    }


}
