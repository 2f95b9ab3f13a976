/*
 * Binds one chat-conversation row: avatar, the other party's name, content, organisation in
 * full-width brackets, an unread badge, and a shortened time. The user id is read from
 * UserInfoManager on each bind.
 */
package com.caldanor.vista.ah.module.main.message;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartMessageBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageMainListAdapter extends BaseQuickAdapter<ChartMessageBean, BaseViewHolder> {
    private RequestManager glide;
    /**
     * Parses createTime in yy-MM-dd HH:mm:ss form. It is created once per adapter and reused for
     * every row.
     */
    private DateFormat format;

    public MessageMainListAdapter(int layoutResId, ArrayList<ChartMessageBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
        format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartMessageBean item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_header);
        // With no image URL, the bean's own image value is shown. Otherwise the URL is loaded,
        // with the default header drawable passed as the fallback.
        if (TextUtil.isEmpty(item.getGetImg())) {
            GlideShowUtils.GlidePicture(glide, item.getImageInt(), circleImageView);
        } else {
            GlideShowUtils.GlidePicture(glide, item.getGetImg(), circleImageView, R.drawable.icon_default_header, true);
        }
        String userId = UserInfoManager.getUserId(mContext);

        // If the current user sent the message, the recipient's name (getName) is shown; otherwise
        // the sender's name (setName). Either way the row names the other side.
        if (userId.equals(item.getSetUser())) {
            helper.setText(R.id.name, TextUtil.isEmptyConvert(item.getGetName()));
        } else {
            helper.setText(R.id.name, TextUtil.isEmptyConvert(item.getSetName()));
        }
        helper.setText(R.id.content, TextUtil.isEmptyConvert(item.getContent()));
        if (!TextUtil.isEmpty(item.getOrgan())) {
            helper.setText(R.id.organ, "（" + TextUtil.isEmptyConvert(item.getOrgan()) + "）");
        } else {
            helper.setText(R.id.organ, "");
        }
        // A state of "0" shows the badge with the count; any other state hides the badge.
        if (item.getState().equals("0")) {
            helper.setVisible(R.id.news, true);
            helper.setText(R.id.news, TextUtil.isEmptyConvert(item.getStateCount()));
        } else {
            helper.setGone(R.id.news, false);
        }
        String dateString = item.getCreateTime();
        try {
            // The reformat drops the year and seconds, keeping month-day and hour:minute. A value
            // that will not parse is shown as received.
            Date date = format.parse(dateString);
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            helper.setText(R.id.tv_time, formatter.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, dateString);
        }

    }
}
