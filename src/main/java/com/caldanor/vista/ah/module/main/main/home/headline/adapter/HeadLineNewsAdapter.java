/*
 * Feeds a RecyclerView of news list entries, giving each row one of three layouts: three pictures,
 * one picture or text only. getItemViewType picks the layout from the count of comma-separated
 * cover picture URLs and the content type. onCreateViewHolder inflates that layout and caches its
 * child views in a matching holder. onBindViewHolder fills the title, read count, source,
 * formatted publish time, cover images and pinned marker. All rows share the same data list, Glide
 * RequestManager and optional click listener, which gets the clicked view and the position
 * recorded at bind time.
 */
package com.caldanor.vista.ah.module.main.main.home.headline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.main.main.home.NewsInformationBean;

import java.util.List;

public class HeadLineNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used here only to get a LayoutInflater for the row layouts.
     */
    private Context mContext;
    /**
     * The caller's list is kept by reference, so any change to it must be followed by the usual
     * RecyclerView notify calls before the next layout pass.
     */
    private List<NewsInformationBean.DataBean.ListBean> mData;
    /**
     * Passed to GlideShowUtils on every image load, so image requests follow the lifecycle of
     * whoever created this RequestManager.
     */
    private RequestManager glide;
    /**
     * Stays null until setOnItemClickLitener is called, and row clicks are silently ignored while
     * it is null.
     */
    private OnDetailItemClickListener mOnDetailItemClickListener;

    public HeadLineNewsAdapter(Context context, List<NewsInformationBean.DataBean.ListBean> data, RequestManager gl) {
        this.mData = data;
        this.mContext = context;
        this.glide = gl;
    }

    /**
     * Can be called after rows are bound: each click handler reads this field when the click
     * happens, not when the row was bound.
     */
    public void setOnItemClickLitener(OnDetailItemClickListener mOnDetailItemClickListener) {
        this.mOnDetailItemClickListener = mOnDetailItemClickListener;
    }


    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder: TYPE_1 is the
     * three-picture layout, TYPE_2 the one-picture layout and TYPE_3 the text-only layout.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    private static final int TYPE_3 = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch looks up the child views once per holder, so onBindViewHolder never calls
        // findViewById while scrolling.
        if (viewType == TYPE_1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 viewHolder = new ViewHolderType1(view);
            viewHolder.tv_type_1_info = (TextView) view.findViewById(R.id.tv_type_1_info);
            viewHolder.iv_type_1_1 = (ImageView) view.findViewById(R.id.iv_type_1_1);
            viewHolder.iv_type_1_2 = (ImageView) view.findViewById(R.id.iv_type_1_2);
            viewHolder.iv_type_1_3 = (ImageView) view.findViewById(R.id.iv_type_1_3);
            //阅读数量
            viewHolder.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            //时间
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            //作者
            viewHolder.tv_author = (TextView) view.findViewById(R.id.tv_author);
            // Forces the author label visible whatever the layout XML sets.
            viewHolder.tv_author.setVisibility(View.VISIBLE);
            viewHolder.iv_zhiding = (TextView) view.findViewById(R.id.iv_zhiding);

            //苏纳图片
            viewHolder.lin_suona = (LinearLayout) view.findViewById(R.id.lin_suona);
            // INVISIBLE hides this block but keeps its space in the row, unlike GONE. Nothing in
            // this adapter makes it visible again.
            viewHolder.lin_suona.setVisibility(View.INVISIBLE);

            return viewHolder;
        } else if (viewType == TYPE_2) {
            View view_type_2 = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 viewHolderType2 = new ViewHolderType2(view_type_2);
            //标题
            viewHolderType2.tv_type_2_info = (TextView) view_type_2.findViewById(R.id.tv_type_2_info);
            //图片
            viewHolderType2.iv_type_2 = (ImageView) view_type_2.findViewById(R.id.iv_type_2);
            //阅读数量
            viewHolderType2.tv_read_count = (TextView) view_type_2.findViewById(R.id.tv_read_count);
            //时间
            viewHolderType2.tv_time = (TextView) view_type_2.findViewById(R.id.tv_time);
            //作者
            viewHolderType2.tv_author = (TextView) view_type_2.findViewById(R.id.tv_author);
            viewHolderType2.tv_author.setVisibility(View.VISIBLE);
            viewHolderType2.iv_zhiding = (TextView) view_type_2.findViewById(R.id.iv_zhiding);
            //苏纳图片
            viewHolderType2.lin_suona = (RelativeLayout) view_type_2.findViewById(R.id.lin_suona);
            viewHolderType2.lin_suona.setVisibility(View.INVISIBLE);
            return viewHolderType2;
        } else if (viewType == TYPE_3) {
            View view_type_3 = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType3 viewHolderType3 = new ViewHolderType3(view_type_3);
            viewHolderType3.tv_type_3_info = (TextView) view_type_3.findViewById(R.id.tv_type_3_info);
            //阅读数量
            viewHolderType3.tv_read_count = (TextView) view_type_3.findViewById(R.id.tv_read_count);
            //时间
            viewHolderType3.tv_time = (TextView) view_type_3.findViewById(R.id.tv_time);
            //作者
            viewHolderType3.tv_author = (TextView) view_type_3.findViewById(R.id.tv_author);
            viewHolderType3.tv_author.setVisibility(View.VISIBLE);
            viewHolderType3.iv_zhiding = (TextView) view_type_3.findViewById(R.id.iv_zhiding);

            //苏纳图片
            viewHolderType3.lin_suona = (LinearLayout) view_type_3.findViewById(R.id.lin_suona);
            viewHolderType3.lin_suona.setVisibility(View.INVISIBLE);
            return viewHolderType3;
        } else {
            View view_type_3 = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType3 viewHolderType3 = new ViewHolderType3(view_type_3);
            viewHolderType3.tv_type_3_info = (TextView) view_type_3.findViewById(R.id.tv_type_3_info);
            //阅读数量
            viewHolderType3.tv_read_count = (TextView) view_type_3.findViewById(R.id.tv_read_count);
            //时间
            viewHolderType3.tv_time = (TextView) view_type_3.findViewById(R.id.tv_time);
            //作者
            viewHolderType3.tv_author = (TextView) view_type_3.findViewById(R.id.tv_author);
            viewHolderType3.tv_author.setVisibility(View.VISIBLE);
            viewHolderType3.iv_zhiding = (TextView) view_type_3.findViewById(R.id.iv_zhiding);

            //苏纳图片
            viewHolderType3.lin_suona = (LinearLayout) view_type_3.findViewById(R.id.lin_suona);
            viewHolderType3.lin_suona.setVisibility(View.INVISIBLE);
            return viewHolderType3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read once here and captured by the click handler below, so a click reports the position
        // this row had when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        // Dispatches on the holder's class rather than on getItemViewType, so each branch only
        // touches the fields its holder has.
        if (holder instanceof ViewHolderType1) {
            final ViewHolderType1 viewHolder = (ViewHolderType1) holder;
            viewHolder.tv_type_1_info.setText(TextUtil.isEmptyConvert(mData.get(position).getTitle()));
            //设置阅读量
            viewHolder.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            //设置作者
            SpannableStringBuilder style = new SpannableStringBuilder(String.valueOf(mData.get(position).getSource()));
            // The span runs from 0 to the full length of the source text, giving the whole author
            // label a light grey background.
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(mData.get(position).getSource()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_author.setText(style);
            //设置时间
            String time = String.valueOf(mData.get(position).getPublishTime());
            // Utils.getTime turns the raw publish time, passed as its string form, into the text
            // shown in the row.
            String showTime = Utils.getTime(time);
            viewHolder.tv_time.setText(showTime);
            //获取图片资源
            String imgUrl = mData.get(position).getCoverPictures();
            // Java's split drops trailing empty parts, so "a,b," gives two URLs and "a,b,c" gives
            // three.
            String[] splitImgUrl = imgUrl.split(",");
            // With two URLs the first two image slots are filled and the third is hidden with
            // INVISIBLE, so the row keeps its width. Otherwise indexes 0 to 2 are read, so at
            // least three URLs are needed. getItemViewType only returns TYPE_1 when there are
            // three or more. For "a,b,c,d" the row loads a, b and c and ignores d.
            if (splitImgUrl.length == 2) {
                GlideShowUtils.GlidePicture(glide, splitImgUrl[0], viewHolder.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, splitImgUrl[1], viewHolder.iv_type_1_2, R.drawable.news_more_default, true);
                viewHolder.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                GlideShowUtils.GlidePicture(glide, splitImgUrl[0], viewHolder.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, splitImgUrl[1], viewHolder.iv_type_1_2, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, splitImgUrl[2], viewHolder.iv_type_1_3, R.drawable.news_more_default, true);
                // Setting VISIBLE again is needed because a recycled holder may still have the
                // third slot hidden by the two-URL branch.
                viewHolder.iv_type_1_3.setVisibility(View.VISIBLE);

            }
            // A new handler is set on every bind, replacing the one left on a recycled row, so the
            // captured position is always this row's.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            // A flag of 1 shows the pinned label; any other value hides it with GONE, so it takes
            // no space. Both branches are needed because a recycled holder may keep the visibility
            // it had for an earlier row.
            if (mData.get(position).getOverheadFlag() == 1) {
                viewHolder.iv_zhiding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_zhiding.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewHolderType2) {
            final ViewHolderType2 viewHolder = (ViewHolderType2) holder;
            viewHolder.tv_type_2_info.setText(TextUtil.isEmptyConvert(mData.get(position).getTitle()));
            //设置阅读量
            viewHolder.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            //设置作者
            viewHolder.tv_author.setText(String.valueOf(mData.get(position).getSource()));

            //设置时间
            String time = String.valueOf(mData.get(position).getPublishTime());
            String showTime = Utils.getTime(time);
            viewHolder.tv_time.setText(showTime);

            //图片赋值
            String imgUrl = mData.get(position).getCoverPictures();
            String[] splitImgUrl = imgUrl.split(",");
            // Only the first URL is shown. For "x,y" the image is loaded from x and y is ignored.
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(splitImgUrl[0]), viewHolder.iv_type_2, R.drawable.news_single_default, true);


            mData.get(position).getContentType();
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            if (mData.get(position).getOverheadFlag() == 1) {
                viewHolder.iv_zhiding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_zhiding.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewHolderType3) {
            // Text-only rows load no images, so Glide is not used in this branch.
            final ViewHolderType3 viewHolder = (ViewHolderType3) holder;
            //设置作者
            SpannableStringBuilder style = new SpannableStringBuilder(String.valueOf(mData.get(position).getSource()));
            style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(mData.get(position).getSource()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_author.setText(style);
            //设置时间
            String time = String.valueOf(mData.get(position).getPublishTime());
            String showTime = Utils.getTime(time);
            viewHolder.tv_time.setText(showTime);

            //赋值标题
            viewHolder.tv_type_3_info.setText(mData.get(position).getTitle());
            //设置阅读量
            viewHolder.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            if (mData.get(position).getOverheadFlag() == 1) {
                viewHolder.iv_zhiding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_zhiding.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the current list size, so mData must not be null.
        return mData.size();
    }

    /**
     * Examples traced through the branches: "a,b,c" is TYPE_1; "a" with content type "video" is
     * TYPE_2; "a,b" with "unImg" is TYPE_3; a null cover string is TYPE_3 whatever the content
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        //根据数据每次赋值不同类型
        String coverPictures = mData.get(position).getCoverPictures();
        if (coverPictures != null) {
            //获取判断图片此时字符串
            String[] splitContentUrl = coverPictures.split(",");
            // The length check runs first, so three or more URLs always give the three-picture
            // layout, whatever the content type.
            if (splitContentUrl.length < 3) {
                String contentType = mData.get(position).getContentType();
                // "img" and "video" both use the one-picture layout; "unImg" and any other value,
                // including null, fall through to text only.
                if ("img".equals(contentType)) {
                    return TYPE_2;
                } else if ("unImg".equals(contentType)) {
                    return TYPE_3;
                } else if ("video".equals(contentType)) {
                    return TYPE_2;
                } else {
                    return TYPE_3;
                }
            } else {
                return TYPE_1;
            }
        } else {
            return TYPE_3;
        }
    }

    /**
     * Holder for the three-picture layout. Its fields are filled once in onCreateViewHolder, and
     * the constructor only hands the row view to the superclass.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_author;
        TextView tv_type_1_info;
        TextView iv_zhiding;
        LinearLayout lin_suona;

        public ViewHolderType1(View view) {
            super(view);
        }
    }

    /**
     * Holder for the one-picture layout. lin_suona is a RelativeLayout here to match that layout's
     * view type.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        ImageView iv_type_2;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_author;
        TextView tv_type_2_info;
        TextView iv_zhiding;
        RelativeLayout lin_suona;

        public ViewHolderType2(View view) {
            super(view);
        }
    }

    /**
     * Holder for the text-only layout, which has no image views.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_type_3_info;
        TextView tv_time;
        TextView tv_author;
        TextView tv_read_count;
        TextView iv_zhiding;
        LinearLayout lin_suona;

        public ViewHolderType3(View view) {
            super(view);
        }
    }


    /**
     * Receives the clicked row view and the adapter position captured when that row was last
     * bound.
     */
    public interface OnDetailItemClickListener {
        void onItemClick(View view, int position);
    }
}
