/*
 * Popup with two vertical lists side by side, each driven by an adapter and a bean list supplied
 * by the caller. Tapping a row in either list makes it the only checked row in that list,
 * refreshes that adapter and then reports the position to that side's listener. The left list
 * first opens scrolled to defaultProvince. The popup slides down from 350dp above and closes by
 * sliding back up. The recycler views and height are static and are overwritten by every new
 * instance.
 */
package com.caldanor.vista.ah.core.view.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListLeftAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListRightAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//弹出窗口，左侧和右侧都是列表
public class PopUpWindowForDoubleList extends BasePopupWindow {
    /**
     * The views are static, but the lists belong to each popup, so the item click handlers act on
     * their own popup's data.
     */
    private static RecyclerView recyclerView_left;
    private static RecyclerView recyclerView_right;
    private List<PopUpWindowItemBean> mDataLeft;
    private List<PopUpWindowItemBean> mDataRight;

    /**
     * The static height is written only by the seven-argument constructor; defaultProvince here is
     * separate from the constructor parameter of the same name, which is what drives the initial
     * scroll.
     */
    private static int defaultProvince;   //默认选中的
    private static int height;

    /**
     * Listeners are read when a row is tapped, so they can be set after construction; if one is
     * null, the tap still updates the checked state but reports nothing.
     */
    public void setOnItemClickListenerLeft(OnItemClickListenerLeft onItemClickListenerLeft) {
        this.onItemClickListenerLeft = onItemClickListenerLeft;
    }

    public void setOnItemClickListenerRight(OnItemClickListenerRight onItemClickListenerRight) {
        this.onItemClickListenerRight = onItemClickListenerRight;
    }

    private OnItemClickListenerLeft onItemClickListenerLeft;
    private OnItemClickListenerRight onItemClickListenerRight;

    public interface OnItemClickListenerLeft {
        void onItemClickLeft(View view, int position);
    }
    public interface OnItemClickListenerRight {
        void onItemClickRight(View view, int position);
    }

    /**
     * The caller's lists are kept by reference, so the check flags set below change the caller's
     * beans. Each adapter's positions must index the matching list, so each adapter must be
     * showing that same list in the same order.
     */
    public PopUpWindowForDoubleList(Context context, int height, int defaultProvince, List<PopUpWindowItemBean> data_left, List<PopUpWindowItemBean> data_right, InnerPopupListLeftAdapter innerPopupListLeftAdapter, InnerPopupListRightAdapter innerPopupListRightAdapter) {
        super(context);
        PopUpWindowForDoubleList.height = height;
        mDataLeft = data_left;
        mDataRight = data_right;

        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);
        recyclerView_left = (RecyclerView) findViewById(R.id.recyclerView_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView_left.setLayoutManager(layoutManager);
        recyclerView_left.setAdapter(innerPopupListLeftAdapter);
        // This only scrolls the left list so that row is at the top with no offset. Which row
        // looks checked still comes from the beans' own checked flags.
        layoutManager.scrollToPositionWithOffset(defaultProvince, 0);    //默认刚进来时，选中默认省

        innerPopupListLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared, then only the tapped one is set. For
                // example, tapping position 2 of 5 leaves index 2 as the only checked row, even if
                // index 0 was checked before.
                for (int i = 0; i < mDataLeft.size(); i++) {
                    mDataLeft.get(i).setCheckedStaus(false);    //清除所有选中状态
                }
                mDataLeft.get(position).setCheckedStaus(true);      //设置当前点击item选中状态
                // The whole adapter is redrawn, so both the row that lost its check and the tapped
                // row show their new state before the callback runs.
                adapter.notifyDataSetChanged();     //更新
                if (onItemClickListenerLeft != null) {
                    onItemClickListenerLeft.onItemClickLeft(view, position);    //返回左侧点击item
                }
            }
        });

        recyclerView_right = (RecyclerView) findViewById(R.id.recyclerView_right);
        recyclerView_right.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_right.setAdapter(innerPopupListRightAdapter);
        innerPopupListRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The right list follows the same rule as the left, on its own list: clear every
                // flag, mark the tapped row, redraw, then report.
                for (int i = 0; i < mDataRight.size(); i++) {
                    mDataRight.get(i).setCheckedStaus(false);    //清除所有选中状态
                }
                mDataRight.get(position).setCheckedStaus(true);      //设置当前点击item选中状态
                adapter.notifyDataSetChanged();     //更新
                if (onItemClickListenerRight != null) {
                    onItemClickListenerRight.onItemClickRight(view, position);    //返回点击item
                }
            }
        });
    }
    /**
     * Same wiring as the constructor above, but it takes no height, so the static height keeps its
     * earlier value. Both lists are instead fixed at 250dp at the end.
     */
    public PopUpWindowForDoubleList(Context context, int defaultProvince, List<PopUpWindowItemBean> data_left, List<PopUpWindowItemBean> data_right, InnerPopupListLeftAdapter innerPopupListLeftAdapter, InnerPopupListRightAdapter innerPopupListRightAdapter) {
        super(context);
        mDataLeft = data_left;
        mDataRight = data_right;

        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);

        recyclerView_left = (RecyclerView) findViewById(R.id.recyclerView_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView_left.setLayoutManager(layoutManager);
        recyclerView_left.setAdapter(innerPopupListLeftAdapter);
        layoutManager.scrollToPositionWithOffset(defaultProvince, 0);    //默认刚进来时，选中默认省

        innerPopupListLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mDataLeft.size(); i++) {
                    mDataLeft.get(i).setCheckedStaus(false);    //清除所有选中状态
                }
                mDataLeft.get(position).setCheckedStaus(true);      //设置当前点击item选中状态
                adapter.notifyDataSetChanged();     //更新
                if (onItemClickListenerLeft != null) {
                    onItemClickListenerLeft.onItemClickLeft(view, position);    //返回左侧点击item
                }
            }
        });

        recyclerView_right = (RecyclerView) findViewById(R.id.recyclerView_right);
        recyclerView_right.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_right.setAdapter(innerPopupListRightAdapter);
        innerPopupListRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mDataRight.size(); i++) {
                    mDataRight.get(i).setCheckedStaus(false);    //清除所有选中状态
                }
                mDataRight.get(position).setCheckedStaus(true);      //设置当前点击item选中状态
                adapter.notifyDataSetChanged();     //更新
                if (onItemClickListenerRight != null) {
                    onItemClickListenerRight.onItemClickRight(view, position);    //返回点击item
                }
            }
        });
        // Both lists get the same fixed height, set by editing their existing layout params before
        // the popup is shown.
        recyclerView_left.getLayoutParams().height=ScreenUtils.dip2px(context,250);
        recyclerView_right.getLayoutParams().height=ScreenUtils.dip2px(context,250);

    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_for_double_list);
    }

    /**
     * Show and dismiss use the same 350dp vertical offset and 300 ms duration, so the popup leaves
     * along the path it came in by.
     */
    @Override
    protected Animation onCreateShowAnimation() {   //弹出动画
        // 从上方350dp处平移到原位置
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -ScreenUtils.dip2px(getContext(), 350), 0);
        translateAnimation.setDuration(300); //动画持续时间
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {     //取消动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -ScreenUtils.dip2px(getContext(), 350));
        translateAnimation.setDuration(300); //动画持续时间
        return translateAnimation;
    }
}
