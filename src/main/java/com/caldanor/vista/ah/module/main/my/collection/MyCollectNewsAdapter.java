/*
 * Feeds a RecyclerView from a list of StudyBean items, choosing a row layout per item from the
 * bean's type code, or showing one placeholder row while the adapter is flagged empty.
 * getItemCount and getItemViewType read the isEmpty flag set through setEmpty. When the flag is
 * true they report one row of type -1, which becomes an empty-state holder. onCreateViewHolder
 * inflates a layout and finds its child views for each type. onBindViewHolder then branches on the
 * holder's class to fill text, load cover images through the shared Glide RequestManager, and
 * attach click handlers. Row taps, audio-area taps and error-row taps each go to their own
 * optional listener.
 */
package com.caldanor.vista.ah.module.main.my.collection;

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
import com.caldanor.vista.ah.module.military.study.StudyBean;

import java.util.List;

/**
 * The list passed in is kept by reference, not copied, so the adapter always reads the caller's
 * current contents. The caller must notify the RecyclerView after changing the list or the flag.
 */
public class MyCollectNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to get the LayoutInflater and to convert the 300dp placeholder height to pixels.
     */
    private Context mContext;
    /**
     * Indexed by adapter position in both getItemViewType and onBindViewHolder, so each row maps
     * to the bean at the same index.
     */
    private List<StudyBean> mData;
    /**
     * Shared Glide request manager passed to every GlideShowUtils.GlidePicture call.
     */
    private RequestManager glide;
    /**
     * While true, the list contents are ignored: getItemCount reports 1 and getItemViewType
     * reports -1.
     */
    private boolean isEmpty = false;
    /**
     * Stays null until setOnItemClickListener is called; every click handler checks for null
     * before calling it.
     */
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private OnErrorItemClickListener mOnErrorItemClickListener;
    /**
     * Set only by the four-argument constructor. With the three-argument constructor it stays
     * null, so taps on the audio area do nothing.
     */
    private OnAudioListener onAudioListener;

    /**
     * Stores the row-tap listener used by all six content layouts. Passing null turns row taps
     * off, because each handler checks for null first.
     */
    public void setOnItemClickListener(OnDetailItemClickListener mOnDetailItemClickListener) {
        this.mOnDetailItemClickListener = mOnDetailItemClickListener;
    }

    /**
     * Only the tv_error view of the error row (view type -2) reports to this listener.
     */
    public void setOnErrorItemClickListener(OnErrorItemClickListener mOnErrorItemClickListener) {
        this.mOnErrorItemClickListener = mOnErrorItemClickListener;
    }

    public interface OnDetailItemClickListener {
        /**
         * Receives the tapped view, the position captured when the row was bound, and the bean
         * bound at that position.
         */
        void onItemClick(View view, int position, StudyBean studyBean);
    }

    public interface OnErrorItemClickListener {
        /**
         * Receives only the tapped view, since the error row carries no bean.
         */
        void onItemClick(View view);
    }

    public interface OnAudioListener {
        /**
         * Receives the value of getAdapterPosition read when the row was bound, not the position
         * argument passed to onBindViewHolder.
         */
        void onAudio(int p);
    }

    /**
     * Leaves onAudioListener null, so the audio area is still shown and bound, but tapping it has
     * no effect.
     */
    public MyCollectNewsAdapter(Context mContext, List<StudyBean> list, RequestManager glide) {
        mData = list;
        this.mContext = mContext;
        this.glide = glide;
    }

    /**
     * Same as the three-argument constructor, but also registers the audio listener.
     */
    public MyCollectNewsAdapter(Context mContext, List<StudyBean> list, RequestManager glide,OnAudioListener onAudioListener) {
        mData = list;
        this.mContext = mContext;
        this.glide = glide;
        this.onAudioListener=onAudioListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;

        if (viewType == 0) {// 三图
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_three_pic, null);
            ViewHolderThreePic viewHolderThreePic = new ViewHolderThreePic(view);
            viewHolderThreePic.tv_type_1_info = (TextView) view.findViewById(R.id.tv_type_1_info);
            viewHolderThreePic.iv_type_1_1 = (ImageView) view.findViewById(R.id.iv_type_1_1);
            viewHolderThreePic.iv_type_1_2 = (ImageView) view.findViewById(R.id.iv_type_1_2);
            viewHolderThreePic.iv_type_1_3 = (ImageView) view.findViewById(R.id.iv_type_1_3);
            viewHolderThreePic.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            viewHolderThreePic.tv_read = (TextView) view.findViewById(R.id.tv_read);
            // 不显示阅读点赞
            viewHolderThreePic.tv_read_count.setVisibility(View.GONE);
            viewHolderThreePic.tv_read.setVisibility(View.GONE);
            viewHolderThreePic.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // 添加作者
            viewHolderThreePic.tv_author = (TextView) view.findViewById(R.id.tv_author);
            // 添加作者
            viewHolderThreePic.tv_author.setVisibility(View.VISIBLE);
            // Audio area: an icon, a label and the container that receives audio taps. Here the
            // container is cast to LinearLayout. The one-picture layout casts the same id to
            // RelativeLayout, so each cast must match the root view type used in that layout file.
            viewHolderThreePic.imageSuona=(ImageView)view.findViewById(R.id.image_suona);
            viewHolderThreePic.txtAudio=(TextView)view.findViewById(R.id.txt_audio);
            viewHolderThreePic.lin_suona=(LinearLayout)view.findViewById(R.id.lin_suona);
            mHolder = viewHolderThreePic;
        } else if (viewType == 1) {// 单图
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_one_pic, null);
            ViewHolderOnePic viewHolderOnePic = new ViewHolderOnePic(view);
            viewHolderOnePic.tv_type_2_info = (TextView) view.findViewById(R.id.tv_type_2_info);
            viewHolderOnePic.iv_type_2 = (ImageView) view.findViewById(R.id.iv_type_2);
            viewHolderOnePic.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            viewHolderOnePic.tv_read_count.setVisibility(View.GONE);
            viewHolderOnePic.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // 添加作者
            viewHolderOnePic.tv_author = (TextView) view.findViewById(R.id.tv_author);
            // 添加作者
            viewHolderOnePic.tv_author.setVisibility(View.VISIBLE);
            viewHolderOnePic.imageSuona=(ImageView)view.findViewById(R.id.image_suona);
            viewHolderOnePic.txtAudio=(TextView)view.findViewById(R.id.txt_audio);
            // In this layout the lin_suona container is a RelativeLayout, which is why
            // ViewHolderOnePic declares this field with a different type from the other two
            // holders.
            viewHolderOnePic.lin_suona=(RelativeLayout)view.findViewById(R.id.lin_suona);
            mHolder = viewHolderOnePic;
        } else if (viewType == 2) {// 无图
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_news_item_no_pic, null);
            ViewHolderNoPic viewHolderNoPic = new ViewHolderNoPic(view);
            viewHolderNoPic.tv_type_3_info = (TextView) view.findViewById(R.id.tv_type_3_info);
            viewHolderNoPic.tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
            viewHolderNoPic.tv_read_count.setVisibility(View.GONE);
            viewHolderNoPic.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // 添加作者
            viewHolderNoPic.tv_author = (TextView) view.findViewById(R.id.tv_author);
            // 添加作者
            viewHolderNoPic.tv_author.setVisibility(View.VISIBLE);
            viewHolderNoPic.imageSuona=(ImageView)view.findViewById(R.id.image_suona);
            viewHolderNoPic.txtAudio=(TextView)view.findViewById(R.id.txt_audio);
            viewHolderNoPic.lin_suona=(LinearLayout)view.findViewById(R.id.lin_suona);
            mHolder = viewHolderNoPic;
        }
        else if (viewType == 3) {// 单图(大图)
            // Types 3, 4 and 5 rely on their holder constructors to find child views and set
            // visibility.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study_item_bigpic, null);
            ViewHolderOnePicBig viewHolderOnePic = new ViewHolderOnePicBig(view);
            mHolder = viewHolderOnePic;
        } else if (viewType == 4) {// 视频(小图)
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study_item_video_one, null);
            ViewHolderOneVideo viewHolderOneVideo = new ViewHolderOneVideo(view);
            mHolder = viewHolderOneVideo;
        } else if (viewType == 5) {// 视频(大图)
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_study_item_video_big, null);
            ViewHolderOneVideoBig viewHolderOneVideo = new ViewHolderOneVideoBig(view);
            mHolder = viewHolderOneVideo;
        }else if (viewType == -2) {// 错误
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_error_net, null);
            // Gives the error row full width and a fixed height of 300dp, converted to pixels
            // through ScreenUtils.dip2px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,300));
            view.setLayoutParams(params);
            ViewHolderErrorNet viewHolderErrorNet = new ViewHolderErrorNet(view);
            viewHolderErrorNet.tv_error = (TextView) view.findViewById(R.id.tv_error);
            mHolder = viewHolderErrorNet;
        } else if (viewType == -1) { // 没有数据
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,300));
            view.setLayoutParams(params);
            ViewHolderNoData viewHolderNoData = new ViewHolderNoData(view);
            viewHolderNoData.tv_message = (TextView) view.findViewById(R.id.tv_message);
            mHolder = viewHolderNoData;
        } else { // 没有数据
            View view = LayoutInflater.from(mContext).inflate(R.layout.page_layout_empty, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,300));
            view.setLayoutParams(params);
            ViewHolderNoData viewHolderNoData = new ViewHolderNoData(view);
            viewHolderNoData.tv_message = (TextView) view.findViewById(R.id.tv_message);
            mHolder = viewHolderNoData;
        }

        return mHolder;
    }

    /**
     * 三图
     */
    public static class ViewHolderThreePic extends RecyclerView.ViewHolder {
        /**
         * Fields are filled in by onCreateViewHolder after construction, not by the constructor.
         */
        TextView tv_type_1_info;
        ImageView iv_type_1_1;
        ImageView iv_type_1_2;
        ImageView iv_type_1_3;
        TextView tv_read_count;
        TextView tv_author;
        TextView tv_read;
        TextView tv_time;
        ImageView imageSuona;
        TextView txtAudio;
        LinearLayout lin_suona;
        public ViewHolderThreePic(View itemView) {
            super(itemView);
        }
    }

    /**
     * 一图
     */
    public static class ViewHolderOnePic extends RecyclerView.ViewHolder {
        /**
         * lin_suona is a RelativeLayout here, matching the cast used in onCreateViewHolder for
         * type 1.
         */
        TextView tv_type_2_info;
        ImageView iv_type_2;
        TextView tv_read_count;
        TextView tv_read;
        TextView tv_time;
        TextView tv_author;
        ImageView imageSuona;
        TextView txtAudio;
        RelativeLayout lin_suona;
        public ViewHolderOnePic(View itemView) {
            super(itemView);
        }
    }

    /**
     * 无图
     */
    public static class ViewHolderNoPic extends RecyclerView.ViewHolder {
        /**
         * This holder has no image view; binding sets only text and the audio controls.
         */
        TextView tv_type_3_info;
        TextView tv_read_count;
        TextView tv_read;
        TextView tv_time;
        TextView tv_author;
        ImageView imageSuona;
        TextView txtAudio;
        LinearLayout lin_suona;
        public ViewHolderNoPic(View itemView) {
            super(itemView);
        }
    }

    /**
     * 一图(大图)
     */
    public static class ViewHolderOnePicBig extends RecyclerView.ViewHolder {
        /**
         * Unlike the first three holders, this one finds its own views. It hides the read views
         * and shows the author when created.
         */
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_read;
        TextView tv_time;
        TextView tv_author;
        TextView tv_read_count;

        public ViewHolderOnePicBig(View itemView) {
            super(itemView);
            // These lookups must find views in fragment_study_item_bigpic, because the hide and
            // show calls below would fail on a missing view.
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_read.setVisibility(View.GONE);
            tv_read_count.setVisibility(View.GONE);
            tv_author.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 一视频(小图)
     */
    public static class ViewHolderOneVideo extends RecyclerView.ViewHolder {
        /**
         * Finds its own views in the constructor. It shows the author, hides the read counters,
         * and adds a video duration label.
         */
        ImageView iv_img;
        TextView tv_title;
        TextView tv_read;
        TextView tv_time;
        TextView tv_read_count;
        TextView tv_video_time;
        TextView tv_author;

        public ViewHolderOneVideo(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_read.setVisibility(View.GONE);
            tv_read_count.setVisibility(View.GONE);
            tv_author.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 一视频(大图)
     */
    public static class ViewHolderOneVideoBig extends RecyclerView.ViewHolder {
        /**
         * Has no author view, so binding sets no source text for type 5 rows.
         */
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_read;
        TextView tv_time;
        TextView tv_read_count;
        TextView tv_video_time;
        public ViewHolderOneVideoBig(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_read.setVisibility(View.GONE);
            tv_read_count.setVisibility(View.GONE);
        }
    }

    /**
     * 错误
     */
    public static class ViewHolderErrorNet extends RecyclerView.ViewHolder {
        /**
         * Filled by onCreateViewHolder. It is the only view on the error row that gets a click
         * handler.
         */
        TextView tv_error;

        public ViewHolderErrorNet(View itemView) {
            super(itemView);
        }
    }

    /**
     * 没有数据
     */
    public static class ViewHolderNoData extends RecyclerView.ViewHolder {
        /**
         * Filled by onCreateViewHolder. Binding sets a fixed no-data message on it.
         */
        TextView tv_message;

        public ViewHolderNoData(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // p is captured for the audio callbacks, while position is captured for the row-tap
        // callbacks. Both are read only once, at bind time.
        final int p=holder.getAdapterPosition();
        // 空列表时只显示无数据提示，不取数据
        final StudyBean studyBean = position < mData.size() ? mData.get(position) : null;
        // In the empty-state row both values are null. Only the error and no-data branches can run
        // then, and they use neither value.
        String coverPictures = studyBean != null ? studyBean.getCoverPictures() : null;

        if (holder instanceof ViewHolderThreePic) {
            ViewHolderThreePic viewHolderThreePic = (ViewHolderThreePic) holder;
            viewHolderThreePic.tv_author.setText(studyBean.getSource());
            viewHolderThreePic.tv_type_1_info.setText(studyBean.getTitle());
            // The read count is set even though the view was hidden when the holder was created.
            viewHolderThreePic.tv_read_count.setText(String.valueOf(studyBean.getVisitation()));

            // 更新时间
            String time = String.valueOf(mData.get(position).getTime());
            viewHolderThreePic.tv_time.setText(Utils.getTime(time));

            // The three-picture layout expects at least two comma-separated entries. With exactly
            // two, the third image is made INVISIBLE, so its space is kept. With three or more,
            // only the first three are used.
            String[] array = coverPictures.split(",");
            if (array.length == 2) {
                GlideShowUtils.GlidePicture(glide, array[0], viewHolderThreePic.iv_type_1_1,R.drawable.news_more_default,true);
                GlideShowUtils.GlidePicture(glide, array[1], viewHolderThreePic.iv_type_1_2,R.drawable.news_more_default,true);
                viewHolderThreePic.iv_type_1_3.setVisibility(View.INVISIBLE);
            } else {
                // Spaces are removed from the second and third entries but not the first. For
                // example, "a.jpg, b.jpg, c.jpg" splits into "a.jpg", " b.jpg" and " c.jpg", and
                // these load as "a.jpg", "b.jpg" and "c.jpg".
                String replace1 = array[1].replace(" ", "");
                String replace2 = array[2].replace(" ", "");

                GlideShowUtils.GlidePicture(glide, array[0], viewHolderThreePic.iv_type_1_1,R.drawable.news_more_default,true);
                GlideShowUtils.GlidePicture(glide, replace1, viewHolderThreePic.iv_type_1_2,R.drawable.news_more_default,true);
                GlideShowUtils.GlidePicture(glide, replace2, viewHolderThreePic.iv_type_1_3,R.drawable.news_more_default,true);
                // Holders are recycled, so the third image has to be made visible again after an
                // earlier two-picture item hid it.
                viewHolderThreePic.iv_type_1_3.setVisibility(View.VISIBLE);
            }

            viewHolderThreePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, position, studyBean);
                    }
                }
            });
            // An empty voice URI hides the icon and label but keeps their space. The lin_suona
            // container itself is controlled separately below.
            if (TextUtil.isEmpty(studyBean.getVoiceUri())){
                viewHolderThreePic.imageSuona.setVisibility(View.INVISIBLE);
                viewHolderThreePic.txtAudio.setVisibility(View.INVISIBLE);
            }else{
                viewHolderThreePic.imageSuona.setVisibility(View.VISIBLE);
                viewHolderThreePic.txtAudio.setVisibility(View.VISIBLE);
            }
            // Items of type "appworks" hide the whole audio area. Any other type shows the area,
            // even when the voice URI is empty. In that case the area is visible and tappable, but
            // its icon and label are invisible.
            if ("appworks".equals(studyBean.getItemType())){
                viewHolderThreePic.lin_suona.setVisibility(View.INVISIBLE);
            }else{
                viewHolderThreePic.lin_suona.setVisibility(View.VISIBLE);
            }
            // A play status of 1 shows the pause icon and "暂停"; any other value shows the play
            // icon and "播报". The status is read on every bind, so the label follows the bean
            // whenever its row is rebound.
            if (studyBean.getStatusPlay()==1){
                viewHolderThreePic.imageSuona.setImageResource(R.drawable.audiopause);
                viewHolderThreePic.txtAudio.setText("暂停");
            }else{
                viewHolderThreePic.imageSuona.setImageResource(R.drawable.audioplay);
                viewHolderThreePic.txtAudio.setText("播报");
            }
            // Reports p, the adapter position read at bind time, so the listener can look up the
            // bean and change its play status.
            viewHolderThreePic.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAudioListener!=null){
                        onAudioListener.onAudio(p);
                    }
                }
            });
        } else if (holder instanceof ViewHolderOnePic) {
            // Same steps as the three-picture branch, but with one cover image. The audio checks
            // run in a different order here, which gives the same result because they change
            // different views.
            ViewHolderOnePic viewHolderOnePic = (ViewHolderOnePic) holder;

            viewHolderOnePic.tv_type_2_info.setText(studyBean.getTitle());

            viewHolderOnePic.tv_read_count.setText(String.valueOf(studyBean.getVisitation()));
            // 更新时间
            String time = String.valueOf(mData.get(position).getTime());
            viewHolderOnePic.tv_time.setText(Utils.getTime(time));
            viewHolderOnePic.tv_author.setText(studyBean.getSource());
            // Only the first comma-separated entry is used. For example, "a.jpg,b.jpg" loads
            // "a.jpg", and a string without commas loads as a whole. The entry passes through
            // TextUtil.isEmptyConvert first.
            String[] array = coverPictures.split(",");
            GlideShowUtils.GlidePicture(glide,TextUtil.isEmptyConvert(array[0]), viewHolderOnePic.iv_type_2,R.drawable.news_single_default,true);
            viewHolderOnePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, position, studyBean);
                    }
                }
            });
            if ("appworks".equals(studyBean.getItemType())){
                viewHolderOnePic.lin_suona.setVisibility(View.INVISIBLE);
            }else{
                viewHolderOnePic.lin_suona.setVisibility(View.VISIBLE);
            }
            if (TextUtil.isEmpty(studyBean.getVoiceUri())){
                viewHolderOnePic.imageSuona.setVisibility(View.INVISIBLE);
                viewHolderOnePic.txtAudio.setVisibility(View.INVISIBLE);
            }else{
                viewHolderOnePic.imageSuona.setVisibility(View.VISIBLE);
                viewHolderOnePic.txtAudio.setVisibility(View.VISIBLE);
            }
            if (studyBean.getStatusPlay()==1){
                viewHolderOnePic.imageSuona.setImageResource(R.drawable.audiopause);
                viewHolderOnePic.txtAudio.setText("暂停");
            }else{
                viewHolderOnePic.imageSuona.setImageResource(R.drawable.audioplay);
                viewHolderOnePic.txtAudio.setText("播报");
            }
            viewHolderOnePic.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAudioListener!=null){
                        onAudioListener.onAudio(p);
                    }
                }
            });
        }  else if (holder instanceof ViewHolderNoPic) {
            // The no-picture branch loads no images, so coverPictures is not used here.
            ViewHolderNoPic viewHolderNoPic = (ViewHolderNoPic) holder;
            viewHolderNoPic.tv_author.setText(studyBean.getSource());
            viewHolderNoPic.tv_type_3_info.setText(studyBean.getTitle());
            viewHolderNoPic.tv_read_count.setText(String.valueOf(studyBean.getVisitation()));

            // 更新时间
            String time = String.valueOf(mData.get(position).getTime());
            viewHolderNoPic.tv_time.setText(Utils.getTime(time));

            viewHolderNoPic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, position, studyBean);
                    }
                }
            });
            if ("appworks".equals(studyBean.getItemType())){
                viewHolderNoPic.lin_suona.setVisibility(View.INVISIBLE);
            }else{
                viewHolderNoPic.lin_suona.setVisibility(View.VISIBLE);
            }
            if (TextUtil.isEmpty(studyBean.getVoiceUri())){
                viewHolderNoPic.imageSuona.setVisibility(View.INVISIBLE);
                viewHolderNoPic.txtAudio.setVisibility(View.INVISIBLE);
            }else{
                viewHolderNoPic.imageSuona.setVisibility(View.VISIBLE);
                viewHolderNoPic.txtAudio.setVisibility(View.VISIBLE);
            }
            if (studyBean.getStatusPlay()==1){
                viewHolderNoPic.imageSuona.setImageResource(R.drawable.audiopause);
                viewHolderNoPic.txtAudio.setText("暂停");
            }else{
                viewHolderNoPic.imageSuona.setImageResource(R.drawable.audioplay);
                viewHolderNoPic.txtAudio.setText("播报");
            }
            viewHolderNoPic.lin_suona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAudioListener!=null){
                        onAudioListener.onAudio(p);
                    }
                }
            });
        }else if (holder instanceof ViewHolderOnePicBig) {
            // The large-picture row has no audio area, so only the title, time, author, cover and
            // row tap are bound.
            ViewHolderOnePicBig viewHolderOnePic = (ViewHolderOnePicBig) holder;

            viewHolderOnePic.tv_title.setText(studyBean.getTitle());
            // 更新时间
            String time = String.valueOf(mData.get(position).getTime());
            viewHolderOnePic.tv_time.setText(Utils.getTime(time));
            viewHolderOnePic.tv_author.setText(studyBean.getSource());
            // Uses the first cover entry, with the same default drawable as the two video layouts.
            String[] array = coverPictures.split(",");
            GlideShowUtils.GlidePicture(glide,TextUtil.isEmptyConvert(array[0]), viewHolderOnePic.iv_pic,R.drawable.icon_activity_item_default,true);
            viewHolderOnePic.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, position, studyBean);
                    }
                }
            });

        }else if (holder instanceof ViewHolderOneVideo) {
            // Also shows the video length, formatted from the bean's duration by Utils.getGapTime.
            // The read count is set even though its view is hidden.
            ViewHolderOneVideo viewHolderOneVideo = (ViewHolderOneVideo) holder;
            viewHolderOneVideo.tv_title.setText(studyBean.getTitle());
            // 更新时间
            String time = String.valueOf(mData.get(position).getTime());
            viewHolderOneVideo.tv_time.setText(Utils.getTime(time));
            viewHolderOneVideo.tv_author.setText(studyBean.getSource());
            viewHolderOneVideo.tv_read_count.setText(String.valueOf(studyBean.getVisitation()));
            viewHolderOneVideo.tv_video_time.setText(Utils.getGapTime(studyBean.getDuration()));
            // Only the first cover entry is used as the video thumbnail.
            String[] array = coverPictures.split(",");
            GlideShowUtils.GlidePicture(glide,TextUtil.isEmptyConvert(array[0]), viewHolderOneVideo.iv_img,R.drawable.icon_activity_item_default,true);
            viewHolderOneVideo.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, position, studyBean);
                    }
                }
            });
        } else if (holder instanceof ViewHolderOneVideoBig) {
            // This layout has no author view, so the bean's source is not shown.
            ViewHolderOneVideoBig viewHolderOneVideo = (ViewHolderOneVideoBig) holder;
            viewHolderOneVideo.tv_title.setText(studyBean.getTitle());
            // The time is formatted with Utils.getTime, as in the other layouts.
            viewHolderOneVideo.tv_time.setText(Utils.getTime(String.valueOf(studyBean.getTime())));
            viewHolderOneVideo.tv_read_count.setText(String.valueOf(studyBean.getVisitation()));
            // Same duration formatting as the small video row.
            viewHolderOneVideo.tv_video_time.setText(Utils.getGapTime(studyBean.getDuration()));
            String[] array = coverPictures.split(",");
            GlideShowUtils.GlidePicture(glide,TextUtil.isEmptyConvert(array[0]), viewHolderOneVideo.iv_pic,R.drawable.icon_activity_item_default,true);
            viewHolderOneVideo.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailItemClickListener != null) {
                        mOnDetailItemClickListener.onItemClick(v, position, studyBean);
                    }
                }
            });
        }  else if (holder instanceof ViewHolderErrorNet) {
            // Only the tv_error text reacts to taps. The rest of the error row has no click
            // handler.
            ViewHolderErrorNet viewHolderErrorNet = (ViewHolderErrorNet) holder;
            viewHolderErrorNet.tv_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorItemClickListener != null) {
                        mOnErrorItemClickListener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ViewHolderNoData) {
            // Reached for view type -1 and for any unknown view type, so the same fixed message
            // appears in both cases.
            ViewHolderNoData viewHolderNoData = (ViewHolderNoData) holder;
            viewHolderNoData.tv_message.setText("暂无数据");
        }
    }

    @Override
    public int getItemCount() {
        if (isEmpty) {
            return 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty) {
            return -1;
        } else {
            return mData.get(position).getType();
        }
    }

    /**
     * Only changes the flag. The RecyclerView picks up the new count and view types only after the
     * caller notifies it of the change.
     */
    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

}
