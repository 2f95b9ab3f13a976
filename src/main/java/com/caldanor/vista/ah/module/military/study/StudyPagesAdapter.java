/*
 * Feeds a RecyclerView of study articles from a list of StudyBean, turning each bean's type code
 * into one of several row layouts and filling that row with title, date, read count, author and
 * cover images. getItemViewType reads the type from the bean, or returns -1 while the empty flag
 * is set. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder picks a
 * branch by holder class and loads images through the shared Glide RequestManager. Row taps go to
 * the detail listener with the bean at that position, and a tap on the error text of a type -2 row
 * goes to the error listener. While the empty flag is set, the adapter shows exactly one "no data"
 * row, whatever mData holds.
 */
package com.caldanor.vista.ah.module.military.study;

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
import com.caldanor.vista.ah.core.util.Utils;

import java.util.List;

/**
 * Each layout has its own holder class, so the adapter is typed on the base
 * RecyclerView.ViewHolder and onBindViewHolder tells the holders apart with instanceof checks.
 */
public class StudyPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; until then, taps on content rows do
     * nothing.
     */
    private OnDetailItemClickListener mOnDetailItemClickListener;
    /**
     * Stays null until setOnErrorItemClickListener is called; until then, taps on the error text
     * do nothing.
     */
    private OnErrorItemClickListener mOnErrorItemClickListener;
    /**
     * The list is stored as given, not copied, and is indexed directly by adapter position in
     * getItemViewType, onBindViewHolder and the click callbacks.
     */
    private List<StudyBean> mData;
    private Context mContext;
    /**
     * Shared Glide request manager that is passed to GlideShowUtils for every cover image this
     * adapter loads.
     */
    private RequestManager glide;

    public StudyPagesAdapter(Context context, List<StudyBean> newsItemBeanList, RequestManager glide) {
        mData = newsItemBeanList;
        mContext = context;
        this.glide = glide;
    }

    public void setOnItemClickListener(OnDetailItemClickListener onItemClickListener) {
        mOnDetailItemClickListener = onItemClickListener;
    }

    public void setOnErrorItemClickListener(OnErrorItemClickListener onItemClickListener) {
        mOnErrorItemClickListener = onItemClickListener;
    }


    /**
     * Maps the code from getItemViewType to a layout: 0 three pictures, 1 one picture, 2 no
     * picture, 3 big picture, 4 video, 5 big video, -2 network error, -1 empty. Any other value
     * also gets the empty layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied, so the row takes sizes from RecyclerView's default params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderThreePic holderThreePic = new ViewHolderThreePic(view);
            holderThreePic.tv_type_1_info = (TextView) view.findViewById(R.id.tv_type_1_info);
            holderThreePic.iv_type_1_1 = (ImageView) view.findViewById(R.id.iv_type_1_1);
            holderThreePic.iv_type_1_2 = (ImageView) view.findViewById(R.id.iv_type_1_2);
            holderThreePic.iv_type_1_3 = (ImageView) view.findViewById(R.id.iv_type_1_3);
            holderThreePic.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            holderThreePic.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holderThreePic.tv_author = (TextView) view.findViewById(R.id.tv_author);
            // Author text is forced visible in every content layout, whatever visibility the XML
            // sets.
            holderThreePic.tv_author.setVisibility(View.VISIBLE);
            return holderThreePic;
        } else if (viewType == 1) {
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderOnePic holderOnePic = new ViewHolderOnePic(view2);
            holderOnePic.tv_type_2_info = (TextView) view2.findViewById(R.id.tv_type_2_info);
            holderOnePic.iv_type_2 = (ImageView) view2.findViewById(R.id.iv_type_2);
            holderOnePic.tv_read_count = (TextView) view2.findViewById(R.id.tv_read_count);
            holderOnePic.tv_time = (TextView) view2.findViewById(R.id.tv_time);
            holderOnePic.tv_author = (TextView) view2.findViewById(R.id.tv_author);
            holderOnePic.tv_author.setVisibility(View.VISIBLE);
            return holderOnePic;
        } else if (viewType == 2) {
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderNoPic holderNoPic = new ViewHolderNoPic(view2);
            holderNoPic.tv_type_3_info = (TextView) view2.findViewById(R.id.tv_type_3_info);
            holderNoPic.tv_read_count = (TextView) view2.findViewById(R.id.tv_read_count);
            holderNoPic.tv_time = (TextView) view2.findViewById(R.id.tv_time);
            holderNoPic.tv_author = (TextView) view2.findViewById(R.id.tv_author);
            holderNoPic.tv_author.setVisibility(View.VISIBLE);
            return holderNoPic;
        } else if (viewType == 3) {
            // The holder constructor looks up its own views, so only the author view is fetched
            // and shown here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study_item_bigpic, null);
            ViewHolderOnePicBig view3 = new ViewHolderOnePicBig(view);
            view3.tv_author = (TextView) view.findViewById(R.id.tv_author);
            view3.tv_author.setVisibility(View.VISIBLE);
            return view3;
        } else if (viewType == 4) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study_item_video_one, null);
            ViewHolderOneVideo view3 = new ViewHolderOneVideo(view);
            // The ViewHolderOneVideo constructor does not look up tv_author, so this assignment is
            // the only one; without it, binding the author would fail.
            view3.tv_author = (TextView) view.findViewById(R.id.tv_author);
            view3.tv_author.setVisibility(View.VISIBLE);
            return view3;
        } else if (viewType == 5) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study_item_video_big, null);
            ViewHolderOneVideoBig view3 = new ViewHolderOneVideoBig(view);
            // Same as for the small video row: the ViewHolderOneVideoBig constructor leaves
            // tv_author unset, so it is filled in here.
            view3.tv_author = (TextView) view.findViewById(R.id.tv_author);
            view3.tv_author.setVisibility(View.VISIBLE);
            return view3;
        } else if (viewType == -2) {

            View view2 = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Error and empty rows get an explicit full-width, 300dp-high size, because the view
            // was inflated without a parent and has no params of its own.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300));
            view2.setLayoutParams(layoutParams);

            ViewHolderErrorNet holderErrorNet = new ViewHolderErrorNet(view2);
            holderErrorNet.tv_error = (TextView) view2.findViewById(R.id.tv_error);

            return holderErrorNet;

        } else if (viewType == -1) {
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300));
            view2.setLayoutParams(layoutParams);
            ViewHolderNoData holderNoPic = new ViewHolderNoData(view2);
            holderNoPic.tv_message = (TextView) view2.findViewById(R.id.tv_message);
            return holderNoPic;
        } else {
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300));
            view2.setLayoutParams(layoutParams);
            ViewHolderNoData holderNoPic = new ViewHolderNoData(view2);
            holderNoPic.tv_message = (TextView) view2.findViewById(R.id.tv_message);
            return holderNoPic;

        }
    }




    /**
     * Branches on the holder's class, not on the view type, and reads the bean at position from
     * mData each time a field is set.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.getAdapterPosition();
        // The empty row gets null so that mData is not read for it; in empty mode that row exists
        // even when mData has no element 0.
        String coverPicturePath = holder instanceof ViewHolderNoData ? null : mData.get(position).getCoverPictures();
        if (holder instanceof ViewHolderThreePic) {
            ViewHolderThreePic viewHolderThreePic = (ViewHolderThreePic) holder;
            viewHolderThreePic.tv_type_1_info.setText(mData.get(position).getTitle());
            viewHolderThreePic.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String time = String.valueOf(mData.get(position).getTime());
            // Keeps only the text before the first space, so a value such as "day hh:mm" shows as
            // "day". String.valueOf turns a null time into "null", which has no space and shows as
            // is. The else branch runs only when the string is all spaces, where split returns an
            // empty array.
            String[] times = time.split(" ");
            if (times.length > 0)
                viewHolderThreePic.tv_time.setText(times[0]);
            else
                viewHolderThreePic.tv_time.setText(String.valueOf(mData.get(position).getTime()));
            viewHolderThreePic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));

            viewHolderThreePic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));
            // Cover paths come as one comma-separated string. Only the second and third parts have
            // their spaces removed below; the first part is used as is.
            String[] picPaths = coverPicturePath.split(",");

            // With exactly two paths, the third slot is made INVISIBLE rather than GONE, so it
            // still takes its space and the two images keep their positions.
            if (picPaths.length == 2){
                GlideShowUtils.GlidePicture(glide,picPaths[0], viewHolderThreePic.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide,picPaths[1], viewHolderThreePic.iv_type_1_2, R.drawable.news_more_default, true);
                viewHolderThreePic.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                // For example, "a.jpg, b.jpg, c.jpg" splits into "a.jpg", " b.jpg" and " c.jpg",
                // and the removed spaces turn the last two into "b.jpg" and "c.jpg".
                String adrr2 = picPaths[1].replace(" ","");
                String adrr3 = picPaths[2].replace(" ","");
                GlideShowUtils.GlidePicture(glide,picPaths[0], viewHolderThreePic.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide,adrr2, viewHolderThreePic.iv_type_1_2, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide,adrr3, viewHolderThreePic.iv_type_1_3, R.drawable.news_more_default, true);
                // Holders are recycled, so a row that earlier showed two pictures would keep its
                // third slot hidden unless it is made visible again here.
                viewHolderThreePic.iv_type_1_3.setVisibility(View.VISIBLE);
            }
            // The listener captures the position from this bind call, and at tap time it passes
            // whatever bean mData then holds at that index.
            viewHolderThreePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, mData.get(position));
                    }
                }
            });
        } else if (holder instanceof ViewHolderOnePic) {
            ViewHolderOnePic viewHolderOnePic = (ViewHolderOnePic) holder;
            viewHolderOnePic.tv_type_2_info.setText(mData.get(position).getTitle());
            viewHolderOnePic.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String time = String.valueOf(mData.get(position).getTime());
            String[] times = time.split(" ");
            if (times.length > 0)
                viewHolderOnePic.tv_time.setText(times[0]);
            else
                viewHolderOnePic.tv_time.setText(String.valueOf(mData.get(position).getTime()));
            viewHolderOnePic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));
            String[] picPaths = coverPicturePath.split(",");
            // Only the first comma-separated path is shown; any further paths are ignored for this
            // layout.
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(picPaths[0]), viewHolderOnePic.iv_type_2, R.drawable.news_single_default, true);
            viewHolderOnePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, mData.get(position));
                    }
                }
            });
        } else if (holder instanceof ViewHolderNoPic) {
            ViewHolderNoPic holderNoPic = (ViewHolderNoPic) holder;
            holderNoPic.tv_type_3_info.setText(mData.get(position).getTitle());
            holderNoPic.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String time = String.valueOf(mData.get(position).getTime());
            String[] times = time.split(" ");
            if (times.length > 0)
                holderNoPic.tv_time.setText(times[0]);
            else
                holderNoPic.tv_time.setText(String.valueOf(mData.get(position).getTime()));
            holderNoPic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));
            // The text-only row loads no images, so coverPicturePath is not used in this branch.
            holderNoPic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, mData.get(position));
                    }
                }
            });
        } else if (holder instanceof ViewHolderOnePicBig) {
            ViewHolderOnePicBig viewHolderOnePic = (ViewHolderOnePicBig) holder;
            viewHolderOnePic.tv_title.setText(mData.get(position).getTitle());
            // String concatenation gives the same text as String.valueOf used in the other
            // branches.
            viewHolderOnePic.tv_read_count.setText(""+mData.get(position).getVisitation());
            String time = String.valueOf(mData.get(position).getTime());
            String[] times = time.split(" ");
            if (times.length > 0)
                viewHolderOnePic.tv_time.setText(times[0]);
            else
                viewHolderOnePic.tv_time.setText(String.valueOf(mData.get(position).getTime()));
            viewHolderOnePic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));
            String[] picPaths = coverPicturePath.split(",");
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(picPaths[0]), viewHolderOnePic.iv_pic, R.drawable.news_single_default, true);
            viewHolderOnePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, mData.get(position));
                    }
                }
            });
        } else if (holder instanceof ViewHolderOneVideo) {
            ViewHolderOneVideo viewHolderOnePic = (ViewHolderOneVideo) holder;
            viewHolderOnePic.tv_title.setText(mData.get(position).getTitle());
            String time = String.valueOf(mData.get(position).getTime());
            String[] times = time.split(" ");
            if (times.length > 0)
                viewHolderOnePic.tv_time.setText(times[0]);
            else
                viewHolderOnePic.tv_time.setText(String.valueOf(mData.get(position).getTime()));
            viewHolderOnePic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));

            viewHolderOnePic.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            // The video length comes from getDuration and is turned into text by Utils.getGapTime
            // before it is shown over the cover.
            viewHolderOnePic.tv_video_time.setText(Utils.getGapTime(mData.get(position).getDuration()));
            String[] picPaths = coverPicturePath.split(",");
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(picPaths[0]), viewHolderOnePic.iv_img, R.drawable.news_single_default, true);
            viewHolderOnePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, mData.get(position));
                    }
                }
            });
        } else if (holder instanceof ViewHolderOneVideoBig) {
            ViewHolderOneVideoBig viewHolderOnePic = (ViewHolderOneVideoBig) holder;
            viewHolderOnePic.tv_title.setText(mData.get(position).getTitle());
            String time = String.valueOf(mData.get(position).getTime());
            String[] times = time.split(" ");
            if (times.length > 0)
                viewHolderOnePic.tv_time.setText(times[0]);
            else
                viewHolderOnePic.tv_time.setText(String.valueOf(mData.get(position).getTime()));
            viewHolderOnePic.tv_author.setText(String.valueOf(mData.get(position).getAuthor()));
            viewHolderOnePic.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            viewHolderOnePic.tv_video_time.setText(Utils.getGapTime(mData.get(position).getDuration()));
            String[] picPaths = coverPicturePath.split(",");
            // The big video row shows the first cover path in iv_pic, with the same default
            // drawable as the single-picture rows.
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(picPaths[0]), viewHolderOnePic.iv_pic, R.drawable.news_single_default, true);
            viewHolderOnePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, mData.get(position));
                    }
                }
            });
        } else if (holder instanceof ViewHolderErrorNet) {
            ViewHolderErrorNet holderErrorNet = (ViewHolderErrorNet) holder;
            // Only the error text is clickable, not the whole row, and the callback gets no bean
            // because the row has no article.
            holderErrorNet.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });


        } else if (holder instanceof ViewHolderNoData) {
            ViewHolderNoData holderNoData = (ViewHolderNoData) holder;
            // A fixed Chinese "no data" message is set on every bind; no field from mData is used.
            holderNoData.tv_message.setText("暂无数据");


        }

    }

    /**
     * In empty mode the list is reported as exactly one row, so RecyclerView still draws the empty
     * message even when mData is empty.
     */
    @Override
    public int getItemCount() {
        if (isEmpty) {
            return 1;
        } else {
            return mData.size();
        }
    }

    /**
     * The empty flag is checked first, so no bean is read in empty mode and position 0 always maps
     * to the -1 layout. Otherwise the bean's own type code picks the layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return -1;
        }
        return mData.get(position).getType();
    }

    /**
     * Shared by getItemCount and getItemViewType; it is false by default, so the adapter starts in
     * list mode.
     */
    private boolean isEmpty = false;

    /**
     * Only changes the flag. RecyclerView sees the new count and types only when it queries the
     * adapter again.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }


    /**
     * Holder for the network-error row; tv_error is filled in by onCreateViewHolder, not by this
     * constructor.
     */
    public static class ViewHolderErrorNet extends RecyclerView.ViewHolder {
        TextView tv_error;


        public ViewHolderErrorNet(View itemView) {
            super(itemView);


        }
    }


    /**
     * Holder for the empty-message row, used both for type -1 and for any unknown type code.
     */
    public static class ViewHolderNoData extends RecyclerView.ViewHolder {
        TextView tv_message;

        public ViewHolderNoData(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the three-picture layout; all its views are looked up by onCreateViewHolder, not
     * by this constructor.
     */
    public static class ViewHolderThreePic extends RecyclerView.ViewHolder {
        TextView tv_type_1_info;
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_author;

        public ViewHolderThreePic(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the single-picture layout; its views are looked up by onCreateViewHolder.
     */
    public static class ViewHolderOnePic extends RecyclerView.ViewHolder {
        TextView tv_type_2_info;
        ImageView iv_type_2;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_author;

        public ViewHolderOnePic(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the text-only layout, with title, read count, date and author fields that
     * onCreateViewHolder fills in.
     */
    public static class ViewHolderNoPic extends RecyclerView.ViewHolder {
        TextView tv_type_3_info;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_author;

        public ViewHolderNoPic(View itemView) {
            super(itemView);
        }
    }

    /**
     * Unlike the first three content holders, this one looks up all of its views in its own
     * constructor.
     */
    public static class ViewHolderOnePicBig extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_time;
        TextView tv_read_count;
        TextView tv_author;

        public ViewHolderOnePicBig(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * The constructor looks up every view except tv_author, which onCreateViewHolder assigns
     * afterwards.
     */
    public static class ViewHolderOneVideoBig extends RecyclerView.ViewHolder {
        TextView tv_video_time;
        TextView tv_title;
        TextView tv_time;
        TextView tv_author;
        TextView tv_read_count;
        ImageView iv_pic;

        public ViewHolderOneVideoBig(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
        }
    }

    /**
     * Holder for the small video layout; tv_author is again left to onCreateViewHolder, and the
     * cover image is iv_img rather than iv_pic.
     */
    public static class ViewHolderOneVideo extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_img;
        TextView tv_time;
        TextView tv_author;
        TextView tv_read_count;
        TextView tv_video_time;

        public ViewHolderOneVideo(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
        }
    }

    /**
     * Called for a tap on any content row, with the row's view and the StudyBean read from mData
     * at tap time.
     */
    public interface OnDetailItemClickListener {
        void onItemClick(View view, StudyBean data);
    }


    /**
     * Called only for a tap on the error text of a network-error row, with the tapped view.
     */
    public interface OnErrorItemClickListener {
        void onItemClick(View view);

    }


}
