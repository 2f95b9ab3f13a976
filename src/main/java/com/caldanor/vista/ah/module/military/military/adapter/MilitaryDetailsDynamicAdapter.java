/*
 * Feeds a RecyclerView with news rows that have three, one or no cover pictures. It can instead
 * show a single full-width error or empty placeholder. getItemViewType picks a layout code from
 * the row's comma-separated cover list and content type, or from the empty/error flags.
 * onCreateViewHolder inflates the matching layout and caches its views in a holder.
 * onBindViewHolder fills that holder from the same list and wires item, audio and retry clicks to
 * the listeners the host has set. The two flags and the data list are shared by all three methods,
 * so a flag change only takes effect after the host calls a notify method.
 */
package com.caldanor.vista.ah.module.military.military.adapter;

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
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveNewsBean;

import java.util.List;

/**
 * Plain RecyclerView adapter with five holder classes; the holder's class, not the view-type code,
 * decides which binding branch runs.
 */
public class MilitaryDetailsDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the caller's list, not copied, so caller edits show up after a notify call;
     * positions index straight into it.
     */
    private List<ExclusiveNewsBean.DataBean.ListBean> mData;
    private Context mContext;
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;
    private RequestManager glide;
    /**
     * Screen key that picks what the tag view shows: "hotNews" and "tyjrswb" show the tab name,
     * and any other value shows the source.
     */
    private String type;
    /**
     * When true the adapter reports one row of view type -1 and ignores mData; it is checked
     * before isNetError, so it wins if both are set.
     */
    private boolean isEmpty = false;
    /**
     * When true and isEmpty is false, the adapter shows one retry row of type -2.
     */
    private boolean isNetError = false;
    /**
     * Told the adapter position whenever a row's audio area is tapped; null means taps do nothing.
     */
    private OnAudioListener onAudioListener;

    /**
     * The item-click and error-retry listeners are not taken here; they stay null until their
     * setters are called, and clicks are dropped until then.
     */
    public MilitaryDetailsDynamicAdapter(Context context, List<ExclusiveNewsBean.DataBean.ListBean> data, String type, RequestManager glide, OnAudioListener onAudioListener) {
        this.mData = data;
        this.mContext = context;
        this.glide = glide;
        this.type = type;
        this.onAudioListener = onAudioListener;
    }

    /**
     * Receives taps on a whole news row, with the adapter position captured when the row was
     * bound.
     */
    public void setOnItemClickListener(OnDetailItemClickListener onItemClickListener) {
        this.mOnDetailItemClickListener = onItemClickListener;
    }

    /**
     * Receives taps on the retry text of the network-error placeholder.
     */
    public void setOnErrorItemClickListener(OnErrorItemClickListener onItemClickListener) {
        this.mOnErrorItemClickListener = onItemClickListener;
    }

    /**
     * Maps each view-type code to a layout: 0 uses the three-picture layout, 1 the one-picture
     * layout, 2 the no-picture layout, -2 the network-error page, and -1 or any other code the
     * empty page. Each branch looks up its child views once and stores them in the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflating without a parent means the layout's own root layout params are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 mHolder = new ViewHolderType1(view);
            mHolder.tv_type_1_info = view.findViewById(R.id.tv_type_1_info);
            mHolder.iv_type_1_1 = view.findViewById(R.id.iv_type_1_1);
            mHolder.iv_type_1_2 = view.findViewById(R.id.iv_type_1_2);
            mHolder.iv_type_1_3 = view.findViewById(R.id.iv_type_1_3);
            mHolder.tv_read_count = view.findViewById(R.id.tv_read_count);
            mHolder.tv_time = view.findViewById(R.id.tv_time);
            mHolder.tv_tag = view.findViewById(R.id.tv_author);
            // The author/tag view is forced visible at creation, whatever the layout's default.
            mHolder.tv_tag.setVisibility(View.VISIBLE);
            mHolder.imageSuona = view.findViewById(R.id.image_suona);
            mHolder.txtAudio = view.findViewById(R.id.txt_audio);
            mHolder.lin_suona = view.findViewById(R.id.lin_suona);
            holder = mHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 mHolder = new ViewHolderType2(view);
            mHolder.tv_type_2_info = view.findViewById(R.id.tv_type_2_info);
            mHolder.iv_type_2 = view.findViewById(R.id.iv_type_2);
            mHolder.tv_read_count = view.findViewById(R.id.tv_read_count);
            mHolder.tv_time = view.findViewById(R.id.tv_time);
            mHolder.tv_tag = view.findViewById(R.id.tv_author);
            mHolder.tv_tag.setVisibility(View.VISIBLE);
            mHolder.imageSuona = view.findViewById(R.id.image_suona);
            mHolder.txtAudio = view.findViewById(R.id.txt_audio);
            // In the one-picture layout the audio container is held as a RelativeLayout, so that
            // view must be a RelativeLayout or this assignment fails with a cast error.
            mHolder.lin_suona = view.findViewById(R.id.lin_suona);
            holder = mHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 mHolder = new ViewHolderType5(view);
            mHolder.tv_type_3_info = view.findViewById(R.id.tv_type_3_info);
            mHolder.tv_read_count = view.findViewById(R.id.tv_read_count);
            mHolder.tv_time = view.findViewById(R.id.tv_time);
            mHolder.tv_tag = view.findViewById(R.id.tv_author);
            mHolder.tv_tag.setVisibility(View.VISIBLE);
            mHolder.imageSuona = view.findViewById(R.id.image_suona);
            mHolder.txtAudio = view.findViewById(R.id.txt_audio);
            mHolder.lin_suona = view.findViewById(R.id.lin_suona);
            holder = mHolder;
        } else if (viewType == -2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Because the view was inflated without a parent, width and height are set here: full
            // width and 300 dp converted to pixels.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType3 mHolder = new ViewHolderType3(view);
            mHolder.tv_error = view.findViewById(R.id.tv_error);
            holder = mHolder;
        } else if (viewType == -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType4 holder4 = new ViewHolderType4(view);
            holder4.tv_message = view.findViewById(R.id.tv_message);
            // Only the -1 branch looks up iv_message; the fallback branch below leaves it unset.
            holder4.iv_message = view.findViewById(R.id.iv_message);
            holder = holder4;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType4 holder4 = new ViewHolderType4(view);
            holder4.tv_message = view.findViewById(R.id.tv_message);
            holder = holder4;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured once and used by the click listeners; the data itself is read with the position
        // argument.
        int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof ViewHolderType1) {
            ViewHolderType1 viewHolder = (ViewHolderType1) holder;
            viewHolder.tv_type_1_info.setText(mData.get(position).getTitle());
            viewHolder.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String time = String.valueOf(mData.get(position).getCreateTime());
            // Only the part before the first space is shown, so a value "A B" shows "A". A value
            // made only of spaces splits to an empty array, and then the full value is shown.
            String[] split = time.split(" ");
            if (split.length > 0) {
                viewHolder.tv_time.setText(split[0]);
            } else {
                viewHolder.tv_time.setText(String.valueOf(mData.get(position).getCreateTime()));
            }
            // The first and last branches both show the source; only the two named screen types
            // show the tab name. String.valueOf turns a null value into the text "null".
            if ("staff_news".equals(type)) {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            } else if ("hotNews".equals(type) || "tyjrswb".equals(type)) {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getTabName()));
            } else {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            }
            String coverPictures = mData.get(position).getCoverPictures();
            // View type 0 is given only when this split yields at least three pieces, so indexes 0
            // to 2 exist here; any extra pieces are not shown.
            String[] coverpictures = coverPictures.split(",");
            if (coverpictures.length == 2) {
                GlideShowUtils.GlidePicture(glide, coverpictures[0], viewHolder.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, coverpictures[1], viewHolder.iv_type_1_2, R.drawable.news_more_default, true);
                viewHolder.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                GlideShowUtils.GlidePicture(glide, coverpictures[0], viewHolder.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, coverpictures[1], viewHolder.iv_type_1_2, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, coverpictures[2], viewHolder.iv_type_1_3, R.drawable.news_more_default, true);
                // Restores the third image, since a recycled holder may have had it hidden.
                viewHolder.iv_type_1_3.setVisibility(View.VISIBLE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            // Without a voice URI the audio icon and label are made INVISIBLE, which keeps their
            // space in the layout.
            if (TextUtil.isEmpty(mData.get(position).getVoiceUri())) {
                viewHolder.imageSuona.setVisibility(View.INVISIBLE);
                viewHolder.txtAudio.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.imageSuona.setVisibility(View.VISIBLE);
                viewHolder.txtAudio.setVisibility(View.VISIBLE);
            }
            // A play status of 1 shows the pause icon and label; any other value shows the play
            // icon and label.
            if (mData.get(position).getStatusPlay() == 1) {
                viewHolder.imageSuona.setImageResource(R.drawable.audiopause);
                viewHolder.txtAudio.setText("暂停");
            } else {
                viewHolder.imageSuona.setImageResource(R.drawable.audioplay);
                viewHolder.txtAudio.setText("播报");
            }
            // The tap area is the whole audio container, not just the icon, and it reports the
            // captured adapter position.
            viewHolder.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType2) {
            ViewHolderType2 viewHolder = (ViewHolderType2) holder;
            viewHolder.tv_type_2_info.setText(mData.get(position).getTitle());
            viewHolder.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String time = String.valueOf(mData.get(position).getCreateTime());
            String[] split = time.split(" ");
            if (split.length > 0) {
                viewHolder.tv_time.setText(split[0]);
            } else {
                viewHolder.tv_time.setText(String.valueOf(mData.get(position).getCreateTime()));
            }
            if ("staff_news".equals(type)) {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            } else if ("hotNews".equals(type) || "tyjrswb".equals(type)) {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getTabName()));
            } else {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            }
            String coverPictures = mData.get(position).getCoverPictures();
            String[] coverpictures = coverPictures.split(",");
            // Only the first comma-separated piece is loaded, with the single-picture placeholder
            // drawable.
            GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(coverpictures[0]), viewHolder.iv_type_2, R.drawable.news_single_default, true);
            mData.get(position).getContentType();
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            if (TextUtil.isEmpty(mData.get(position).getVoiceUri())) {
                viewHolder.imageSuona.setVisibility(View.INVISIBLE);
                viewHolder.txtAudio.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.imageSuona.setVisibility(View.VISIBLE);
                viewHolder.txtAudio.setVisibility(View.VISIBLE);
            }
            if (mData.get(position).getStatusPlay() == 1) {
                viewHolder.imageSuona.setImageResource(R.drawable.audiopause);
                viewHolder.txtAudio.setText("暂停");
            } else {
                viewHolder.imageSuona.setImageResource(R.drawable.audioplay);
                viewHolder.txtAudio.setText("播报");
            }
            viewHolder.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType5) {
            ViewHolderType5 viewHolder = (ViewHolderType5) holder;
            // The no-picture holder gets the same text, tag, click and audio binding as the
            // others, with no image loading.
            viewHolder.tv_type_3_info.setText(mData.get(position).getTitle());
            viewHolder.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));
            String time = String.valueOf(mData.get(position).getCreateTime());
            String[] split = time.split(" ");
            if (split.length > 0) {
                viewHolder.tv_time.setText(split[0]);
            } else {
                viewHolder.tv_time.setText(String.valueOf(mData.get(position).getCreateTime()));
            }
            if ("staff_news".equals(type)) {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            } else if ("hotNews".equals(type) || "tyjrswb".equals(type)) {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getTabName()));
            } else {
                viewHolder.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
            if (TextUtil.isEmpty(mData.get(position).getVoiceUri())) {
                viewHolder.imageSuona.setVisibility(View.INVISIBLE);
                viewHolder.txtAudio.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.imageSuona.setVisibility(View.VISIBLE);
                viewHolder.txtAudio.setVisibility(View.VISIBLE);
            }
            if (mData.get(position).getStatusPlay() == 1) {
                viewHolder.imageSuona.setImageResource(R.drawable.audiopause);
                viewHolder.txtAudio.setText("暂停");
            } else {
                viewHolder.imageSuona.setImageResource(R.drawable.audioplay);
                viewHolder.txtAudio.setText("播报");
            }
            viewHolder.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType3) {
            ViewHolderType3 viewHolder = (ViewHolderType3) holder;
            // Only the retry text is clickable, and the listener gets no position because the
            // placeholder is the only row.
            viewHolder.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType4) {
            ViewHolderType4 viewHolder = (ViewHolderType4) holder;
            // Both the text and the image are set at bind time, so the empty layout's defaults are
            // replaced.
            viewHolder.tv_message.setText("暂无数据");
            viewHolder.iv_message.setImageResource(R.drawable.icon_empty_study);
        }
    }

    /**
     * The flags override the data: with either flag set exactly one placeholder row is reported,
     * even if mData holds items.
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
     * Example: covers "a,b,c" give 3 pieces and type 0. "a" with contentType "video" or "img"
     * gives 1. "a" with "unImg" or any other content type gives 2. A null cover list always gives
     * 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return -1;
        } else if (isNetError) {
            return -2;
        } else {
            String coverPictures = mData.get(position).getCoverPictures();
            if (coverPictures != null) {
                String[] strings = coverPictures.split(",");
                if (strings.length < 3) {
                    String contentType = mData.get(position).getContentType();
                    if ("img".equals(contentType)) {
                        return 1;
                    } else if ("unImg".equals(contentType)) {
                        return 2;
                    } else if ("video".equals(contentType)) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 0;
                }
            } else {
                return 2;
            }


        }
    }

    /**
     * Only stores the flag; the count and view types change once the host calls
     * notifyDataSetChanged.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Same as setEmpty: the flag has no effect until the list is refreshed.
     */
    public void setNetError(boolean netError) {
        isNetError = netError;
    }

    /**
     * Holder for view type 0, with three image slots and the shared text and audio views.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        TextView tv_type_1_info;
        TextView tv_read_count;
        TextView tv_time;
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_tag;
        ImageView imageSuona;
        TextView txtAudio;
        LinearLayout lin_suona;

        public ViewHolderType1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for view type 1; unlike the others, its audio container is a RelativeLayout.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        TextView tv_type_2_info;
        TextView tv_read_count;
        TextView tv_time;
        ImageView iv_type_2;
        TextView tv_tag;
        ImageView imageSuona;
        TextView txtAudio;
        RelativeLayout lin_suona;

        public ViewHolderType2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the network-error placeholder (type -2).
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the empty placeholder (type -1); iv_message is null when it was built by the
     * fallback branch.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        TextView tv_message;
        ImageView iv_message;

        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for view type 2, the no-picture row, which has no image fields.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {
        TextView tv_type_3_info;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;
        ImageView imageSuona;
        TextView txtAudio;
        LinearLayout lin_suona;

        public ViewHolderType5(View itemView) {
            super(itemView);
        }
    }


    /**
     * The position is the adapter position read when the row was last bound.
     */
    public interface OnDetailItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnErrorItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Called with the row's adapter position when its audio area is tapped.
     */
    public interface OnAudioListener {
        void onAudio(int position);
    }

}
