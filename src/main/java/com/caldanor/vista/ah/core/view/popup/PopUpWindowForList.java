/*
 * Shows a single-choice list in a slide-down popup whose height follows its item count, and
 * reports taps to a listener. Both constructors bind the caller's list and InnerPopupListAdapter
 * to the RecyclerView and install the same click handler. They differ in the height cap, 350dp
 * versus 250dp, and in whether a height argument is stored. The context, view, list, adapter and
 * height live in static fields, so the static setData acts on whichever popup was built last. A
 * tap clears every item's checked flag, sets the tapped one, refreshes the adapter and then
 * forwards the view and position.
 */
package com.caldanor.vista.ah.core.view.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopUpWindowForList extends BasePopupWindow {
    private static Context mContext;
    private OnItemClickListener onItemClickListener;
    private static RecyclerView recyclerView;
    /**
     * mData and adapter let setData reach the list and adapter without an instance; each
     * constructor overwrites them.
     */
    private static List<PopUpWindowItemBean> mData;
    private static InnerPopupListAdapter adapter;
    private static int height;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopUpWindowForList(Context context, int height, List<PopUpWindowItemBean> data, InnerPopupListAdapter adapterType) {
        super(context);
        mData = data;
        adapter = adapterType;
        mContext = context;
        PopUpWindowForList.height = height;
        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);

        recyclerView = findViewById(R.id.recyclerView);
        // 超过4项时recyclerView的高度为350dp，否则按项数计算
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // With more than 4 items the height is capped and the list scrolls; otherwise each item
        // gets 51dp, so 3 items give 153dp and an empty list gives a height of 0.
        if (data.size() > 4)
            lp.height = ScreenUtils.dip2px(mContext, 350);
        else
            lp.height = ScreenUtils.dip2px(mContext, data.size() * 51);
        recyclerView.setLayoutParams(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecking all items before checking the tapped one leaves a single checked
                // item, provided the position indexes the same list the adapter shows.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheckedStaus(false);
                }
                data.get(position).setCheckedStaus(true);
                adapter.notifyDataSetChanged();
                // The listener is read at tap time, so setOnItemClickListener may be called after
                // construction; without a listener the check state still changes.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }

            }
        });
    }

    public PopUpWindowForList(Context context, List<PopUpWindowItemBean> data, InnerPopupListAdapter adapterType) {
        super(context);
        mData = data;
        adapter = adapterType;
        mContext = context;
        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);

        recyclerView = findViewById(R.id.recyclerView);
        // 超过4项时recyclerView的高度为250dp，否则按项数计算
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // Same rule as the other constructor but capped at 250dp, so 6 items give 250dp while 4
        // give 204dp.
        if (data.size() > 4)
            lp.height = ScreenUtils.dip2px(mContext, 250);
        else
            lp.height = ScreenUtils.dip2px(mContext, data.size() * 51);
        recyclerView.setLayoutParams(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheckedStaus(false);
                }
                data.get(position).setCheckedStaus(true);
                adapter.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }

            }
        });
    }

    /**
     * Does nothing until a popup has been built, because only a constructor sets recyclerView, and
     * it ignores a null list.
     */
    public static void setData(List<PopUpWindowItemBean> data) {
        if (recyclerView != null) {
            // 修改适配器的数据源
            if (data != null) {
                // The list the adapter was given is refilled in place with the new items.
                if (data != mData) {
                    mData.clear();
                    mData.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // 使用自定义的内容视图
        return createPopupById(R.layout.popup_for_list);
    }

    /**
     * Slides the content in from 350dp above over 300 ms, and the dismiss animation reverses it;
     * the offset is fixed and does not follow the list height set in the constructors.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                -ScreenUtils.dip2px(getContext(), 350),
                0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -ScreenUtils.dip2px(getContext(), 350));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * Receives the tapped view and its adapter position after the checked flags have been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
