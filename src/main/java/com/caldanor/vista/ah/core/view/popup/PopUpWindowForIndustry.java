/*
 * Industry picker popup: a grouped list in which each group can be opened or closed and holds
 * child items. Only one child can be checked across all groups. Picking a child checks it, redraws
 * the list and reports that child's code and name to the listener. The list is fixed at 400dp
 * high, and the popup slides in from 400dp above and leaves the same way.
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
import com.caldanor.vista.ah.module.main.main.employment.adapter.JobIndustryAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeIndustryBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//行业选择弹框
public class PopUpWindowForIndustry extends BasePopupWindow {
    /**
     * Static, so each new popup overwrites them; the adapter and data are local to the constructor
     * and its click handlers.
     */
    private static Context mContext;
    private static RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String checkCode,String checkName);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public PopUpWindowForIndustry(Context context, List<ResumeIndustryBean.DataBean> data) {
        super(context);
        mContext = context;
        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // The 400dp list height matches the 400dp slide distance used by both animations.
        lp.height = ScreenUtils.dip2px(mContext,400);       //控件高度
        recyclerView.setLayoutParams(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built on the caller's list itself, so the open and check flags set below
        // change the caller's beans and stay in place if the same list is shown again.
        JobIndustryAdapter resumeIndustryAdapter = new JobIndustryAdapter(R.layout.adapter_resume_industry, data);
        recyclerView.setAdapter(resumeIndustryAdapter);
        resumeIndustryAdapter.setOnOpenClickListener(new JobIndustryAdapter.OnOpenItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isOpen) {    //展开或收起分组时触发
                // The adapter reports the group's new state, the bean's open flag is set to match,
                // and a full redraw shows or hides that group's children.
                if (isOpen) {
                    data.get(position).setOpen(true);
                } else {
                    data.get(position).setOpen(false);
                }
                resumeIndustryAdapter.notifyDataSetChanged();
            }
        });
        resumeIndustryAdapter.setOnClickListener(new JobIndustryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int listPosition, int position) {
                // Every child in every group is unchecked first, so selection is single across the
                // whole tree. Each group must therefore have a non-null child list. For example,
                // picking child 1 of group 3 clears a check made earlier in group 0.
                for (int i = 0; i < data.size(); i++) {
                    List<ResumeIndustryBean.DataBean.ChildBean> child = data.get(i).getChild();
                    for (int j = 0; j < child.size(); j++) {
                        child.get(j).setCheck(false);
                    }
                }
                data.get(listPosition).getChild().get(position).setCheck(true);
                resumeIndustryAdapter.notifyDataSetChanged();
                // Code and name are read after the redraw from the child just checked; with no
                // listener set, only the checked state changes.
                String checkCode = data.get(listPosition).getChild().get(position).getCode();
                String checkName = data.get(listPosition).getChild().get(position).getName();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(checkCode,checkName);
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_for_industry);
    }

    @Override
    protected Animation onCreateShowAnimation() {   //弹出动画
        // Slides down from 400dp above its position into place over 300 ms; the dismiss animation
        // runs the same path in reverse.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -ScreenUtils.dip2px(getContext(), 400), 0);
        translateAnimation.setDuration(300); //动画持续时间
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {     //取消动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -ScreenUtils.dip2px(getContext(), 400));
        translateAnimation.setDuration(300); //动画持续时间
        return translateAnimation;
    }
}
