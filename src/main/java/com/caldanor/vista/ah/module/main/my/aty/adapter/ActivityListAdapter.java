/*
 * Binds each activity entry, held as a loosely typed map of string keys to values, into one list
 * row: cover image, title, time range, status label with a matching badge, and organizer. The
 * RequestManager handed to the constructor serves every cover load, so image requests follow the
 * lifecycle of whoever created it.
 */
package com.caldanor.vista.ah.module.main.my.aty.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;
import java.util.Map;

public class ActivityListAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    /**
     * Glide request manager supplied by the owner and reused for every row's cover in convert.
     */
    private RequestManager glide;

    public ActivityListAdapter(int layoutResId, List<Map<String, Object>> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {

        // String.valueOf lets both a stored number 1 and the text "1" match; in that case CoverImg
        // must be an Integer for the cast and goes to the int overload, otherwise it is loaded as
        // text with icon_activity_item_default as the fallback.
        if ("1".equals(String.valueOf(item.get("CoverType")))){
            GlideShowUtils.GlidePicture(glide, (int) item.get("CoverImg"), helper.getView(R.id.iv_activity_bg));
        }else{
            GlideShowUtils.GlidePicture(glide, String.valueOf(item.get("CoverImg")), helper.getView(R.id.iv_activity_bg), R.drawable.icon_activity_item_default, true);
        }
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(String.valueOf(item.get("Title"))));

        String startTimeStr = String.valueOf(item.get("StartTime"));
        String endTimeStr = String.valueOf(item.get("EndTime"));
        // With only one end present that end is shown alone; with both, start "A" and end "B"
        // display as "A  -  B".
        if (TextUtil.isEmpty(startTimeStr)) {
            helper.setText(R.id.tv_time, endTimeStr);
        } else if (TextUtil.isEmpty(endTimeStr)) {
            helper.setText(R.id.tv_time, startTimeStr);
        } else if (TextUtil.isEmpty(startTimeStr) && TextUtil.isEmpty(endTimeStr)) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_time, startTimeStr + "  -  " + endTimeStr);
        }

        // ActivityStatus must be an Integer; any code other than 1, 2 or 3 leaves the label and
        // badge as the recycled row last set them.
        if ((int)item.get("ActivityStatus") ==  1) {
            helper.setText(R.id.tv_activity_state, "进行中");
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_running);
        } else if ((int)item.get("ActivityStatus") ==  2){
            helper.setText(R.id.tv_activity_state, "未开始");
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_not_running);
        } else if ((int)item.get("ActivityStatus") ==  3){
            helper.setText(R.id.tv_activity_state, "已结束");
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_not_running);
        }

        // Read and discussion counts are fixed at "0" for these rows.
        helper.setText(R.id.tv_read_count, "0");
        helper.setText(R.id.tv_discuss_count, "0");
        helper.setText(R.id.tv_writer, String.valueOf(item.get("Organization")));
    }
}
