/*
 * Shows a two-group single-choice picker in a slide-down popup and keeps each group's choice as a
 * code and name pair. The constructor wires a JobMoreAdapter over the caller's nested list, where
 * each group map holds its items under "data". A tap rewrites the "isCheck" flags of that group's
 * items and copies the tapped item's "code" and "value" into the matching fields. getStr later
 * puts the four fields into one map for Utils.mapToJson, so it reflects only taps made before it
 * is called.
 */
package com.caldanor.vista.ah.core.view.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.main.main.employment.adapter.JobMoreAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopUpWindowForJobSearchMore extends BasePopupWindow {
    private static Context mContext;
    private OnItemClickListener onItemClickListener;
    private static RecyclerView recyclerView;
    /**
     * Group 0 writes the Edu pair and every other group index writes the Exp pair; both pairs stay
     * empty strings until a tap lands in their group.
     */
    private String checkEduCode="";
    private String checkEduName="";
    private String checkExpCode="";
    private String checkExpName="";

    public PopUpWindowForJobSearchMore(Context context, final List<Map<String,Object>> data) {
        super(context);
        mContext = context;
        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);

        // Calling findViewById right after super(context) relies on the popup_for_more layout from
        // onCreateContentView already being attached.
        recyclerView = findViewById(R.id.recyclerView);
        // 设置recyclerView的高度为350dp
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = ScreenUtils.dip2px(mContext, 350);
        recyclerView.setLayoutParams(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        JobMoreAdapter resumeIndustryAdapter = new JobMoreAdapter(R.layout.adapter_resume_industry, data);
        recyclerView.setAdapter(resumeIndustryAdapter);
        resumeIndustryAdapter.setOnClickListener(new JobMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int listPosition, int position) {
                // 清除所点击分组中的选中状态，再选中当前项
                List<Map<String, Object>> childO = (List<Map<String, Object>>) data.get(listPosition).get("data");
                // Clearing every flag in the tapped group first keeps at most one item checked
                // there; for example, tapping item 2 of group 0 leaves only that item true, while
                // group 1 keeps its own choice.
                for (int j = 0; j < childO.size(); j++) {
                    childO.get(j).put("isCheck", false);
                }
                childO.get(position).put("isCheck", true);
                // A full refresh is used because the flags of several items may have changed at
                // once.
                resumeIndustryAdapter.notifyDataSetChanged();
                if(listPosition==0){
                    checkEduCode=(String) childO.get(position).get("code");
                    checkEduName=(String) childO.get(position).get("value");
                }else{
                    checkExpCode=(String) childO.get(position).get("code");
                    checkExpName=(String) childO.get(position).get("value");
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        // 使用自定义的内容视图
        return createPopupById(R.layout.popup_for_more);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content from 350dp above its place down to its resting position over 350 ms;
        // the dismiss animation runs the same path in reverse.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                -ScreenUtils.dip2px(getContext(), 350),
                0);
        translateAnimation.setDuration(350);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -ScreenUtils.dip2px(getContext(), 350));
        translateAnimation.setDuration(350);
        return translateAnimation;
    }

    public interface OnItemClickListener {
        void onItemClick(String checkEduCode, String checkEduName,String checkExpCode,String checkExpName);
    }

    /**
     * Each later tap overwrites its group's pair, so the map carries only the latest choice per
     * group.
     */
    public String getStr() {
        Map<String,Object> map=new HashMap<>();
        map.put("checkEduCode",checkEduCode);
        map.put("checkEduName",checkEduName);
        map.put("checkExpCode",checkExpCode);
        map.put("checkExpName",checkExpName);
        return Utils.mapToJson(map);
    }
}
