/*
 * Feeds a RecyclerView with news rows for a home screen, or with a single placeholder row when the
 * empty flag is set. getItemViewType picks a type code from the position alone. onCreateViewHolder
 * turns that code into an inflated layout and a matching holder, looking up its child views once.
 * onBindViewHolder tells holders apart by class to load fixed pictures and text and to attach
 * click handlers. The two listener fields and the empty flag are state shared across calls, set by
 * callers through the setters, and the list given to the constructor contributes only its size.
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

import java.util.List;

/**
 * Type codes passed from getItemViewType to onCreateViewHolder: 0 and 1 are three-picture rows, 2
 * a one-picture row, 3 and 4 text-only rows, -1 the empty placeholder and -2 the error
 * placeholder; any other code also yields the empty placeholder.
 */
public class MainPolicyNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only size() is read, in getItemCount, so this must be non-null whenever the empty flag is
     * off, or that call throws a NullPointerException.
     */
    private List<String> mData;
    private Context mContext;
    /**
     * Glide request manager handed to every image load in onBindViewHolder.
     */
    private RequestManager glide;


    /**
     * Read when a click happens, not when a row is bound, so setting or replacing it after rows
     * are bound still takes effect; while null, taps on news rows do nothing.
     */
    private MainPolicyNewsAdapter.OnDetailItemClickListener mOnDetailItemClickListener;
    /**
     * Called only from the error row's tv_error view; while null, that tap does nothing.
     */
    private MainPolicyNewsAdapter.OnErrorItemClickListener mOnErrorItemClickListener;//点击重试的监听器


    /**
     * When true the adapter reports exactly one row, of type -1, whatever mData holds.
     */
    private boolean isEmpty = false;


    public MainPolicyNewsAdapter(Context context, List<String> data, RequestManager glide) {
        this.mData = data;
        this.mContext = context;
        this.glide = glide;
    }

    public void setOnItemClickListener(MainPolicyNewsAdapter.OnDetailItemClickListener onDetailItemClickListener) {
        this.mOnDetailItemClickListener = onDetailItemClickListener;
    }

    public void setOnErrorItemClickListener(MainPolicyNewsAdapter.OnErrorItemClickListener onErrorItemClickListener) {
        this.mOnErrorItemClickListener = onErrorItemClickListener;
    }

    public interface OnDetailItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnErrorItemClickListener {
        void onItemClick(View v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 0) {
            // Inflating with a null root drops the layout_ attributes on each layout's root
            // element; the placeholder branches below supply explicit layout parameters instead.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 viewHolderType1 = new ViewHolderType1(view);

            // Child views are looked up once here and kept in the holder, so binding does not
            // repeat findViewById.
            viewHolderType1.tv_type_1_info = view.findViewById(R.id.tv_type_1_info);
            viewHolderType1.iv_type_1_1 = view.findViewById(R.id.iv_type_1_1);
            viewHolderType1.iv_type_1_2 = view.findViewById(R.id.iv_type_1_2);
            viewHolderType1.iv_type_1_3 = view.findViewById(R.id.iv_type_1_3);
            viewHolderType1.tv_read_count = view.findViewById(R.id.tv_read_count);
            return viewHolderType1;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 viewHolderType2 = new ViewHolderType2(view);
            viewHolderType2.tv_type_2_info = view.findViewById(R.id.tv_type_2_info);
            viewHolderType2.iv_type_2 = view.findViewById(R.id.iv_type_2);
            viewHolderType2.tv_read_count = view.findViewById(R.id.tv_read_count);


            return viewHolderType2;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 viewHolderType5 = new ViewHolderType5(view);
            viewHolderType5.tv_type_3_info = view.findViewById(R.id.tv_type_3_info);
            viewHolderType5.tv_read_count = view.findViewById(R.id.tv_read_count);
            return viewHolderType5;
        } else if (viewType == -2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Gives the placeholder full width and a fixed height taken from
            // ScreenUtils.dip2px(mContext, 300.0F); the empty branches below do the same.
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300.0F)));
            ViewHolderType3 viewHolderType3 = new ViewHolderType3(view);
            viewHolderType3.tv_error = view.findViewById(R.id.tv_error);
            return viewHolderType3;
        } else if (viewType == -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300.0F)));
            ViewHolderType4 viewHolderType4 = new ViewHolderType4(view);
            viewHolderType4.tv_message = view.findViewById(R.id.tv_message);
            return viewHolderType4;
        } else if (viewType == 1) {
            // Type 1 reuses the three-picture layout but gets its own holder class, so
            // onBindViewHolder binds it with different pictures and a headline.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType6 viewHolderType6 = new ViewHolderType6(view);
            viewHolderType6.tv_type_1_info = view.findViewById(R.id.tv_type_1_info);
            viewHolderType6.iv_type_1_1 = view.findViewById(R.id.iv_type_1_1);
            viewHolderType6.iv_type_1_2 = view.findViewById(R.id.iv_type_1_2);
            viewHolderType6.iv_type_1_3 = view.findViewById(R.id.iv_type_1_3);
            viewHolderType6.tv_read_count = view.findViewById(R.id.tv_read_count);
            return viewHolderType6;
        } else if (viewType == 4) {
            // Type 4 likewise shares the text-only layout with type 3 and differs only in how it
            // is bound.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType7 viewHolderType7 = new ViewHolderType7(view);
            viewHolderType7.tv_type_3_info = view.findViewById(R.id.tv_type_3_info);
            viewHolderType7.tv_read_count = view.findViewById(R.id.tv_read_count);
            return viewHolderType7;
        }else{
            // Fallback for any code not matched above: the same empty placeholder as -1, so every
            // code yields a holder.
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300.0F)));
            ViewHolderType4 viewHolderType4 = new ViewHolderType4(view);
            viewHolderType4.tv_message = view.findViewById(R.id.tv_message);
            return viewHolderType4;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


        // The click handlers below report this value, read from the holder at bind time, rather
        // than the position argument; each handler captures it, so a click reports the position
        // the row had when last bound.
        final int adapterPosition = viewHolder.getAdapterPosition();
        // Branches are chosen by holder class; no holder class extends another, so at most one
        // branch runs for a given holder.
        if (viewHolder instanceof ViewHolderType1) {
            ViewHolderType1 viewHolder1 = (ViewHolderType1) viewHolder;
            // Each picture slot gets a fixed image address through GlideShowUtils.GlidePicture
            // with the shared request manager; the row's entry in mData is not used.
            GlideShowUtils.GlidePicture(glide, "http://pic.vjshi.com/2017-07-28/7ef8c267820070f8753f8a9d201c7402/00004.jpg?x-oss-process=style/watermark", ((ViewHolderType1) viewHolder).iv_type_1_1);
            GlideShowUtils.GlidePicture(glide, "http://img2.cache.oeeee.com/src/201311/26/529442c9e2761.jpg", ((ViewHolderType1) viewHolder).iv_type_1_2);
            GlideShowUtils.GlidePicture(glide, "http://5b0988e595225.cdn.sohucs.com/images/20171222/a189e81979294892b5689b9483ebcfc2.jpeg", ((ViewHolderType1) viewHolder).iv_type_1_3);

            // setOnClickListener replaces any handler left on a recycled item view, so a row never
            // reports an older position.
            viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType6) {
            ViewHolderType6 viewHolder6 = (ViewHolderType6) viewHolder;
            GlideShowUtils.GlidePicture(glide, "http://images2.mca.gov.cn/sy/pic/201805/1526283082114.jpg", ((ViewHolderType6) viewHolder).iv_type_1_1);
            GlideShowUtils.GlidePicture(glide, "http://images2.mca.gov.cn/sy/pic/201805/1526283082192.jpg", ((ViewHolderType6) viewHolder).iv_type_1_2);
            GlideShowUtils.GlidePicture(glide, "http://images2.mca.gov.cn/sy/pic/201805/1526283082250.jpg", ((ViewHolderType6) viewHolder).iv_type_1_3);
            // Sets a fixed headline on every bind; the type 0 branch above sets no text.
            viewHolder6.tv_type_1_info.setText("“时代风帆”海防海权系列宣传教育活动");
            viewHolder6.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });

        } else if (viewHolder instanceof ViewHolderType2) {
            ViewHolderType2 viewHolder2 = (ViewHolderType2) viewHolder;
            GlideShowUtils.GlidePicture(glide, "http://pic.vjshi.com/2016-07-21/95bd2e33dd862a6c789d0a028039ad1a/00003.jpg?x-oss-process=style/watermark", ((ViewHolderType2) viewHolder).iv_type_2);
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType5) {
            // Type 3 rows get only a click handler, so their text views keep what the layout
            // defines.
            ViewHolderType5 viewHolder5 = (ViewHolderType5) viewHolder;
            viewHolder5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType3) {
            ViewHolderType3 viewHolder3 = (ViewHolderType3) viewHolder;
            // The retry handler is attached to tv_error only, so taps elsewhere in the error row
            // are not forwarded.
            viewHolder3.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderType7) {
            ViewHolderType7 viewHolderType7 = (ViewHolderType7) viewHolder;
            // Fixed headline for every type 4 row.
            viewHolderType7.tv_type_3_info.setText("《关于进一步加强由政府安排工作退役士兵就业安置工作的意见》解读");
            viewHolderType7.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });

        } else if (viewHolder instanceof ViewHolderType4) {
            ViewHolderType4 viewHolder4 = (ViewHolderType4) viewHolder;
            // The empty row gets a fixed message and no click handler.
            viewHolder4.tv_message.setText("暂无数据");
        }
    }

    @Override
    public int getItemCount() {
        // With the flag set the count is 1 even if mData holds items, so position 0 is the only
        // position and getItemViewType returns -1 for it.
        if(isEmpty){
            return 1;
        }
        return mData.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Unless the empty flag is set, the view type depends only on the position, cycling through
        // five layouts. For example,
        // position 7 gives 7 % 5 = 2 (one picture) and position 10 gives 0 (three pictures). The
        // item data is not consulted.
        if (isEmpty) {
            return -1;
        }
        if (position % 5 == 0) {
            return 0;
        } else if (position % 5 == 1) {
            return 1;
        } else if (position % 5 == 2) {
            return 2;
        } else if (position % 5 == 3) {
            return 3;
        } else {
            return 4;
        }

    }


    /**
     * Holder fields are package-private and left null by the constructor; onCreateViewHolder fills
     * them right after construction.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder { //首页三张图片Adapter
        ImageView iv_type_1_1, iv_type_1_2, iv_type_1_3;
        TextView tv_type_1_info, tv_read_count;

        public ViewHolderType1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same fields and layout as ViewHolderType1; being a distinct class sends type 1 rows to their
     * own bind branch.
     */
    public static class ViewHolderType6 extends RecyclerView.ViewHolder { //首页三张图片Adapter
        ImageView iv_type_1_1, iv_type_1_2, iv_type_1_3;
        TextView tv_type_1_info, tv_read_count;

        public ViewHolderType6(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for type 4 rows; onCreateViewHolder assigns tv_type_3_info and tv_read_count.
     */
    public static class ViewHolderType7 extends RecyclerView.ViewHolder {
        TextView tv_type_3_info, tv_read_count, tv_writer;

        public ViewHolderType7(View itemView) {
            super(itemView);
        }

    }

    public static class ViewHolderType2 extends RecyclerView.ViewHolder { //首页一张图片Adapter
        ImageView iv_type_2;
        TextView tv_type_2_info, tv_read_count;

        public ViewHolderType2(View itemView) {
            super(itemView);
        }

    }

    /**
     * Used for type 3 rows, with the same views assigned as in ViewHolderType7.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {

        TextView tv_type_3_info, tv_read_count, tv_writer;

        public ViewHolderType5(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for type -2, built from the error page layout.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {//  加载错误

        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for type -1 and for any type code onCreateViewHolder does not recognise.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {// 暂无数据

        TextView tv_message;

        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * 是否显示暂无数据
     */
    public void setEmpty(boolean isEmpty) {
        // Only stores the flag, which getItemCount and getItemViewType read, so the caller must
        // follow with a notify call such as notifyDataSetChanged before the RecyclerView shows the
        // change.
        this.isEmpty = isEmpty;
    }

}
