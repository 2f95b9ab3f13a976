/*
 * Renders a news list in a RecyclerView with three article layouts plus one-row empty and
 * network-error placeholders. The owner sets the isEmpty and isNetError flags, and getItemCount
 * and getItemViewType read them first, so either flag collapses the list to a single placeholder
 * row. Otherwise getItemViewType picks a layout from each item's cover-picture count and content
 * type. onCreateViewHolder inflates that layout into a matching holder, and onBindViewHolder fills
 * it from mData and wires taps to the two optional listeners.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.caldanor.vista.ah.module.main.main.home.NewsInformationBean;

import java.util.List;

public class EntrepreneurialNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and read on every count, type and bind call, so the owner's changes show
     * once it notifies the adapter.
     */
    private List<NewsInformationBean.DataBean.ListBean> mData;
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;
    /**
     * Passed to GlideShowUtils for every cover image loaded during binding.
     */
    private RequestManager glide;
    /**
     * Takes precedence over isNetError: when true the list shows exactly one empty-state row,
     * whatever mData holds.
     */
    private boolean isEmpty = false;

    public EntrepreneurialNewsAdapter(Context context, List<NewsInformationBean.DataBean.ListBean> data, RequestManager glide) {
        this.mData = data;
        this.mContext = context;
        this.glide = glide;
    }

    /**
     * Listener for taps on article rows; while it is null, taps are ignored.
     */
    public void setOnItemClickListener(OnDetailItemClickListener lestener) {
        this.mOnDetailItemClickListener = lestener;
    }

    /**
     * Listener for taps on the error text of the network-error row; no position is passed because
     * that row stands for no item.
     */
    public void setOnErrorItemClickListener(OnErrorItemClickListener listener) {
        this.mOnErrorItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 viewHolday = new ViewHolderType1(view);
            viewHolday.tv_type_1_info = view.findViewById(R.id.tv_type_1_info);
            viewHolday.iv_type_1_1 = view.findViewById(R.id.iv_type_1_1);
            viewHolday.iv_type_1_2 = view.findViewById(R.id.iv_type_1_2);
            viewHolday.iv_type_1_3 = view.findViewById(R.id.iv_type_1_3);
            viewHolday.tv_read_count = view.findViewById(R.id.tv_read_count);
            viewHolday.tv_time = view.findViewById(R.id.tv_time);
            // The source label lives in the view with id tv_author and is made visible once per
            // holder, not on every bind.
            viewHolday.tv_tag = view.findViewById(R.id.tv_author);
            viewHolday.tv_tag.setVisibility(View.VISIBLE);
            return viewHolday;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 viewHolday = new ViewHolderType2(view);
            viewHolday.tv_type_2_info = view.findViewById(R.id.tv_type_2_info);
            viewHolday.iv_type_2 = view.findViewById(R.id.iv_type_2);
            viewHolday.tv_read_count = view.findViewById(R.id.tv_read_count);
            viewHolday.tv_time = view.findViewById(R.id.tv_time);
            viewHolday.tv_tag = view.findViewById(R.id.tv_author);
            viewHolday.tv_tag.setVisibility(View.VISIBLE);
            return viewHolday;
        } else if (viewType == 2) {
            // Type 2 uses ViewHolderType5, the text-only row.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 viewHolday = new ViewHolderType5(view);
            viewHolday.tv_type_3_info = view.findViewById(R.id.tv_type_3_info);
            viewHolday.tv_read_count = view.findViewById(R.id.tv_read_count);
            viewHolday.tv_time = view.findViewById(R.id.tv_time);
            viewHolday.tv_tag = view.findViewById(R.id.tv_author);
            viewHolday.tv_tag.setVisibility(View.VISIBLE);
            return viewHolday;
        } else if (viewType == -2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Inflating with a null parent leaves the root without its own layout size, so the
            // placeholder gets explicit params: full width and a height from ScreenUtils.dip2px
            // with 300.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300));
            view.setLayoutParams(params);
            ViewHolderType3 viewHolday = new ViewHolderType3(view);
            viewHolday.tv_error = view.findViewById(R.id.tv_error);
            return viewHolday;
        } else if (viewType == -1) {
            // Type -1 is the empty state; its icon view is looked up here so binding can set it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300));
            view.setLayoutParams(params);
            ViewHolderType4 viewHolday = new ViewHolderType4(view);
            viewHolday.tv_message = view.findViewById(R.id.tv_message);
            viewHolday.iv_message = view.findViewById(R.id.iv_message);
            return viewHolday;
        } else {
            // getItemViewType here returns only -2 to 2, so this branch is reached only by other
            // type values; it reuses the empty layout but does not look up the icon view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300));
            view.setLayoutParams(params);
            ViewHolderType4 viewHolday = new ViewHolderType4(view);
            viewHolday.tv_message = view.findViewById(R.id.tv_message);
            return viewHolday;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured once at bind time, and the click listeners report this value; a
        // row that moves without being rebound keeps reporting its old position.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof ViewHolderType1) {
            ViewHolderType1 viewHolderType1 = (ViewHolderType1) holder;
            viewHolderType1.tv_type_1_info.setText(mData.get(position).getTitle());
            viewHolderType1.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            // Only the text before the first space of the publish time is shown, e.g. "A B" shows
            // "A"; a value made only of spaces splits to an empty array and falls back to the
            // whole text.
            String str = String.valueOf(mData.get(position).getPublishTime());
            String[] arr = str.split(" ");
            if (arr.length > 0) {
                viewHolderType1.tv_time.setText(arr[0]);
            } else {
                viewHolderType1.tv_time.setText(String.valueOf(mData.get(position).getPublishTime()));
            }

            viewHolderType1.tv_tag.setText(String.valueOf(mData.get(position).getSource()));

            // Cover pictures are a comma-separated URL list; type 0 is chosen only when it splits
            // into three or more parts, e.g. "u1,u2,u3".
            String img_data = mData.get(position).getCoverPictures();
            String[] imgs = img_data.split(",");

            // With exactly two URLs the third slot is hidden but keeps its space; otherwise the
            // first three URLs fill all slots and any further ones are ignored. Visibility is set
            // in both branches because the holder may be recycled from a row in the other state.
            if (imgs.length == 2) {

                GlideShowUtils.GlidePicture(glide, imgs[0], viewHolderType1.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, imgs[1], viewHolderType1.iv_type_1_2, R.drawable.news_more_default, true);
                viewHolderType1.iv_type_1_3.setVisibility(View.INVISIBLE);

            } else {
                GlideShowUtils.GlidePicture(glide, imgs[0], viewHolderType1.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, imgs[1], viewHolderType1.iv_type_1_2, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, imgs[2], viewHolderType1.iv_type_1_3, R.drawable.news_more_default, true);
                viewHolderType1.iv_type_1_3.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind so it carries this row's captured position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }

                }
            });
        } else if (holder instanceof ViewHolderType2) {
            ViewHolderType2 viewHolderType2 = (ViewHolderType2) holder;
            viewHolderType2.tv_type_2_info.setText(mData.get(position).getTitle());
            viewHolderType2.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String str = String.valueOf(mData.get(position).getPublishTime());
            String[] arr = str.split(" ");
            if (arr.length > 0) {
                viewHolderType2.tv_time.setText(arr[0]);
            } else {
                viewHolderType2.tv_time.setText(String.valueOf(mData.get(position).getPublishTime()));
            }

            viewHolderType2.tv_tag.setText(String.valueOf(mData.get(position).getSource()));

            // Only the first cover URL is shown, passed through TextUtil.isEmptyConvert and loaded
            // with the single-picture placeholder.
            String img_url = mData.get(position).getCoverPictures();
            String[] imgs = img_url.split(",");
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(imgs[0]), viewHolderType2.iv_type_2, R.drawable.news_single_default, true);

            String contentType = mData.get(position).getContentType();


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType5) {
            // Text-only row: the same title, read count, date and source binding as the picture
            // rows, with no image.
            ViewHolderType5 viewHolderType3 = (ViewHolderType5) holder;
            viewHolderType3.tv_type_3_info.setText(mData.get(position).getTitle());
            viewHolderType3.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String str = String.valueOf(mData.get(position).getPublishTime());
            String[] arr = str.split(" ");
            if (arr.length > 0) {
                viewHolderType3.tv_time.setText(arr[0]);
            } else {
                viewHolderType3.tv_time.setText(String.valueOf(mData.get(position).getPublishTime()));
            }

            viewHolderType3.tv_tag.setText(String.valueOf(mData.get(position).getSource()));


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }

                }
            });
        } else if (holder instanceof ViewHolderType3) {
            // Network-error row: only the error text is clickable, and it forwards to the error
            // listener if one is set.
            ViewHolderType3 viewHolderErrorNet = (ViewHolderType3) holder;
            viewHolderErrorNet.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType4) {
            // The empty row shows the same fixed message and icon every time and never reads
            // mData.
            ViewHolderType4 viewHolderEmpty = (ViewHolderType4) holder;
            viewHolderEmpty.tv_message.setText("暂无数据");

            ((ViewHolderType4) holder).iv_message.setImageResource(R.drawable.icon_empty_study);

        }
    }

    /**
     * When true, shows a single network-error row, unless isEmpty is also true.
     */
    private boolean isNetError = false;

    @Override
    public int getItemCount() {
        // Each flag replaces the list with exactly one row, so binding never indexes mData while a
        // flag is set.
        if (isEmpty) {
            return 1;
        }
        if (isNetError) {
            return 1;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Flags are checked in the same order as in getItemCount, so the count and the type agree
        // on which placeholder row is shown.
        if (isEmpty) {
            return -1;
        }

        if (isNetError) {
            return -2;
        }

        // Three or more comma-separated covers give type 0. Otherwise contentType "img" or "video"
        // gives the one-picture type 1, and "unImg", any other value or a null cover list give the
        // text-only type 2. For example, "u1,u2" with "video" gives 1, and "u1,u2" with a null
        // contentType gives 2.
        String img_url = mData.get(position).getCoverPictures();
        if (img_url != null) {
            String[] imgs = img_url.split(",");
            if (imgs.length >= 3) {
                return 0;
            }
            String contentType = mData.get(position).getContentType();

            if ("img".equals(contentType)) {
                return 1;
            } else if ("unImg".equals(contentType)) {
                return 2;
            } else if ("video".equals(contentType)) {
                return 1;
            }

            return 2;
        } else {
            return 2;
        }

    }

    /**
     * Holder for type 0: title, three image slots, read count, date and source.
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
     * Holder for type 1: title, one image, read count, date and source.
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
     * Holder for type 2, the text-only row.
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
     * Holder for type -2, the network-error row.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type -1 and for the fallback type; iv_message is looked up only for type -1.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        TextView tv_message;
        ImageView iv_message;


        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only stores the flag and does not notify the RecyclerView; the row count changes once the
     * owner calls a notify method.
     */
    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Like setEmpty, takes effect on the next notify, and has no visible effect while isEmpty is
     * true.
     */
    public void setNetError(boolean isNetError) {
        this.isNetError = isNetError;
    }


    /**
     * Receives the tapped row view and the position captured when that row was bound.
     */
    public interface OnDetailItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives only the tapped error view, since the error row maps to no data item.
     */
    public interface OnErrorItemClickListener {
        void onItemClick(View view);
    }

}
