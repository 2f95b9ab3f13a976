/*
 * Feeds a RecyclerView of news items, picking one of three card layouts for each item from its
 * cover-picture string and content type, or replacing the whole list with one empty or
 * network-error placeholder row. getItemViewType maps each position to a code (0 three pictures, 1
 * one picture, 2 no picture, -1 empty, -2 error). onCreateViewHolder inflates the layout for that
 * code and caches its child views in a holder, and onBindViewHolder fills the holder according to
 * its class. The isEmpty and isNetError flags are shared by getItemCount and getItemViewType, and
 * isEmpty is checked first, so it wins when both are set. Taps on news rows go to the detail
 * listener with a position, and taps on the error text go to the error listener.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

public class MainHotNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, stored as the reference passed in; getItemCount and every bind read it
     * directly, so any change the caller makes shows up only after the adapter is notified.
     */
    private List<NewsBean.DataBean.ResultBean.ListBean> mData;
    private Context mContext;
    /**
     * When true the adapter reports a single empty-placeholder row whatever mData holds, and this
     * takes priority over isNetError.
     */
    private boolean isEmpty = false;
    /**
     * When true and isEmpty is false, the adapter reports a single error row.
     */
    private boolean isNetError = false;
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;
    /**
     * Glide request manager handed to GlideShowUtils for each cover image load.
     */
    private RequestManager glide;

    public MainHotNewsAdapter(Context context, List<NewsBean.DataBean.ResultBean.ListBean> data, RequestManager glide) {
        this.mData = data;
        this.mContext = context;
        this.glide = glide;
    }

    /**
     * Receives taps on news rows; while it is null, taps on those rows do nothing.
     */
    public void setOnItemClickListener(OnDetailItemClickListener onHomeItemClickListener) {
        mOnDetailItemClickListener = onHomeItemClickListener;
    }

    /**
     * Receives taps on the error row's text; while it is null, those taps do nothing.
     */
    public void setOnErrorItemClickListener(OnErrorItemClickListener mOnErrorItemClickListener) {
        this.mOnErrorItemClickListener = mOnErrorItemClickListener;
    }

    /**
     * Builds a holder for a code from getItemViewType and looks up its child views once, so
     * binding needs no findViewById. Inflating with a null parent drops the layout root's XML
     * layout params, so the placeholder branches set their own.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Code 0: a card with three image slots, for items whose cover string has at least three
        // entries.
        if (viewType == 0) {//三张图
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 mViewHolder1 = new ViewHolderType1(view);
            mViewHolder1.tv_type_1_info = (TextView) view.findViewById(R.id.tv_type_1_info);
            mViewHolder1.iv_type_1_1 = (ImageView) view.findViewById(R.id.iv_type_1_1);
            mViewHolder1.iv_type_1_2 = (ImageView) view.findViewById(R.id.iv_type_1_2);
            mViewHolder1.iv_type_1_3 = (ImageView) view.findViewById(R.id.iv_type_1_3);
            mViewHolder1.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            mViewHolder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
            mViewHolder1.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            // The author view is used as a tag label, is later filled with the tab name, and is
            // forced visible in each news layout.
            mViewHolder1.tv_tag.setVisibility(View.VISIBLE);
            return mViewHolder1;
        } else if (viewType == 1) {
            // Code 1: a card with one picture.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 mViewHolder2 = new ViewHolderType2(view);
            mViewHolder2.tv_type_2_info = (TextView) view.findViewById(R.id.tv_type_2_info);
            mViewHolder2.iv_type_2 = (ImageView) view.findViewById(R.id.iv_type_2);
            mViewHolder2.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            mViewHolder2.tv_time = (TextView) view.findViewById(R.id.tv_time);
            mViewHolder2.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            mViewHolder2.tv_tag.setVisibility(View.VISIBLE);
            return mViewHolder2;
        } else if (viewType == 2) {
            // Code 2: a text-only card. Its holder class is ViewHolderType5, although its views
            // carry the type_3 ids.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 mViewHolder5 = new ViewHolderType5(view);
            mViewHolder5.tv_type_3_info = (TextView) view.findViewById(R.id.tv_type_3_info);
            mViewHolder5.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            mViewHolder5.tv_time = (TextView) view.findViewById(R.id.tv_time);
            mViewHolder5.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            mViewHolder5.tv_tag.setVisibility(View.VISIBLE);
            return mViewHolder5;
        }  else if (viewType == -2) {  //error
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Placeholder rows get full width and a fixed 300dp height, converted to pixels for
            // the screen density, so their size does not depend on the inflated layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300.0F));
            view.setLayoutParams(layoutParams);
            ViewHolderType3 mViewHolder3 = new ViewHolderType3(view);
            mViewHolder3.tv_error = (TextView) view.findViewById(R.id.tv_error);
            return mViewHolder3;
        } else if (viewType == -1) { //empty
            // Code -1, the empty placeholder. This branch also looks up the icon view that binding
            // sets.
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300.0F));
            view.setLayoutParams(layoutParams);
            ViewHolderType4 mViewHolder4 = new ViewHolderType4(view);
            mViewHolder4.tv_message = (TextView) view.findViewById(R.id.tv_message);
            mViewHolder4.iv_message = (ImageView) view.findViewById(R.id.iv_message);
            return mViewHolder4;
        } else {
            // Fallback for codes that getItemViewType never returns; it inflates the empty layout
            // as well.
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300.0F));
            view.setLayoutParams(layoutParams);
            ViewHolderType4 mViewHolder4 = new ViewHolderType4(view);
            mViewHolder4.tv_message = (TextView) view.findViewById(R.id.tv_message);
            return mViewHolder4;
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type code. Text comes from mData at the
     * given position. Click handlers capture the adapter position read at bind time, so a row
     * reports that index until it is bound again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final int adapterPosition = viewHolder.getAdapterPosition();
        if (viewHolder instanceof ViewHolderType1) {
            ViewHolderType1 viewHolder1 = (ViewHolderType1) viewHolder;
            viewHolder1.tv_type_1_info.setText(mData.get(position).getTitle());
            viewHolder1.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));

            // Only the part of createTime before the first space is shown; for example "day time"
            // shows "day". The else branch runs only when the text is made of spaces alone,
            // because split then drops every empty piece and returns an empty array.
            String createTimes = String.valueOf(mData.get(position).getCreateTime());
            String[] array = createTimes.split(" ");
            if (array.length > 0) {
                viewHolder1.tv_time.setText(array[0]);
            } else {
                viewHolder1.tv_time.setText(String.valueOf(mData.get(position).getCreateTime()));
            }
            viewHolder1.tv_tag.setText(String.valueOf(mData.get(position).getTabName()));
            // The cover string holds comma-separated image entries.
            String coverImage = mData.get(position).getCoverPictures();
            String[] split = coverImage.split(",");
            // With two entries the third slot is set INVISIBLE, which keeps its space so the other
            // two stay in place. Otherwise the first three are loaded and any beyond three are
            // ignored. Visibility is set in both branches because a recycled holder keeps the
            // previous row's setting.
            if (split.length == 2) {
                GlideShowUtils.GlidePicture(glide,split[0],viewHolder1.iv_type_1_1,R.drawable.news_more_default,true);
                GlideShowUtils.GlidePicture(glide,split[1],viewHolder1.iv_type_1_2,R.drawable.news_more_default,true);
                viewHolder1.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                GlideShowUtils.GlidePicture(glide,split[0],viewHolder1.iv_type_1_1,R.drawable.news_more_default,true);
                GlideShowUtils.GlidePicture(glide,split[1],viewHolder1.iv_type_1_2,R.drawable.news_more_default,true);
                GlideShowUtils.GlidePicture(glide,split[2],viewHolder1.iv_type_1_3,R.drawable.news_more_default,true);
                viewHolder1.iv_type_1_3.setVisibility(View.VISIBLE);
            }
            viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType2) {
            ViewHolderType2 viewHolder2 = (ViewHolderType2) viewHolder;
            viewHolder2.tv_type_2_info.setText(mData.get(position).getTitle());
            viewHolder2.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));

            String createTimes = String.valueOf(mData.get(position).getCreateTime());
            String[] array = createTimes.split(" ");
            if (array.length > 0) {
                viewHolder2.tv_time.setText(array[0]);
            } else {
                viewHolder2.tv_time.setText(String.valueOf(mData.get(position).getCreateTime()));
            }
            viewHolder2.tv_tag.setText(String.valueOf(mData.get(position).getTabName()));
            String coverImage = mData.get(position).getCoverPictures();
            String[] split = coverImage.split(",");
            // Only the first cover entry is shown. It passes through TextUtil.isEmptyConvert
            // before loading, with the single-picture default drawable as placeholder.
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(split[0]),viewHolder2.iv_type_2,R.drawable.news_single_default,true);

            mData.get(position).getContentType();

            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType5) {
            // The text-only card loads no image; it binds only title, read count, date and tag.
            ViewHolderType5 viewHolder5 = (ViewHolderType5) viewHolder;
            viewHolder5.tv_type_3_info.setText(mData.get(position).getTitle());
            viewHolder5.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String createTimes = String.valueOf(mData.get(position).getCreateTime());
            String[] array = createTimes.split(" ");
            if (array.length > 0) {
                viewHolder5.tv_time.setText(array[0]);
            } else {
                viewHolder5.tv_time.setText(String.valueOf(mData.get(position).getCreateTime()));
            }
            viewHolder5.tv_tag.setText(String.valueOf(mData.get(position).getTabName()));

            viewHolder5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType3) {
            // The error row binds only a tap handler on its text, which forwards to the error
            // listener without a position.
            ViewHolderType3 viewHolder3 = (ViewHolderType3) viewHolder;

            viewHolder3.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType4) {
            ViewHolderType4 viewHolder4 = (ViewHolderType4) viewHolder;
            // The empty row always shows the same fixed message and icon.
            viewHolder4.tv_message.setText("暂无数据");
            viewHolder4.iv_message.setImageResource(R.drawable.icon_empty_study);
        }
    }

    /**
     * Either placeholder state yields one row; otherwise the count is the list size. For example,
     * isNetError true with 20 items still yields 1.
     */
    @Override
    public int getItemCount() {
        if (isEmpty) {
            return 1;
        } else if (isNetError) {
            return 1;
        } else {
            return mData.size();
        }
    }

    /**
     * A null cover string gives 2. Three or more comma-separated entries give 0, whatever
     * contentType says. With fewer entries, contentType decides: "img" and "video" give 1, while
     * "unImg" and any other value give 2. For example, "a,b" with "video" gives 1, so only "a" is
     * loaded.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return -1;
        } else if (isNetError) {
            return -2;
        } else {
            String coverImage = mData.get(position).getCoverPictures();
            if (coverImage == null) {
                return 2;
            }
            // An empty cover string splits to one empty entry, so it falls through to the
            // contentType check instead of returning 2 like null.
            String[] array = coverImage.split(",");
            if (array.length >= 3) {
                return 0;
            } else {
                String contentType = mData.get(position).getContentType();
                if ("img".equals(contentType)) {//有图
                    return 1;
                } else if ("unImg".equals(contentType)) {//无图
                    return 2;
                } else if ("video".equals(contentType)) {//视频（有图）
                    return 1;
                } else {
                    return 2;
                }
            }
        }
    }

    /**
     * Holder for code 0. Its fields are filled in onCreateViewHolder, not by the constructor, and
     * the same holds for every holder class below.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        TextView tv_type_1_info;
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;

        public ViewHolderType1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for code 1.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        TextView tv_type_2_info;
        ImageView iv_type_2;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;

        public ViewHolderType2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for code 2.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {
        TextView tv_type_3_info;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;

        public ViewHolderType5(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the -2 error row.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the -1 empty row.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        ImageView iv_message;
        TextView tv_message;

        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only sets the flag. The caller must notify the adapter afterwards for the row count and view
     * types to change.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Only sets the flag. Like setEmpty, it needs a notify call afterwards to take effect.
     */
    public void setNetError(boolean netError) {
        isNetError = netError;
    }

    /**
     * postion is the adapter position captured when the row was last bound.
     */
    public interface OnDetailItemClickListener {
        public void onItemClick(View v, int postion);
    }

    public interface OnErrorItemClickListener {
        public void onItemClick(View v);
    }

}
