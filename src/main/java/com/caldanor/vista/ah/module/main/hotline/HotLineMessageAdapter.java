/*
 * Renders the hotline message categories one row per item. The icon, title and subtitle come from
 * the item's skipType, and the unread count is shown as a badge whose size grows with its digit
 * count. Clicks on the row and on its close button are passed to the adapter's owner as child
 * clicks.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

public class HotLineMessageAdapter extends BaseQuickAdapter<MessageNumBean.DataBean,BaseViewHolder> {


    public HotLineMessageAdapter() {
        super(R.layout.item_hot_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNumBean.DataBean item) {
        // Both the close button and the whole row report child clicks, so the owner tells them
        // apart by view id.
        helper.addOnClickListener(R.id.item_hot_close).addOnClickListener(R.id.item_hot);

        //战友聊天不能关闭
        if (item.getSkipType().equals("timm")){
            helper.setGone(R.id.item_hot_close,false);
        }else {
            helper.setGone(R.id.item_hot_close,true);

        }
        // An unknown skipType sets no icon or text, so the row keeps whatever the recycled view
        // showed last.
        switch (item.getSkipType()){
            case "timm":
                setType(helper,R.drawable.hot_message_chart,"战友聊天","查看战友最新消息");
                break;
            case "works":
                setType(helper,R.drawable.hot_message_works,"作品鉴赏","点赞、评论通知提醒");
                break;
            case "meeting":
                setType(helper,R.drawable.hot_message_metting,"会议通知","思想交流线上会议");
                break;
            case "activity":
                setType(helper,R.drawable.hot_message_notice,"调查问卷","军休服务满意度调查");
                break;
            case"feedback":
                setType(helper,R.drawable.hot_message_feedback,"意见反馈","意见建议反馈通知");
                break;
            case"information":
                setType(helper,R.drawable.hot_message_check,"信息核查","个人、军休所信息核查申请");
                break;
        }

        // Layout position 4 is the fifth row, and that row gets no divider.
        if (helper.getLayoutPosition() == 4) {
            //第5项不显示分割线
            helper.setGone(R.id.line,false);
        } else {
            helper.setGone(R.id.line,true);
        }

        // The count is written even when it is zero, but the badge is then hidden below.
        helper.setText(R.id.iv_is_new, String.valueOf(item.getNumber()));
        int messageCount=item.getNumber();
        if (messageCount > 0) {
            helper.setGone(R.id.iv_is_new, true);

            TextView tvMessage = helper.getView(R.id.iv_is_new);
            // The badge size follows the digit count: 7 uses unread_count_one, 12 uses
            // unread_count_two, and 150 uses unread_count_three.
            if (("" + messageCount).length() == 1) {
                setTextWeight(tvMessage, R.dimen.unread_count_one);
            } else if (("" + messageCount).length() == 2) {
                setTextWeight(tvMessage, R.dimen.unread_count_two);
            } else {
                setTextWeight(tvMessage, R.dimen.unread_count_three);
            }
        } else {
            helper.setGone(R.id.iv_is_new, false);
        }


    }
    /**
     * Width and height get the same dimension, so the badge stays square. The cast needs the
     * badge's parent to be a RelativeLayout.
     */
    private void setTextWeight(TextView tvMessage, int dimen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
        layoutParams.width = (int) mContext.getResources().getDimension(dimen);
        layoutParams.height = (int) mContext.getResources().getDimension(dimen);
        tvMessage.setLayoutParams(layoutParams);
    }
/**
 * Sets the icon, title and subtitle in one chained call.
 */
public void setType(BaseViewHolder helper,int icon,String title,String content){
    helper.setImageResource(R.id.iv_img,icon).setText(R.id.tv_title,title).setText(R.id.tv_content,content);
}


}
