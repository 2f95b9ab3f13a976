/*
 * Binds notice rows to a RecyclerView and, on a tap, starts WebLinkActivity with the notice's
 * address plus sharing, collecting and item extras. The adapter keeps the caller's list rather
 * than a copy, so the caller must call the notify methods after changing that list.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import java.util.ArrayList;

/**
 * The short notice list of the home page (title and publish date). A tap opens the notice page,
 * as the notice list (HeadLineActivity) does.
 */
public class MainNoticeAdapter extends RecyclerView.Adapter<MainNoticeAdapter.ViewHolder> {

    private final Activity mActivity;
    /**
     * The same list the caller passed in; it may be null, which getItemCount treats as empty.
     */
    private final ArrayList<NewsInformationBean.DataBean.ListBean> mData;

    public MainNoticeAdapter(Activity activity, ArrayList<NewsInformationBean.DataBean.ListBean> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_main_marqueedata_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsInformationBean.DataBean.ListBean item = mData.get(position);
        holder.txtTitle.setText(TextUtil.isEmptyConvert(item.getTitle()));
        holder.txtDate.setText(TextUtil.isEmptyConvert(item.getPublishTime()));
        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // opens the item now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = item.getUrl();
                // When TextUtil.isEmpty reports the link as empty, the tap ends before any Intent
                // is built, so rows without an address do nothing.
                if (TextUtil.isEmpty(link)) {
                    return;
                }
                Intent intent = new Intent(mActivity, WebLinkActivity.class);
                intent.putExtra("link", link);
                // A fixed page title is passed instead of the notice's own title, which goes
                // separately as itemTitle.
                intent.putExtra("titleName", "公告详情");
                intent.putExtra("hasShare", true);
                intent.putExtra("hasCollect", true);
                // String.valueOf on a null id gives the text "null", not null, so this extra is
                // always present.
                intent.putExtra("itemId", String.valueOf(item.getId()));
                intent.putExtra("itemTitle", item.getTitle());
                // type and bigType are fixed strings that mark the opened item as a notice in the
                // news group.
                intent.putExtra("type", "notice");
                intent.putExtra("bigType", "news");
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtDate;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtDate = itemView.findViewById(R.id.txt_date);
        }
    }
}
