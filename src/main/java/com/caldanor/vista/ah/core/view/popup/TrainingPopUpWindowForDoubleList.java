/*
 * Shows two side-by-side single-choice lists in one slide-down popup and reports taps on each side
 * to that side's own listener. The constructor binds the left list and adapter to
 * recyclerView_left and the right ones to recyclerView_right. It gives each adapter a handler that
 * clears that side's checked flags, sets the tapped item, refreshes that adapter and then calls
 * the matching listener. The two sides keep separate state, so a tap on one leaves the other's
 * choice alone. The given lists and views are also kept in static fields.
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

public class TrainingPopUpWindowForDoubleList extends BasePopupWindow {
    /**
     * Both listeners are read only when a tap happens, so they can be set at any time after
     * construction, and either may stay null.
     */
    private OnItemClickListenerLeft onItemClickListenerLeft;
    private OnItemClickListenerRight onItemClickListenerRight;
    /**
     * Static fields are shared, so building a second popup replaces these references with the
     * newer ones.
     */
    private static RecyclerView recyclerView_left;
    private static RecyclerView recyclerView_right;
    private static List<PopUpWindowItemBean> mDataLeft;
    private static List<PopUpWindowItemBean> mDataRight;
    private static int height;

    public void setOnItemClickListenerLeft(OnItemClickListenerLeft onItemClickListenerLeft) {
        this.onItemClickListenerLeft = onItemClickListenerLeft;
    }

    public void setOnItemClickListenerRight(OnItemClickListenerRight onItemClickListenerRight) {
        this.onItemClickListenerRight = onItemClickListenerRight;
    }

    /**
     * Each side gets its own LinearLayoutManager and click handler; the handlers close over
     * dataLeft and dataRight, which is why these parameters are final.
     */
    public TrainingPopUpWindowForDoubleList(Context context, int height, final List<PopUpWindowItemBean> dataLeft, final List<PopUpWindowItemBean> dataRight, InnerPopupListLeftAdapter adapterLeft, InnerPopupListRightAdapter adapterRight) {
        super(context);
        TrainingPopUpWindowForDoubleList.height = height;
        mDataLeft = dataLeft;
        mDataRight = dataRight;
        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);

        // Calling findViewById right after super(context) works only because the
        // training_popup_for_double_list layout from onCreateContentView is already in place.
        recyclerView_left = findViewById(R.id.recyclerView_left);
        recyclerView_left.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_left.setAdapter(adapterLeft);

        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The handler reads the constructor argument dataLeft, so it acts on the list of
                // this popup.
                for (int i = 0; i < dataLeft.size(); i++) {
                    dataLeft.get(i).setCheckedStaus(false);
                }
                // The position comes from the adapter, so its data must be the same list as
                // dataLeft or the index can be out of range.
                dataLeft.get(position).setCheckedStaus(true);
                // Here adapter is the one that raised the click, that is adapterLeft, so only the
                // left list redraws.
                adapter.notifyDataSetChanged();
                if (onItemClickListenerLeft != null) {
                    onItemClickListenerLeft.onItemClickLeft(view, position);
                }
            }
        });

        recyclerView_right = findViewById(R.id.recyclerView_right);
        recyclerView_right.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_right.setAdapter(adapterRight);
        adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The right side follows the same single-choice rule, using dataRight.
                for (int i = 0; i < dataRight.size(); i++) {
                    dataRight.get(i).setCheckedStaus(false);
                }
                dataRight.get(position).setCheckedStaus(true);
                // Only adapterRight is refreshed and the left side's flags are untouched, so
                // picking item 1 on the right keeps whatever item is checked on the left.
                adapter.notifyDataSetChanged();
                if (onItemClickListenerRight != null) {
                    onItemClickListenerRight.onItemClickRight(view, position);
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // 使用自定义的内容视图
        return createPopupById(R.layout.training_popup_for_double_list);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts the panel 800dp above its place and moves it down over 450 ms; the dismiss
        // animation moves it back up by the same distance in the same time.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                -ScreenUtils.dip2px(getContext(), 800),
                0);
        translateAnimation.setDuration(450);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -ScreenUtils.dip2px(getContext(), 800));
        translateAnimation.setDuration(450);
        return translateAnimation;
    }

    /**
     * Separate interfaces for each side let one object handle both lists through distinct method
     * names.
     */
    public interface OnItemClickListenerLeft {
        void onItemClickLeft(View view, int position);
    }

    public interface OnItemClickListenerRight {
        void onItemClickRight(View view, int position);
    }

}
