package com.caldanor.vista.ah.module.main.hotline;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.NewsTagTabBean;

import java.util.List;

/**
 * The horizontal strip of message types on the news tab (notice 通知公告, info 服务资讯, other 其他);
 * the type chosen with {@link #setIndex(int)} is shown highlighted.
 */
public class NewsAdapter extends BaseQuickAdapter<NewsTagTabBean.DataBean.ListBean, BaseViewHolder> {

    private final Activity activity;
    private final RequestManager glide;
    private int index = 0;

    public NewsAdapter(Activity activity, int layoutResId, List<NewsTagTabBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.activity = activity;
        this.glide = glide;
    }

    /** Marks the type at position as the chosen one. */
    public void setIndex(int position) {
        this.index = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsTagTabBean.DataBean.ListBean item) {
        String infoType = TextUtil.isEmptyConvert(item.getInfoType());
        String name;
        int icon;
        switch (infoType) {
            case "notice":
                name = "通知公告";
                icon = R.drawable.icon_news01;
                break;
            case "info":
                name = "服务资讯";
                icon = R.drawable.icon_news03;
                break;
            case "other":
                name = "其他";
                icon = R.drawable.icon_news04;
                break;
            default:
                name = infoType;
                icon = R.drawable.icon_news04;
                break;
        }
        helper.setText(R.id.tv_title, name);
        GlideShowUtils.GlidePicture(glide, icon, (ImageView) helper.getView(R.id.iv_icon));

        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == index;
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setTextColor(selected ? activity.getResources().getColor(R.color.red_f93452) : Color.parseColor("#353535"));
        Utils.setBold(tvTitle, selected);
    }
}
