/*
 * Supplies a fixed list of 15 rows, each inflated from the study item layout.
 */
package com.caldanor.vista.ah.module.military.study;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldanor.vista.ah.R;

public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.StudyViewHolder> {
    private Context mContext;

    public StudyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public StudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.study_item, null);
        StudyViewHolder studyViewHolder = new StudyViewHolder(view);
        return studyViewHolder;
    }

    /**
     * Nothing is bound, so every row shows the layout exactly as inflated, whatever its position.
     */
    @Override
    public void onBindViewHolder(StudyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data.
        return 15;
    }

    public static class StudyViewHolder extends RecyclerView.ViewHolder {

        public StudyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
