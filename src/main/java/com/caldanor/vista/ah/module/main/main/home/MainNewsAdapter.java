/*
 * Adapts a list of news items, plus optional header and status rows, to a RecyclerView that uses
 * several different row layouts. getItemCount and getItemViewType pick the row count and each
 * row's layout from the empty, network-error and header flags, and from each item's cover-picture
 * list and content type. onCreateViewHolder inflates that layout, and onBindViewHolder fills it
 * from the item. When a header is shown it takes position 0, so every data row is one position
 * later than its index in mData; that shift is repeated in getItemViewType and in each data branch
 * of onBindViewHolder. The type string passed to the constructor decides which item field fills
 * the tag label and whether all rows use the video layout. Taps on rows, audio controls and the
 * error text go out through three listener interfaces; taps on header images open activities
 * directly.
 */
package com.caldanor.vista.ah.module.main.main.home;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideRoundTransform;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.CornerImageView;
import com.caldanor.vista.ah.core.view.CornerImageViewAll;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * View types used here: 0 is three pictures, 1 is one picture, 2 is no picture, 3 is the banner
 * header, 4 is a video row (used for every data row when type is "enjoy"), 5 is the two-image
 * header, -1 is the empty page and -2 is the network-error page.
 */
public class MainNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the size of this list is read in this class. A non-empty list makes position 0 the
     * banner header row. It starts as an empty list so the size checks work before setBannerData
     * is called.
     */
    private ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas = new ArrayList<>();
    /**
     * The list is kept by reference, not copied, so changes made by the owner show up on the next
     * count and bind. The owner must notify the adapter after changing it.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> mData;
    private Context mContext;
    /**
     * When true, the adapter shows exactly one row, the empty page. This flag is checked before
     * isNetError, so it wins if both are set.
     */
    private boolean isEmpty = false;
    /**
     * When true and isEmpty is false, the adapter shows exactly one row, the network-error page.
     */
    private boolean isNetError = false;
    private boolean isBanner = false;

    /**
     * When true, position 0 is the two-image header and data rows are shifted by one.
     */
    private boolean isTwoViewHeader = false;//是否有两个头试图
    //enjoy（视频）
    private String type;
    /**
     * Requests for three-picture and video rows go through this manager via GlideShowUtils.
     * One-picture rows call Glide.with(mContext) instead.
     */
    private RequestManager glide;
    /**
     * A null listener is allowed. Each click handler checks for null before calling it, so a tap
     * with no listener does nothing.
     */
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;
    private OnAudioListener onAudioListener;
    private String autoStr;

    /**
     * Receives the tapped row view and the adapter position captured at bind time. When a header
     * is shown, that position is one more than the item's index in mData.
     */
    public interface OnDetailItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the error text view that was tapped, so the owner can retry loading.
     */
    public interface OnErrorItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Receives the adapter position of the row whose audio control was tapped. That position
     * counts a header row if one is shown.
     */
    public interface OnAudioListener {
        void onAudio(int position);
    }

    /**
     * No audio listener is set here, so taps on a row's audio control are ignored.
     */
    public MainNewsAdapter(Context context, List<MainInformationListBean.DataPageBean.ListBean> data, String type, RequestManager glide) {
        mData = data;
        mContext = context;
        this.glide = glide;
        this.type = type;
    }

    /**
     * Same as the other constructor, but audio-control taps are forwarded to onAudioListener.
     */
    public MainNewsAdapter(Context context, List<MainInformationListBean.DataPageBean.ListBean> data, String type, RequestManager glide, OnAudioListener onAudioListener) {
        mData = data;
        mContext = context;
        this.glide = glide;
        this.type = type;
        this.onAudioListener = onAudioListener;
    }

    /**
     * The list must not be null, because getItemCount and getItemViewType call size() on it. This
     * does not refresh the list; the caller has to notify the adapter.
     */
    public void setBannerData(ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas) {
        this.bannerDatas = new ArrayList<>();
        this.bannerDatas = bannerDatas;
    }

    /**
     * Turning this on adds a header at position 0 and shifts every data row by one. The caller
     * must notify the adapter for the new count to take effect.
     */
    public void setTwoViewHeader(boolean twoViewHeader) {
        isTwoViewHeader = twoViewHeader;
    }

    public void setOnItemClickListener(OnDetailItemClickListener onItemClickListener) {
        mOnDetailItemClickListener = onItemClickListener;
    }

    public void setOnErrorItemClickListener(OnErrorItemClickListener onItemClickListener) {
        mOnErrorItemClickListener = onItemClickListener;
    }

    /**
     * Builds a holder for each view type returned by getItemViewType and looks up its child views
     * once here, so binding only sets values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null root drops the layout's root layout params. The status layouts
            // below set their size explicitly for this reason.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 viewHolderType1 = new ViewHolderType1(view);
            viewHolderType1.tv_type_1_info = (TextView) view.findViewById(R.id.tv_type_1_info);
            viewHolderType1.iv_type_1_1 = (ImageView) view.findViewById(R.id.iv_type_1_1);
            viewHolderType1.iv_type_1_2 = (ImageView) view.findViewById(R.id.iv_type_1_2);
            viewHolderType1.iv_type_1_3 = (ImageView) view.findViewById(R.id.iv_type_1_3);
            viewHolderType1.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            viewHolderType1.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolderType1.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            // The tag label starts visible; onBindViewHolder hides it for some type strings or
            // when the source is empty.
            viewHolderType1.tv_tag.setVisibility(View.VISIBLE);
            viewHolderType1.iv_zhiding = (TextView) view.findViewById(R.id.iv_zhiding);
            viewHolderType1.imageSuona = (ImageView) view.findViewById(R.id.image_suona);
            viewHolderType1.txtAudio = (TextView) view.findViewById(R.id.txt_audio);
            viewHolderType1.lin_suona = (LinearLayout) view.findViewById(R.id.lin_suona);
            return viewHolderType1;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 viewHolderType2 = new ViewHolderType2(view);
            viewHolderType2.tv_type_2_info = (TextView) view.findViewById(R.id.tv_type_2_info);
            viewHolderType2.iv_type_2 = (CornerImageViewAll) view.findViewById(R.id.iv_type_2);
            viewHolderType2.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            viewHolderType2.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolderType2.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            viewHolderType2.tv_tag.setVisibility(View.VISIBLE);
            viewHolderType2.iv_zhiding = (TextView) view.findViewById(R.id.iv_zhiding);
            viewHolderType2.imageSuona = (ImageView) view.findViewById(R.id.image_suona);
            viewHolderType2.txtAudio = (TextView) view.findViewById(R.id.txt_audio);
            // In this layout lin_suona is a RelativeLayout, while the three-picture and no-picture
            // layouts use a LinearLayout. The holder field types must match.
            viewHolderType2.lin_suona = (RelativeLayout) view.findViewById(R.id.lin_suona);
            return viewHolderType2;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 viewHolderType5 = new ViewHolderType5(view);
            viewHolderType5.tv_type_3_info = (TextView) view.findViewById(R.id.tv_type_3_info);
            viewHolderType5.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            viewHolderType5.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolderType5.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            viewHolderType5.tv_tag.setVisibility(View.VISIBLE);
            viewHolderType5.iv_zhiding = (TextView) view.findViewById(R.id.iv_zhiding);
            viewHolderType5.imageSuona = (ImageView) view.findViewById(R.id.image_suona);
            viewHolderType5.txtAudio = (TextView) view.findViewById(R.id.txt_audio);
            viewHolderType5.lin_suona = (LinearLayout) view.findViewById(R.id.lin_suona);
            return viewHolderType5;
        } else if (viewType == 3) {
            // The banner header keeps references to its banner, title, counters and image.
            // onBindViewHolder only uses the image.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_banner, null);
            ViewHolderType6 viewHolderType6 = new ViewHolderType6(view);
            viewHolderType6.banner = (Banner) view.findViewById(R.id.banner);
            viewHolderType6.banner_title = (TextView) view.findViewById(R.id.banner_title);
            viewHolderType6.tv_left_num = (TextView) view.findViewById(R.id.tv_left_num);
            viewHolderType6.tv_right_num = (TextView) view.findViewById(R.id.tv_right_num);
            viewHolderType6.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            return viewHolderType6;
        } else if (viewType == 4) {
            // The video holder binds its own fields with ButterKnife in its constructor, so no
            // lookups are made here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_thematic_education, null);
            ViewHolderVideo viewHolderVideo = new ViewHolderVideo(view);
            return viewHolderVideo;
        } else if (viewType == 5) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_two_view_layout, null);
            ViewHolderTwoViewHeader viewHolderTwoViewHeader = new ViewHolderTwoViewHeader(view);
            return viewHolderTwoViewHeader;
        } else if (viewType == -2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Gives the error page full width and a fixed height of 300 dp converted to pixels.
            // Without this it would lose its size, because it was inflated with no parent.
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType3 viewHolderType3 = new ViewHolderType3(view);
            viewHolderType3.tv_error = (TextView) view.findViewById(R.id.tv_error);
            return viewHolderType3;
        } else if (viewType == -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType4 viewHolderType4 = new ViewHolderType4(view);
            viewHolderType4.tv_message = (TextView) view.findViewById(R.id.tv_message);
            viewHolderType4.iv_message = (ImageView) view.findViewById(R.id.iv_message);
            return viewHolderType4;
        }
        // Any view type not matched above falls back to the empty-page layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
        ViewHolderType4 viewHolderType4 = new ViewHolderType4(view);
        viewHolderType4.tv_message = (TextView) view.findViewById(R.id.tv_message);
        return viewHolderType4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is captured once per bind and used by the click listeners created below. A
        // tap reports the position the row had when it was bound, header included.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof ViewHolderVideo) {
            ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
            MainInformationListBean.DataPageBean.ListBean data;
            // Maps the adapter position to an mData index. With either header shown, position 0 is
            // the header, so with a banner and 10 items, position 3 reads mData.get(2). With no
            // header, the position is the index.
            if (isTwoViewHeader) {
                data = mData.get(position - 1);
            } else {
                if (bannerDatas.size() > 0) {//此时是有banner头试图的
                    data = mData.get(position - 1);
                } else {
                    data = mData.get(position);
                }
            }
            viewHolderVideo.tv_title.setText(data.getTitle());
            data.getOverheadFlag();
            viewHolderVideo.tv_organ_name.setText(data.getSource());
            viewHolderVideo.iv_img.setImageResource(data.getStatus());
            // Shows the visitation count followed by a fixed suffix.
            viewHolderVideo.tv_visit.setText(data.getVisitation() + "浏览");
            // Loads the image named by getStatus into iv_img through the shared request manager.
            GlideShowUtils.GlidePicture(glide, data.getStatus(), viewHolderVideo.iv_img);
        } else if (holder instanceof ViewHolderType1) {
            ViewHolderType1 holder1 = (ViewHolderType1) holder;
            MainInformationListBean.DataPageBean.ListBean data;
            if (isTwoViewHeader) {//此时是有两个头试图的
                data = mData.get(position - 1);
            } else {
                if (bannerDatas.size() > 0) {//此时是有banner头试图的
                    data = mData.get(position - 1);
                } else {
                    data = mData.get(position);
                }
            }
            holder1.tv_type_1_info.setText(data.getTitle());
            // Both branches set visibility because holders are recycled. A row without the flag
            // would otherwise keep a previous row's visible marker.
            if (data.getOverheadFlag() == 1) {
                holder1.iv_zhiding.setVisibility(View.VISIBLE);
            } else {
                holder1.iv_zhiding.setVisibility(View.GONE);
            }
            TextUtil.isEmpty(data.getVoiceUri());
            // The adapter keeps no playback state of its own. It reads getStatusPlay from the item
            // on every bind: 1 shows the audiopause drawable, anything else shows audioplay. A
            // change appears only after the item is updated and the row is rebound.
            if (data.getStatusPlay() == 1) {
                holder1.imageSuona.setImageResource(R.drawable.audiopause);
                holder1.txtAudio.setText("暂停");
            } else {
                holder1.imageSuona.setImageResource(R.drawable.audioplay);
                holder1.txtAudio.setText("播报");
            }
            // The listener is replaced on every bind, so a recycled holder always reports its
            // current row's position.
            holder1.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
            holder1.tv_read_count.setText(String.valueOf(data.getVisitation()));
            String publishTime = String.valueOf(data.getPublishTime());
            // The publish time is turned into a String before formatting; Utils.getTime produces
            // the displayed text.
            holder1.tv_time.setText(Utils.getTime(publishTime));
            // The type string chooses the label field: getSource for "staff_news", getTabName for
            // "hotNews" and "tyjrswb", getTypeName for "swb" and "dd", and getSource in every
            // other case.
            if ("staff_news".equals(type)) {
                holder1.tv_tag.setVisibility(View.VISIBLE);
                String string = String.valueOf(data.getSource());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getSource()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.tv_tag.setText(style);
            } else if ("hotNews".equals(type) || "tyjrswb".equals(type)) {
                holder1.tv_tag.setVisibility(View.VISIBLE);
                String string = String.valueOf(data.getTabName());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getTabName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.tv_tag.setText(style);
            } else if ("swb".equals(type) || "dd".equals(type)) {
                holder1.tv_tag.setVisibility(View.VISIBLE);
                String string = String.valueOf(data.getTypeName());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getTypeName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.tv_tag.setText(style);
            } else {
                // In the fallback case the label is hidden when the source is empty, and shown
                // otherwise.
                if (TextUtil.isEmpty(data.getSource())) {
                    holder1.tv_tag.setVisibility(View.GONE);
                } else {
                    holder1.tv_tag.setVisibility(View.VISIBLE);
                }
                String string = String.valueOf(data.getSource());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getSource()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder1.tv_tag.setText(style);
            }
            // Cover URLs are comma-separated. View type 0 is chosen only when the split gives
            // three or more parts; the two-part branch handles an item that splits into exactly
            // two.
            String[] coverPictures = data.getCoverPictures().split(",");
            if (coverPictures.length == 2) {
                // Each image view's tag holds the URL last requested for it. A reload starts only
                // when the new URL differs, so rebinding the same row does not restart its loads.
                String tag1 = (String) holder1.iv_type_1_1.getTag();
                String tag2 = (String) holder1.iv_type_1_2.getTag();
                if (!TextUtil.isEmptyConvert(coverPictures[0]).equals(tag1)) {
                    holder1.iv_type_1_1.setTag(null);
                    // Loads with news_more_default as the default drawable. The tag is cleared
                    // before the request and set to the URL afterwards.
                    GlideShowUtils.GlidePicture(glide, coverPictures[0], holder1.iv_type_1_1, R.drawable.news_more_default, true);
                    holder1.iv_type_1_1.setTag(TextUtil.isEmptyConvert(coverPictures[0]));
                }
                if (!TextUtil.isEmptyConvert(coverPictures[1]).equals(tag2)) {
                    holder1.iv_type_1_2.setTag(null);
                    GlideShowUtils.GlidePicture(glide, coverPictures[1], holder1.iv_type_1_2, R.drawable.news_more_default, true);
                    holder1.iv_type_1_2.setTag(TextUtil.isEmptyConvert(coverPictures[1]));
                }
                // INVISIBLE, unlike GONE, keeps the third slot's space in the layout while showing
                // only two pictures.
                holder1.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                String tag1 = (String) holder1.iv_type_1_1.getTag();
                String tag2 = (String) holder1.iv_type_1_2.getTag();
                String tag3 = (String) holder1.iv_type_1_3.getTag();

                // This branch reads indexes 0 to 2, matching the three-or-more rule in
                // getItemViewType.
                if (!TextUtil.isEmptyConvert(coverPictures[0]).equals(tag1)) {
                    holder1.iv_type_1_1.setTag(null);
                    GlideShowUtils.GlidePicture(glide, coverPictures[0], holder1.iv_type_1_1, R.drawable.news_more_default, true);
                    holder1.iv_type_1_1.setTag(TextUtil.isEmptyConvert(coverPictures[0]));
                }
                if (!TextUtil.isEmptyConvert(coverPictures[1]).equals(tag2)) {
                    holder1.iv_type_1_2.setTag(null);
                    GlideShowUtils.GlidePicture(glide, coverPictures[1], holder1.iv_type_1_2, R.drawable.news_more_default, true);
                    holder1.iv_type_1_2.setTag(TextUtil.isEmptyConvert(coverPictures[1]));
                }
                if (!TextUtil.isEmptyConvert(coverPictures[2]).equals(tag3)) {
                    holder1.iv_type_1_3.setTag(null);
                    GlideShowUtils.GlidePicture(glide, coverPictures[2], holder1.iv_type_1_3, R.drawable.news_more_default, true);
                    holder1.iv_type_1_3.setTag(TextUtil.isEmptyConvert(coverPictures[2]));
                }

                // Made visible again because the holder may have been hidden while bound to a
                // two-picture row.
                holder1.iv_type_1_3.setVisibility(View.VISIBLE);
            }
            // Row taps report the adapter position, not the mData index.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType2) {
            ViewHolderType2 holder2 = (ViewHolderType2) holder;
            MainInformationListBean.DataPageBean.ListBean data;
            if (isTwoViewHeader) {//此时是有两个头试图的
                data = mData.get(position - 1);
            } else {
                if (bannerDatas.size() > 0) {//此时是有banner头试图的
                    data = mData.get(position - 1);
                } else {
                    data = mData.get(position);
                }
            }
            holder2.tv_type_2_info.setText(data.getTitle());
            if (data.getOverheadFlag() == 1) {
                holder2.iv_zhiding.setVisibility(View.VISIBLE);
            } else {
                holder2.iv_zhiding.setVisibility(View.GONE);
            }
            TextUtil.isEmpty(data.getVoiceUri());
            if (data.getStatusPlay() == 1) {
                holder2.imageSuona.setImageResource(R.drawable.audiopause);
                holder2.txtAudio.setText("暂停");
            } else {
                holder2.imageSuona.setImageResource(R.drawable.audioplay);
                holder2.txtAudio.setText("播报");
            }
            holder2.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAudioListener != null) {
                        autoStr = "1";
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
            holder2.tv_read_count.setText(String.valueOf(data.getVisitation()));
            String publishTime = String.valueOf(data.getPublishTime());
            holder2.tv_time.setText(Utils.getTime(publishTime));
            // For "study" the label is hidden and the image comes from getStatus rather than the
            // cover list. The tag holds String.valueOf of that value for the same
            // skip-if-unchanged check.
            if ("study".equals(type)) {
                holder2.tv_tag.setVisibility(View.GONE);

                // Applies GlideRoundTransform with a value of 6 to round the image.
                RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 6));
                String img = (String) holder2.iv_type_2.getTag();
                if (!String.valueOf(data.getStatus()).equals(img)) {
                    holder2.iv_type_2.setTag(null);
                    Glide.with(mContext).load(data.getStatus()).apply(requestOptions).into(holder2.iv_type_2);
                    holder2.iv_type_2.setTag(String.valueOf(data.getStatus()));
                }
            } else {
                // One-picture rows set the label as plain text without the background span. "wei"
                // hides the label in this layout.
                if ("staff_news".equals(type)) {
                    holder2.tv_tag.setVisibility(View.VISIBLE);
                    holder2.tv_tag.setText(String.valueOf(data.getSource()));
                } else if ("hotNews".equals(type) || "tyjrswb".equals(type)) {
                    holder2.tv_tag.setVisibility(View.VISIBLE);
                    holder2.tv_tag.setText(String.valueOf(data.getTabName()));
                } else if ("swb".equals(type) || "dd".equals(type)) {
                    holder2.tv_tag.setVisibility(View.VISIBLE);
                    holder2.tv_tag.setText(String.valueOf(data.getTypeName()));
                } else if ("wei".equals(type)) {
                    holder2.tv_tag.setVisibility(View.GONE);
                } else {
                    if (TextUtil.isEmpty(data.getSource())) {
                        holder2.tv_tag.setVisibility(View.GONE);
                    } else {
                        holder2.tv_tag.setVisibility(View.VISIBLE);
                    }
                    holder2.tv_tag.setText(String.valueOf(data.getSource()));
                }
                // Only the first cover URL is shown in this layout. isEmptyConvert is applied to
                // it before comparing, loading and tagging, so all three use the same string.
                String[] coverPictures = data.getCoverPictures().split(",");
                RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 6));
                // news_single_default is shown while the image loads and also if the load fails.
                requestOptions.placeholder(R.drawable.news_single_default);                //加载成功之前占位图
                requestOptions.error(R.drawable.news_single_default);
                String img = (String) holder2.iv_type_2.getTag();
                if (!TextUtil.isEmptyConvert(coverPictures[0]).equals(img)) {
                    holder2.iv_type_2.setTag(null);
                    Glide.with(mContext).load(TextUtil.isEmptyConvert(coverPictures[0])).apply(requestOptions).into(holder2.iv_type_2);
                    holder2.iv_type_2.setTag(TextUtil.isEmptyConvert(coverPictures[0]));
                }
            }

            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType5) {
            ViewHolderType5 holder5 = (ViewHolderType5) holder;
            MainInformationListBean.DataPageBean.ListBean data;
            if (isTwoViewHeader) {//此时是有两个头试图的
                data = mData.get(position - 1);
            } else {
                if (bannerDatas.size() > 0) {//此时是有banner头试图的
                    data = mData.get(position - 1);
                } else {
                    data = mData.get(position);
                }
            }
            holder5.tv_type_3_info.setText(data.getTitle());
            if (data.getOverheadFlag() == 1) {
                holder5.iv_zhiding.setVisibility(View.VISIBLE);
            } else {
                holder5.iv_zhiding.setVisibility(View.GONE);
            }
            TextUtil.isEmpty(data.getVoiceUri());
            if (data.getStatusPlay() == 1) {
                holder5.imageSuona.setImageResource(R.drawable.audiopause);
                holder5.txtAudio.setText("暂停");
            } else {
                holder5.imageSuona.setImageResource(R.drawable.audioplay);
                holder5.txtAudio.setText("播报");
            }
            holder5.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAudioListener != null) {
                        onAudioListener.onAudio(adapterPosition);
                    }
                }
            });
            holder5.tv_read_count.setText(String.valueOf(data.getVisitation()));
            String publishTime = String.valueOf(data.getPublishTime());
            holder5.tv_time.setText(Utils.getTime(publishTime));
            // No-picture rows hide the label for both "study" and "wei". The other cases match the
            // three-picture rules, including the background span.
            if ("study".equals(type) || "wei".equals(type)) {
                holder5.tv_tag.setVisibility(View.GONE);
            } else if ("staff_news".equals(type)) {
                String string = String.valueOf(data.getSource());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getSource()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder5.tv_tag.setText(style);
                holder5.tv_tag.setVisibility(View.VISIBLE);
            } else if ("hotNews".equals(type) || "tyjrswb".equals(type)) {
                String string = String.valueOf(data.getTabName());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getTabName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder5.tv_tag.setText(style);
                holder5.tv_tag.setVisibility(View.VISIBLE);
            } else if ("swb".equals(type) || "dd".equals(type)) {
                String string = String.valueOf(data.getTypeName());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getTypeName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder5.tv_tag.setText(style);
                holder5.tv_tag.setVisibility(View.VISIBLE);
            } else {
                if (TextUtil.isEmpty(data.getSource())) {
                    holder5.tv_tag.setVisibility(View.GONE);
                } else {
                    holder5.tv_tag.setVisibility(View.VISIBLE);
                }
                String string = String.valueOf(data.getSource());
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                //设置文字背景色
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#f7f7f7")), 0, String.valueOf(data.getSource()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder5.tv_tag.setText(style);
            }
            // Tapping the row reports the position captured at bind time to the detail listener.
            holder5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderTwoViewHeader) {//两个头试图
            // The header binds only click handlers, because its images come from the layout.
            ViewHolderTwoViewHeader headerHolder = (ViewHolderTwoViewHeader) holder;
            // The cast requires mContext to be a BaseActivity; any other Context throws
            // ClassCastException on tap.
            headerHolder.iv_jgxl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).startAty(InstitutionTourActivity.class);
                }
            });
            headerHolder.iv_zyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).startAty(WarEpidemicActivity.class);
                }
            });
        } else if (holder instanceof ViewHolderType6) {//机构巡礼
            // Only the image's click is bound. Like the header, it opens InstitutionTourActivity
            // and needs mContext to be a BaseActivity.
            ViewHolderType6 holder6 = (ViewHolderType6) holder;
            holder6.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).startAty(InstitutionTourActivity.class);
                }
            });
        } else if (holder instanceof ViewHolderType3) {
            ViewHolderType3 holder3 = (ViewHolderType3) holder;
            // Only the error text is clickable. It hands the tap to the error listener so the
            // owner can reload.
            holder3.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType4) {
            ViewHolderType4 holder4 = (ViewHolderType4) holder;
            // Sets the empty message and icon on every bind. The fallback holder from
            // onCreateViewHolder shares this branch.
            holder4.tv_message.setText("暂无数据");
            holder4.iv_message.setImageResource(R.drawable.icon_empty_news);
        }
    }


    /**
     * Returns 1 for the empty or error page. Otherwise it returns the item count, plus 1 if a
     * header is shown: with a banner and 10 items the count is 11, and with no header and no items
     * it is 0.
     */
    @Override
    public int getItemCount() {
        if (isEmpty) {
            return 1;
        }
        if (isNetError) {
            return 1;
        }
        return isTwoViewHeader ? (mData.size() + 1) : (bannerDatas.size() > 0 ? (mData.size() + 1) : mData.size());
    }

    /**
     * Must stay in step with getItemCount and with the index mapping in onBindViewHolder, because
     * all three assume the same header shift.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return -1;
        }
        if (isNetError) {
            return -2;
        }
        // The banner is checked before the two-image header. If both are enabled, position 0 shows
        // the banner, and data rows are still shifted by only one.
        if (bannerDatas.size() > 0 && position == 0) {
            return 3;//此时是有banner头试图的
        }
        if (isTwoViewHeader && position == 0) {
            return 5;//此时是有两个头试图的
        }
        // For "enjoy", every non-header row uses the video layout without looking at the item.
        if ("enjoy".equals(type)) {
            return 4;
        }
        MainInformationListBean.DataPageBean.ListBean data;
        if (isTwoViewHeader) {//此时是有两个头试图的
            data = mData.get(position - 1);
        } else {
            if (bannerDatas.size() > 0) {//此时是有banner头试图的
                data = mData.get(position - 1);
            } else {
                data = mData.get(position);
            }
        }
        // Example: "a,b,c" splits into 3 parts and gives type 0. "a" with contentType "img" or
        // "video" gives type 1. "unImg", any other content type, or null covers give type 2.
        // String.split drops trailing empty parts, so "a,b," counts as 2.
        String coverPictures = data.getCoverPictures();
        if (coverPictures != null) {
            String[] split = coverPictures.split(",");
            if (split.length >= 3) {
                return 0;
            } else {
                String contentType = data.getContentType();
                if ("img".equals(contentType)) {//一张图
                    return 1;
                }
                if ("unImg".equals(contentType)) {//无图新闻
                    return 2;
                }
                if ("video".equals(contentType)) {//视频
                    return 1;
                }
                return 2;
            }
        } else {
            return 2;
        }
    }

    /**
     * Fields are filled by findViewById in onCreateViewHolder, not by binding annotations.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        TextView tv_type_1_info;
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;
        TextView iv_zhiding;
        ImageView imageSuona;
        TextView txtAudio;
        LinearLayout lin_suona;

        public ViewHolderType1(View itemView) {
            super(itemView);
        }
    }


    /**
     * iv_type_2 is a CornerImageViewAll and lin_suona a RelativeLayout, matching the one-picture
     * layout.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        TextView tv_type_2_info;
        CornerImageViewAll iv_type_2;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;
        TextView iv_zhiding;
        ImageView imageSuona;
        TextView txtAudio;
        RelativeLayout lin_suona;

        public ViewHolderType2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds only the error text, which receives the retry click.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * iv_message is looked up only for view type -1. The fallback path in onCreateViewHolder sets
     * just tv_message.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        TextView tv_message;
        ImageView iv_message;

        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for view type 2. Its title field is tv_type_3_info, not the type-2 name.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {
        TextView tv_type_3_info;
        TextView tv_read_count;
        TextView tv_time;
        TextView tv_tag;
        TextView iv_zhiding;
        ImageView imageSuona;
        TextView txtAudio;
        LinearLayout lin_suona;

        public ViewHolderType5(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the banner header's views. Only iv_img is used when binding.
     */
    public static class ViewHolderType6 extends RecyclerView.ViewHolder {
        Banner banner;
        TextView banner_title;
        TextView tv_left_num;
        TextView tv_right_num;
        ImageView iv_img;

        public ViewHolderType6(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolderVideo extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        CornerImageView iv_img;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_organ_name)
        TextView tv_organ_name;
        @BindView(R.id.tv_visit)
        TextView tv_visit;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so it must run before iv_play
         * is touched. The play icon is then shown on every video row.
         */
        public ViewHolderVideo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolderTwoViewHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_jgxl)
        ImageView iv_jgxl;
        @BindView(R.id.iv_zyq)
        ImageView iv_zyq;

        /**
         * ButterKnife.bind fills both header image fields, which onBindViewHolder then gives click
         * handlers.
         */
        public ViewHolderTwoViewHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Makes getItemCount return 1 and every view type -1. The caller must notify the adapter for
     * the change to show.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Shows the single error row only while isEmpty is false. The caller must notify the adapter
     * for the change to show.
     */
    public void setNetError(boolean netError) {
        isNetError = netError;
    }

}
