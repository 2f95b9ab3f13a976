/*
 * Popup that slides in from the right edge and shows a list through a RecentlyUsedAppAdapter
 * supplied by the caller. Taps on list items go to the popup's own OnItemClickListener as a view
 * and a position. The back key, outside touches and the view_left area close it. The static
 * setData lets code without a reference to the popup swap the list shown by the most recently
 * built instance.
 */
package com.caldanor.vista.ah.core.view.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.main.main.home.RecentlyUsedAppAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//近期常用应用点击标题右侧更多弹窗
public class MainRightPop extends BasePopupWindow {
    /**
     * These four fields are static, so each new MainRightPop overwrites them and setData always
     * acts on the last one built.
     */
    private static Activity mContext;
    private static List<MoreItemBean> mData;
    private static RecyclerView recyclerView;
    private static RecentlyUsedAppAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * The screen width is used as the slide distance in pixels for both animations.
     */
    private float screenWidth;
    private float viewWidth;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MainRightPop(Activity context, List<MoreItemBean> data, RecentlyUsedAppAdapter adapter, float screenWidth) {
        super(context);
        mData = data;
        MainRightPop.adapter = adapter;
        mContext = context;
        this.screenWidth = screenWidth;     //屏幕宽度
        viewWidth = ScreenUtils.dip2px(mContext, 270);     //控件宽度270dp
        setBackPressEnable(true);
        setAllowDismissWhenTouchOutside(true);
        setAlignBackground(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;       //撑满
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;       //撑满
        recyclerView.setLayoutParams(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // This replaces any item listener already set on the shared adapter. The handler reads
        // onItemClickListener at click time, so setOnItemClickListener may be called after
        // construction. With no listener set, item taps are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });

        // Tapping view_left is a third way to close the popup, alongside the back key and outside
        // touches enabled above.
        View view_left = findViewById(R.id.view_left);
        view_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This does nothing until a popup has been built, since recyclerView is still null then, and
     * it also does nothing for a null list. An empty list is passed through and clears the rows.
     */
    public static void setData(List<MoreItemBean> data) {
        if (recyclerView == null || data == null) {
            return;
        }

        // The field is pointed at the new list and the adapter is given the new list here.
        mData = data;
        adapter.setNewData(mData);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_main_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        //动画时间一定要设置，不然不显示动画
        TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse of the show animation: the popup moves right by the full screen width over
        // the same 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, screenWidth, 0, 0);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }
}
