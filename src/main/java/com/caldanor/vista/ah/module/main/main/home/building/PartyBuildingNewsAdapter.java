/*
 * Shows a scrolling news list, with an optional banner carousel as the first row and single
 * placeholder rows for the empty and network-error states. getItemViewType picks an integer layout
 * code from the two state flags, the banner list and each item's cover string and content type.
 * onCreateViewHolder inflates the layout for that code and caches its child views in a holder.
 * onBindViewHolder then switches on the holder class to fill in text, load images through Glide
 * and attach click handlers. Row clicks and retry taps go out through two listener interfaces,
 * while banner clicks open WebLinkActivity directly.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideImageLoader;
import com.caldanor.vista.ah.core.util.GlideRoundTransform;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.MainBannerBean;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyBuildingNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be castable to Activity and to BaseActivity, because the banner row casts it to both to
     * measure the window and to start the web page.
     */
    private Context mContext;
    /**
     * The caller's list, kept by reference, so changes made by the caller show up on the next
     * bind.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> mData;
    /**
     * Starts as an empty list so that the size() check in getItemViewType works before any banners
     * are set.
     */
    private ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas = new ArrayList<>();
    private boolean isEmpty = false;
    private boolean isNetError = false;
    private boolean isBanner = false;
    /**
     * Used only for the three-picture rows, while the one-picture row loads through
     * Glide.with(mContext).
     */
    private RequestManager glide;

    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;

    public PartyBuildingNewsAdapter(Context context, List<MainInformationListBean.DataPageBean.ListBean> mData, RequestManager glide) {
        this.mData = mData;
        this.mContext = context;
        this.glide = glide;
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must refresh
     * the RecyclerView for a banner row to appear or disappear.
     */
    public void setBannerData(ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas) {
        this.bannerDatas = new ArrayList<>();
        this.bannerDatas = bannerDatas;
    }

    public void setOnItemClickListener(PartyBuildingNewsAdapter.OnDetailItemClickListener listener) {
        this.mOnDetailItemClickListener = listener;
    }

    public void setOnErrorItemClickListener(PartyBuildingNewsAdapter.OnErrorItemClickListener listener) {
        this.mOnErrorItemClickListener = listener;
    }

    /**
     * The codes match getItemViewType: 0 is the three-picture row, 1 one picture, 2 text only, 3
     * the banner, -2 the network error and -1 the empty state. Views are looked up once here and
     * stored in holder fields, so binding does no findViewById.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderType1 view_type1 = new ViewHolderType1(view);
            view_type1.tv_type_1_info = (TextView) view.findViewById(R.id.tv_type_1_info);
            view_type1.iv_type_1_1 = (ImageView) view.findViewById(R.id.iv_type_1_1);
            view_type1.iv_type_1_2 = (ImageView) view.findViewById(R.id.iv_type_1_2);
            view_type1.iv_type_1_3 = (ImageView) view.findViewById(R.id.iv_type_1_3);
            view_type1.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            view_type1.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view_type1.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            // The layout's author field is used to show the item source, and it is forced visible
            // in all three news layouts.
            view_type1.tv_tag.setVisibility(View.VISIBLE);
            return view_type1;
        } else if (i == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderType2 view_type2 = new ViewHolderType2(view);
            view_type2.tv_type_2_info = (TextView) view.findViewById(R.id.tv_type_2_info);
            view_type2.iv_type_2 = (ImageView) view.findViewById(R.id.iv_type_2);
            view_type2.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            view_type2.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view_type2.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            view_type2.tv_tag.setVisibility(View.VISIBLE);
            return view_type2;
        } else if (i == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderType5 view_type3 = new ViewHolderType5(view);
            view_type3.tv_type_3_info = (TextView) view.findViewById(R.id.tv_type_3_info);
            view_type3.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            view_type3.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view_type3.tv_tag = (TextView) view.findViewById(R.id.tv_author);
            view_type3.tv_tag.setVisibility(View.VISIBLE);
            return view_type3;
        } else if (i == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_banner, null);
            ViewHolderType6 view_type6 = new ViewHolderType6(view);
            view_type6.banner = (Banner) view.findViewById(R.id.banner);
            view_type6.banner_title = (TextView) view.findViewById(R.id.banner_title);
            view_type6.tv_left_num = (TextView) view.findViewById(R.id.tv_left_num);
            view_type6.tv_right_num = (TextView) view.findViewById(R.id.tv_right_num);
            return view_type6;
        } else if (i == -2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType3 view_type3 = new ViewHolderType3(view);
            view_type3.tv_error = (TextView) view.findViewById(R.id.tv_error);
            return view_type3;
        } else if (i == -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType4 view_type4 = new ViewHolderType4(view);
            view_type4.tv_message = (TextView) view.findViewById(R.id.tv_message);
            view_type4.iv_message = (ImageView) view.findViewById(R.id.iv_message);
            return view_type4;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 300)));
            ViewHolderType4 view_type5 = new ViewHolderType4(view);
            view_type5.tv_message = (TextView) view.findViewById(R.id.tv_message);
            return view_type5;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured once at bind time, so the click listeners below report the position the row
        // held when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof ViewHolderType1) {
            ViewHolderType1 viewType1 = (ViewHolderType1) holder;
            viewType1.tv_type_1_info.setText(mData.get(position).getTitle());
            viewType1.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));

            // Keeps only the text before the first space, so a value "A B" shows as "A". split
            // drops trailing empty strings, so the length is 0 only for text made of spaces alone,
            // and then the raw value is shown.
            String itemTime = String.valueOf(mData.get(position).getPublishTime());
            String times[] = itemTime.split(" ");
            if (times.length > 0) {
                viewType1.tv_time.setText(times[0]);
            } else {
                viewType1.tv_time.setText(String.valueOf(mData.get(position).getPublishTime()));
            }
            viewType1.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            String cover = mData.get(position).getCoverPictures();
            // getItemViewType gives type 0 only when there are at least three covers. Exactly two
            // covers fills the first two images.
            String coverArr[] = cover.split(",");
            if (coverArr.length == 2) {
                GlideShowUtils.GlidePicture(glide, coverArr[0], viewType1.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, coverArr[1], viewType1.iv_type_1_2, R.drawable.news_more_default, true);
                // INVISIBLE rather than GONE keeps the third slot's space, so the first two images
                // keep their size and place.
                viewType1.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                GlideShowUtils.GlidePicture(glide, coverArr[0], viewType1.iv_type_1_1, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, coverArr[1], viewType1.iv_type_1_2, R.drawable.news_more_default, true);
                GlideShowUtils.GlidePicture(glide, coverArr[2], viewType1.iv_type_1_3, R.drawable.news_more_default, true);
                // Needed because holders are recycled, and a holder last used for a two-cover item
                // would still have its third image hidden.
                viewType1.iv_type_1_3.setVisibility(View.VISIBLE);
            }

            // The listener is set again on every bind, which replaces the one from the holder's
            // previous item.
            viewType1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(view, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType2) {
            ViewHolderType2 viewType2 = (ViewHolderType2) holder;
            viewType2.tv_type_2_info.setText(mData.get(position).getTitle());
            viewType2.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));

            String itemTime = String.valueOf(mData.get(position).getPublishTime());
            String times[] = itemTime.split(" ");
            if (times.length > 0) {
                viewType2.tv_time.setText(times[0]);
            } else {
                viewType2.tv_time.setText(String.valueOf(mData.get(position).getPublishTime()));
            }
            viewType2.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            String cover = mData.get(position).getCoverPictures();
            String coverArr[] = cover.split(",");
            // Only the first cover is shown, with the GlideRoundTransform applied using the
            // argument 6.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 6));
            Glide.with(mContext).load(TextUtil.isEmptyConvert(coverArr[0])).apply(options).into(viewType2.iv_type_2);
            mData.get(position).getContentType();
            viewType2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(view, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType5) {
            ViewHolderType5 viewType5 = (ViewHolderType5) holder;
            viewType5.tv_type_3_info.setText(mData.get(position).getTitle());
            viewType5.tv_read_count.setText(String.valueOf(mData.get(position).getVisitation()));

            String itemTime = String.valueOf(mData.get(position).getPublishTime());
            String times[] = itemTime.split(" ");
            if (times.length > 0) {
                viewType5.tv_time.setText(times[0]);
            } else {
                viewType5.tv_time.setText(String.valueOf(mData.get(position).getPublishTime()));
            }
            viewType5.tv_tag.setText(String.valueOf(mData.get(position).getSource()));
            viewType5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(view, adapterPosition);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType6) {
            // Image URLs and names are copied into two parallel lists in banner order, so page
            // index i in the carousel matches bannerDatas index i.
            ArrayList<String> imgDatas = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < bannerDatas.size(); i++) {
                MainBannerBean.DataBean.RegionBannnerListBean bannersBean = bannerDatas.get(i);
                imgDatas.add(bannersBean.getBannerUrl());
                titles.add(bannersBean.getBannerName());
            }
            final ViewHolderType6 viewType6 = (ViewHolderType6) holder;
            // The cast assumes the banner's parent in the banner layout is a LinearLayout. The
            // width is then set to the first value from getWindowWH.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewType6.banner.getLayoutParams();
            layoutParams.width = ScreenUtils.getWindowWH((Activity) mContext)[0];
            viewType6.banner.setLayoutParams(layoutParams);
            // Turns off the library's own indicator, because the page counter is drawn by
            // tv_left_num and tv_right_num instead.
            viewType6.banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            viewType6.banner.setImageLoader(new GlideImageLoader());
            viewType6.banner.setImages(imgDatas);
            viewType6.banner.setBannerTitles(titles);
            viewType6.banner.setBannerAnimation(Transformer.Default);
            viewType6.banner.isAutoPlay(true);
            // Auto-play moves to the next page every 5000 milliseconds.
            viewType6.banner.setDelayTime(5000);
            viewType6.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Map<String, Object> map = new HashMap<>();
                    // An empty link makes the click do nothing.
                    String link = bannerDatas.get(position).getBannerLink();
                    if (TextUtil.isEmpty(link)) {
                        return;
                    }
                    // Relative links are resolved against the server base address
                    if (link.startsWith("http") || link.startsWith("https")) {
                        map.put("link", bannerDatas.get(position).getBannerLink());
                    } else {
                        map.put("link", "http://203.0.113.1:8001/tyjr/" + bannerDatas.get(position).getBannerLink());
                    }
                    // These keys are the extras handed to WebLinkActivity through startAty.
                    // Sharing and collecting are off and a title bar with fixed text is shown.
                    map.put("titleName", "资讯详情");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    ((BaseActivity) mContext).startAty(WebLinkActivity.class, map);
                }
            });
            // Keeps the caption and the counter in step with the carousel.
            viewType6.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Turns the zero-based page index into a one-based counter, so page index 2 of
                    // five banners shows "3" and " / 5".
                    viewType6.banner_title.setText("" + titles.get(position));
                    viewType6.tv_left_num.setText("" + (position + 1));
                    viewType6.tv_right_num.setText(" / " + titles.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Sets the first caption before start(), so the row has a caption before any
            // page-selected event arrives.
            viewType6.banner_title.setText("" + titles.get(0));
            viewType6.banner.start();
            // Both branches show the counter on its first page, so three banners show "1" and " /
            // 3".
            if (titles.size() == 1) {
                viewType6.tv_left_num.setText("1");
                viewType6.tv_right_num.setText(" / 1");
            } else {
                viewType6.tv_left_num.setText("1");
                viewType6.tv_right_num.setText(" / " + titles.size());
            }
        } else if (holder instanceof ViewHolderType3) {
            ViewHolderType3 view_type3 = (ViewHolderType3) holder;
            // Only the error text is clickable, and a tap hands that view to the error listener,
            // if one is set.
            view_type3.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(view);
                    }
                }
            });
        } else if (holder instanceof ViewHolderType4) {
            ViewHolderType4 view_type3 = (ViewHolderType4) holder;
            // Fills in the fixed empty-state message and icon on each bind.
            view_type3.tv_message.setText("暂无数据");
            view_type3.iv_message.setImageResource(R.drawable.icon_empty_news);
        }
    }

    /**
     * Either placeholder state collapses the list to one row, checked in the same order as
     * getItemViewType.
     */
    @Override
    public int getItemCount() {
        if (isEmpty) {
            return 1;
        }
        if (isNetError) {
            return 1;
        }
        // A banner row takes position 0 without adding a row, so while banners exist mData's first
        // entry is never bound as a news item.
        return mData.size();
    }

    /**
     * Decides the row layout, and the checks run in a fixed order. The empty state wins over the
     * network error state, and both win over real data. A non-empty banner list claims position 0
     * as type 3. Other rows are typed from their cover string: three or more comma-separated
     * covers give type 0. Otherwise "img" and "video" give type 1, while "unImg", any other
     * content type or a null cover give type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return -1;
        }
        if (isNetError) {
            return -2;
        }
        if (bannerDatas.size() > 0 && position == 0) {
            return 3;
        }
        String cover = mData.get(position).getCoverPictures();
        if (cover != null) {
            String coverArr[] = cover.split(",");
            if (coverArr.length >= 3) {
                return 0;
            } else {
                String contentType = mData.get(position).getContentType();
                if ("img".equals(contentType)) {
                    return 1;
                } else if ("unImg".equals(contentType)) {
                    return 2;
                } else if ("video".equals(contentType)) {
                    return 1;
                }
                return 2;
            }
        } else {
            return 2;
        }
    }

    /**
     * Three-picture row for code 0. Its fields are filled in onCreateViewHolder, not in the
     * constructor.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        TextView tv_type_1_info, tv_time, tv_read_count;
        ImageView iv_type_1_1, iv_type_1_2, iv_type_1_3;
        TextView tv_tag;

        public ViewHolderType1(View itemView) {
            super(itemView);
        }
    }

    /**
     * One-picture row for code 1.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        TextView tv_type_2_info, tv_time, tv_read_count;
        ImageView iv_type_2;
        TextView tv_tag;

        public ViewHolderType2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Text-only row for code 2.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {
        TextView tv_type_3_info, tv_time, tv_read_count;
        TextView tv_tag;

        public ViewHolderType5(View itemView) {
            super(itemView);
        }
    }

    /**
     * Banner row for code 3, holding the carousel, its caption and the two halves of the page
     * counter.
     */
    public static class ViewHolderType6 extends RecyclerView.ViewHolder {
        TextView banner_title;
        TextView tv_left_num;
        TextView tv_right_num;
        Banner banner;

        public ViewHolderType6(View itemView) {
            super(itemView);
        }
    }

    /**
     * Network-error row for code -2.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        TextView tv_error;

        public ViewHolderType3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Empty-state row, used for code -1 and any unknown code.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        TextView tv_message;
        ImageView iv_message;

        public ViewHolderType4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the clicked row view and the adapter position captured when the row was last bound.
     */
    public interface OnDetailItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Receives the error text view that was tapped, with no position because there is only one
     * such row.
     */
    public interface OnErrorItemClickListener {
        public void onItemClick(View view);
    }


    /**
     * Only stores the flag, and it takes precedence over the error flag and the data. RecyclerView
     * sees it once the caller notifies the adapter.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Only stores the flag, which has effect only while the empty flag is false, and the adapter
     * must be notified afterwards.
     */
    public void setNetError(boolean netError) {
        isNetError = netError;
    }
}
