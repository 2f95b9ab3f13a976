/*
 * Binds a list of search-result news entries to a RecyclerView, choosing for each row between a
 * three-picture, a one-picture and a text-only layout, with empty and error placeholder rows as
 * well. getItemViewType picks the layout from the entry's comma-separated cover picture string and
 * its content type. onCreateViewHolder inflates the matching layout and fills the holder's view
 * fields, and onBindViewHolder copies the title, read count, time, source and audio state into
 * them. Row taps, audio-area taps and error-view taps are passed outward through three listener
 * interfaces, each checked for null before use. When the setEmpty flag is true, every row uses the
 * empty placeholder type.
 */
package com.caldanor.vista.ah.module.main.main.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.main.main.search.bean.SearchBean;

import java.util.List;

/**
 * Uses the base ViewHolder type so that one adapter can return five holder classes;
 * onBindViewHolder tells them apart with instanceof, so each new view type needs a branch in all
 * three of getItemViewType, onCreateViewHolder and onBindViewHolder.
 */
public class SearchNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list reference is stored as it is, not copied, so later changes to that list
     * show up here once the adapter is told to refresh; getItemCount and every bind read from it.
     */
    private List<SearchBean.DataBean.ListBean> mData;
    private Context mContext;
    /**
     * Glide request manager supplied by the caller and passed to every GlideShowUtils.GlidePicture
     * call, so image loads follow that manager's lifecycle.
     */
    private RequestManager glide;
    /**
     * Optional tap callbacks; both stay null until their setters are called, and the click
     * handlers then do nothing.
     */
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;
    /**
     * When true, getItemViewType returns -1 for every position without reading mData.
     */
    private boolean isEmpty = false;
    /**
     * Receives audio-area taps; it stays null when the three-argument constructor is used.
     */
    private OnAudioListener onAudioListener;

    /**
     * Leaves onAudioListener null, so taps on the audio area of a row are ignored.
     */
    public SearchNewsAdapter(Context context, List<SearchBean.DataBean.ListBean> data, RequestManager glide) {
        mData = data;
        mContext = context;
        this.glide = glide;
    }


    /**
     * Same as the three-argument constructor, but audio-area taps are forwarded to the given
     * listener with the row index.
     */
    public SearchNewsAdapter(Context context, List<SearchBean.DataBean.ListBean> data, RequestManager glide, OnAudioListener onAudioListener) {
        mData = data;
        mContext = context;
        this.glide = glide;
        this.onAudioListener = onAudioListener;
    }


    /**
     * Registers the callback for taps on the retry text of the error row; passing null turns it
     * off again.
     */
    public void setOnErrorItemClickListener(OnErrorItemClickListener onErrorItemClickListener) {
        mOnErrorItemClickListener = onErrorItemClickListener;
    }


    /**
     * Registers the callback for taps on a whole news row; it receives the clicked view and the
     * adapter position recorded at bind time.
     */
    public void setOnItemClickLitener(OnDetailItemClickListener onItemClickLitener) {
        mOnDetailItemClickListener = onItemClickLitener;
    }

    /**
     * Maps each view type from getItemViewType to a layout and a holder, resolving every child
     * view once here so that binding only sets values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the three-picture row; the author text is forced visible here for types 0 and
        // 2, while type 1 keeps the visibility its layout declares.
        if (viewType == 0) {
            // With a null parent the inflater drops the layout_* attributes of the root view, so
            // the row's size comes from the RecyclerView's default layout params instead.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 holder = new ViewHolderType1(inflate);
            holder.tv_type_1_info = (TextView) inflate.findViewById(R.id.tv_type_1_info);
            holder.iv_type_1_1 = (ImageView) inflate.findViewById(R.id.iv_type_1_1);
            holder.iv_type_1_2 = (ImageView) inflate.findViewById(R.id.iv_type_1_2);
            holder.iv_type_1_3 = (ImageView) inflate.findViewById(R.id.iv_type_1_3);
            holder.tv_read_count = (TextView) inflate.findViewById(R.id.tv_read_count);
            holder.tv_time = (TextView) inflate.findViewById(R.id.tv_time);
            holder.tv_author = (TextView) inflate.findViewById(R.id.tv_author);
            holder.tv_author.setVisibility(View.VISIBLE);
            holder.imageSuona = (ImageView) inflate.findViewById(R.id.image_suona);
            holder.txtAudio = (TextView) inflate.findViewById(R.id.txt_audio);
            holder.lin_suona = (LinearLayout) inflate.findViewById(R.id.lin_suona);
            return holder;
        } else if (viewType == 1) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 holder = new ViewHolderType2(inflate);
            holder.tv_type_2_info = (TextView) inflate.findViewById(R.id.tv_type_2_info);
            holder.iv_type_2 = (ImageView) inflate.findViewById(R.id.iv_type_2);
            holder.tv_read_count = (TextView) inflate.findViewById(R.id.tv_read_count);
            holder.tv_time = (TextView) inflate.findViewById(R.id.tv_time);
            holder.tv_author = (TextView) inflate.findViewById(R.id.tv_author);
            holder.imageSuona = (ImageView) inflate.findViewById(R.id.image_suona);
            holder.txtAudio = (TextView) inflate.findViewById(R.id.txt_audio);
            // The cast must match the view class in each layout: the one-picture layout uses a
            // RelativeLayout for the audio area, the others a LinearLayout, and a mismatch throws
            // ClassCastException.
            holder.lin_suona = (RelativeLayout) inflate.findViewById(R.id.lin_suona);
            return holder;
        } else if (viewType == 2) {
            // Type 2 is the text-only row, used when there is no usable cover picture or the
            // content type is not an image or video type.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 holder = new ViewHolderType5(inflate);
            holder.tv_type_3_info = (TextView) inflate.findViewById(R.id.tv_type_3_info);
            holder.tv_read_count = (TextView) inflate.findViewById(R.id.tv_read_count);
            holder.tv_time = (TextView) inflate.findViewById(R.id.tv_time);
            holder.tv_author = (TextView) inflate.findViewById(R.id.tv_author);
            holder.tv_author.setVisibility(View.VISIBLE);
            holder.imageSuona = (ImageView) inflate.findViewById(R.id.image_suona);
            holder.txtAudio = (TextView) inflate.findViewById(R.id.txt_audio);
            holder.lin_suona = (LinearLayout) inflate.findViewById(R.id.lin_suona);
            return holder;
        } else if (viewType == -2) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Because the view was inflated without a parent, its size is set here explicitly:
            // full width and 300dp high, converted to pixels for the screen density.
            inflate.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType3 viewHolderType3 = new ViewHolderType3(inflate);
            viewHolderType3.tv_error = (TextView) inflate.findViewById(R.id.tv_error);
            return viewHolderType3;
        } else if (viewType == -1) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            inflate.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType4 viewHolderType4 = new ViewHolderType4(inflate);
            viewHolderType4.tv_message = (TextView) inflate.findViewById(R.id.tv_message);
            return viewHolderType4;
        } else {
            // Any other type falls back to the one-picture layout, but only the title, picture,
            // read count and time fields of the holder are filled.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 holder = new ViewHolderType2(inflate);
            holder.tv_type_2_info = (TextView) inflate.findViewById(R.id.tv_type_2_info);
            holder.iv_type_2 = (ImageView) inflate.findViewById(R.id.iv_type_2);
            holder.tv_read_count = (TextView) inflate.findViewById(R.id.tv_read_count);
            holder.tv_time = (TextView) inflate.findViewById(R.id.tv_time);
            return holder;
        }

    }

    /**
     * Fills a recycled holder for the given position. Every branch sets all of its texts,
     * visibilities and listeners again, because a holder keeps the values from the row it last
     * showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click listeners below report this index as captured at bind time; if rows move
        // without being rebound, the reported index is the old one.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof ViewHolderType1) {


            ((ViewHolderType1) holder).tv_type_1_info.setText(mData.get(position).getTitle());
            ((ViewHolderType1) holder).tv_read_count.setText(String.valueOf(Double.valueOf(mData.get(position).getVisitation()).intValue()));
            ((ViewHolderType1) holder).tv_time.setText(Utils.getTime(TextUtil.isEmptyConvert(mData.get(position).getPublishTime())));

            // The cover string is split on commas; for a three-picture row it holds at least three
            // URLs, because getItemViewType only returns 0 when the split length is 3 or more.
            String url = mData.get(position).getCoverPictures();
            String[] split = url.split(",");
            // The guard matters for strings made only of commas: ",,".split(",") drops the
            // trailing empty strings and returns an empty array.
            if (split.length > 0) {

                // each image's tag holds its loaded URL so unchanged pictures are not reloaded
                if (split.length == 2) {
                    // Each old value is read before any load starts, so that every image compares
                    // against the URL it showed on its previous bind.
                    String old1 = (String) ((ViewHolderType1) holder).iv_type_1_1.getTag();
                    String old2 = (String) ((ViewHolderType1) holder).iv_type_1_2.getTag();

                    if (!TextUtil.isEmptyConvert(split[0]).equals(old1)) {
                        ((ViewHolderType1) holder).iv_type_1_1.setTag(null);
                        // The tag is cleared before the load and set to the new URL after the
                        // request has been issued, so the stored tag always names the last
                        // requested picture.
                        GlideShowUtils.GlidePicture(glide, split[0], ((ViewHolderType1) holder).iv_type_1_1, R.drawable.news_more_default, true);
                        ((ViewHolderType1) holder).iv_type_1_1.setTag(TextUtil.isEmptyConvert(split[0]));
                    }
                    if (!TextUtil.isEmptyConvert(split[1]).equals(old2)) {
                        ((ViewHolderType1) holder).iv_type_1_2.setTag(null);
                        GlideShowUtils.GlidePicture(glide, split[1], ((ViewHolderType1) holder).iv_type_1_2, R.drawable.news_more_default, true);
                        ((ViewHolderType1) holder).iv_type_1_2.setTag(TextUtil.isEmptyConvert(split[1]));
                    }
                    ((ViewHolderType1) holder).iv_type_1_3.setVisibility(View.INVISIBLE);
                } else {
                    // With three or more URLs only the first three are used; for "a,b,c,d" the
                    // fourth entry is ignored.
                    String old1 = (String) ((ViewHolderType1) holder).iv_type_1_1.getTag();
                    String old2 = (String) ((ViewHolderType1) holder).iv_type_1_2.getTag();
                    String old3 = (String) ((ViewHolderType1) holder).iv_type_1_3.getTag();

                    if (!TextUtil.isEmptyConvert(split[0]).equals(old1)) {
                        ((ViewHolderType1) holder).iv_type_1_1.setTag(null);
                        GlideShowUtils.GlidePicture(glide, split[0], ((ViewHolderType1) holder).iv_type_1_1, R.drawable.news_more_default, true);
                        ((ViewHolderType1) holder).iv_type_1_1.setTag(TextUtil.isEmptyConvert(split[0]));
                    }
                    if (!TextUtil.isEmptyConvert(split[1]).equals(old2)) {
                        ((ViewHolderType1) holder).iv_type_1_2.setTag(null);
                        GlideShowUtils.GlidePicture(glide, split[1], ((ViewHolderType1) holder).iv_type_1_2, R.drawable.news_more_default, true);
                        ((ViewHolderType1) holder).iv_type_1_2.setTag(TextUtil.isEmptyConvert(split[1]));
                    }
                    // The third image is loaded only when its URL changed, and it is made visible
                    // again below because a recycled holder may have hidden it while showing a
                    // two-URL row.
                    if (!TextUtil.isEmptyConvert(split[2]).equals(old3)) {
                        ((ViewHolderType1) holder).iv_type_1_3.setTag(null);
                        GlideShowUtils.GlidePicture(glide, split[2], ((ViewHolderType1) holder).iv_type_1_3, R.drawable.news_more_default, true);
                        ((ViewHolderType1) holder).iv_type_1_3.setTag(TextUtil.isEmptyConvert(split[2]));
                    }
                    ((ViewHolderType1) holder).iv_type_1_3.setVisibility(View.VISIBLE);
                }
            }
            ((ViewHolderType1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Forwards row taps only when a detail listener has been registered.
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            ((ViewHolderType1) holder).tv_author.setText(mData.get(position).getSource());

            // Without a voice URI the audio icon and label become INVISIBLE rather than GONE, so
            // the row keeps its layout; the audio area still receives taps.
            if (TextUtil.isEmpty(mData.get(position).getVoiceUri())) {
                ((ViewHolderType1) holder).imageSuona.setVisibility(View.INVISIBLE);
                ((ViewHolderType1) holder).txtAudio.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolderType1) holder).imageSuona.setVisibility(View.VISIBLE);
                ((ViewHolderType1) holder).txtAudio.setVisibility(View.VISIBLE);
            }
            // A play status of 1 shows the pause icon and its label; any other value shows the
            // play icon and its label.
            if (mData.get(position).getStatusPlay() == 1) {
                ((ViewHolderType1) holder).imageSuona.setImageResource(R.drawable.audiopause);
                ((ViewHolderType1) holder).txtAudio.setText("暂停");
            } else {
                ((ViewHolderType1) holder).imageSuona.setImageResource(R.drawable.audioplay);
                ((ViewHolderType1) holder).txtAudio.setText("播报");
            }
            ((ViewHolderType1) holder).lin_suona.setOnClickListener(new View.OnClickListener() {
                // Passes the bound row index to the audio listener, which can change that entry's
                // play status and rebind the row.
                @Override
                public void onClick(View v) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });

        } else if (holder instanceof ViewHolderType2) {

            ((ViewHolderType2) holder).tv_type_2_info.setText(mData.get(position).getTitle());
            ((ViewHolderType2) holder).tv_read_count.setText(String.valueOf(Double.valueOf(mData.get(position).getVisitation()).intValue()));
            ((ViewHolderType2) holder).tv_time.setText(Utils.getTime(TextUtil.isEmptyConvert(mData.get(position).getPublishTime())));

            // A one-picture row shows only the first comma-separated entry of the cover string,
            // for example "a.jpg" from "a.jpg,b.jpg".
            String url = mData.get(position).getCoverPictures();
            String[] split = url.split(",");

            // The tag holds the URL last requested for this ImageView, so a rebind with the same
            // picture skips the Glide call.
            String oldUrl = (String) ((ViewHolderType2) holder).iv_type_2.getTag();

            if (!TextUtil.isEmptyConvert(split[0]).equals(oldUrl)) {
                ((ViewHolderType2) holder).iv_type_2.setTag(null);
                // A missing or failed picture shows the single-picture default drawable, while the
                // three-picture row uses a different default.
                GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(split[0]), ((ViewHolderType2) holder).iv_type_2, R.drawable.news_single_default, true);
                ((ViewHolderType2) holder).iv_type_2.setTag(TextUtil.isEmptyConvert(split[0]));
            }

            ((ViewHolderType2) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            ((ViewHolderType2) holder).tv_author.setText(mData.get(position).getSource());

            // Same audio visibility rule as the three-picture row.
            if (TextUtil.isEmpty(mData.get(position).getVoiceUri())) {
                ((ViewHolderType2) holder).imageSuona.setVisibility(View.INVISIBLE);
                ((ViewHolderType2) holder).txtAudio.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolderType2) holder).imageSuona.setVisibility(View.VISIBLE);
                ((ViewHolderType2) holder).txtAudio.setVisibility(View.VISIBLE);
            }
            // Same play-status rule as the three-picture row: a status of 1 shows the pause state.
            if (mData.get(position).getStatusPlay() == 1) {
                ((ViewHolderType2) holder).imageSuona.setImageResource(R.drawable.audiopause);
                ((ViewHolderType2) holder).txtAudio.setText("暂停");
            } else {
                ((ViewHolderType2) holder).imageSuona.setImageResource(R.drawable.audioplay);
                ((ViewHolderType2) holder).txtAudio.setText("播报");
            }
            ((ViewHolderType2) holder).lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType5) {

            ((ViewHolderType5) holder).tv_type_3_info.setText(mData.get(position).getTitle());
            ((ViewHolderType5) holder).tv_read_count.setText(String.valueOf(Double.valueOf(mData.get(position).getVisitation()).intValue()));
            ((ViewHolderType5) holder).tv_time.setText(Utils.getTime(TextUtil.isEmptyConvert(mData.get(position).getPublishTime())));

            ((ViewHolderType5) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Text-only rows report taps to the same detail listener, with the position
                // captured at bind time.
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            ((ViewHolderType5) holder).tv_author.setText(mData.get(position).getSource());

            // Hides the audio icon and label when the entry has no voice URI, keeping their space
            // in the layout.
            if (TextUtil.isEmpty(mData.get(position).getVoiceUri())) {
                ((ViewHolderType5) holder).imageSuona.setVisibility(View.INVISIBLE);
                ((ViewHolderType5) holder).txtAudio.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolderType5) holder).imageSuona.setVisibility(View.VISIBLE);
                ((ViewHolderType5) holder).txtAudio.setVisibility(View.VISIBLE);
            }
            // Updates the audio icon and label from the entry's current play status.
            if (mData.get(position).getStatusPlay() == 1) {
                ((ViewHolderType5) holder).imageSuona.setImageResource(R.drawable.audiopause);
                ((ViewHolderType5) holder).txtAudio.setText("暂停");
            } else {
                ((ViewHolderType5) holder).imageSuona.setImageResource(R.drawable.audioplay);
                ((ViewHolderType5) holder).txtAudio.setText("播报");
            }
            ((ViewHolderType5) holder).lin_suona.setOnClickListener(new View.OnClickListener() {
                // Audio taps on text-only rows reach the same listener as the picture rows.
                @Override
                public void onClick(View v) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType3) {
            ((ViewHolderType3) holder).tv_error.setOnClickListener(new View.OnClickListener() {
                // Only the error text is clickable; the listener gets that view and no position,
                // since the error row stands for the whole list.
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType4) {
            ((ViewHolderType4) holder).tv_message.setText("暂无数据");
        }
    }

    /**
     * The count is always the list size; in empty mode the rows still number mData.size(), but
     * every one of them uses the empty layout.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Decides the layout from the entry's data, in this order: empty mode, a missing cover string,
     * three or more URLs, then the content type.
     */
    @Override
    public int getItemViewType(int position) {
        // Checked first so that mData.get is never called while the adapter is in empty mode.
        if (isEmpty) {
            return -1;
        } else {
            String url = mData.get(position).getCoverPictures();
            // An empty or missing cover string always gives the text-only row, whatever the
            // content type is.
            if(TextUtil.isEmpty(url) ){
                return 2;
            }
            String[] split = url.split(",");
            // The split length can be 0 even for a non-empty string: "," splits to an empty array
            // and falls through to type 2.
            if (url != null && split.length > 0) {
                // Three or more URLs always give the three-picture row, even for "unImg" content;
                // "a.jpg,b.jpg,c.jpg" gives 0.
                if (split.length >= 3) {
                    return 0;
                }
                // With one or two URLs the content type decides: "img" and "video" give the
                // one-picture row and any other value gives text-only, so "a.jpg" with "video"
                // gives 1 and "a.jpg,b.jpg" with "unImg" gives 2.
                String type = mData.get(position).getContentType();
                if ("img".equals(type)) {
                    return 1;
                } else if ("unImg".equals(type)) {
                    return 2;
                } else if ("video".equals(type)) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        }

    }

    /**
     * Holder for type 0; the constructor only stores the item view, and onCreateViewHolder fills
     * the fields right after creating it.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        TextView tv_type_1_info;
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_read_count;
        TextView tv_time, tv_author;
        TextView txtAudio;
        ImageView imageSuona;
        LinearLayout lin_suona;

        public ViewHolderType1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 1 and for the fallback type; in the fallback case the author and audio
     * fields stay null.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        TextView tv_type_2_info;
        TextView txtAudio;
        ImageView iv_type_2;
        TextView tv_read_count;
        TextView tv_time, tv_author;
        ImageView imageSuona;
        /**
         * Declared as RelativeLayout to match the one-picture layout, unlike the LinearLayout used
         * by the other holders.
         */
        RelativeLayout lin_suona;

        public ViewHolderType2(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for type 2, the text-only row; its title field keeps the type-3 view id used by that
     * layout.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {

        TextView tv_type_3_info;
        TextView tv_read_count;
        TextView tv_time, tv_author;
        TextView txtAudio;
        ImageView imageSuona;
        LinearLayout lin_suona;

        public ViewHolderType5(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the tapped row view and the adapter position captured when the row was last
     * bound.
     */
    public interface OnDetailItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called with the tapped error text view; there is no position, since the error row is not
     * tied to an entry.
     */
    public interface OnErrorItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Holder for the error row (type -2), with only the clickable error text.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the empty row (type -1), whose message text is set during binding.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        TextView tv_message;

        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only changes the flag; the caller must refresh the adapter, for example with
     * notifyDataSetChanged, before the rows change layout.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Receives the adapter position of the row whose audio area was tapped.
     */
    public interface OnAudioListener {
        void onAudio(int index);
    }
}
