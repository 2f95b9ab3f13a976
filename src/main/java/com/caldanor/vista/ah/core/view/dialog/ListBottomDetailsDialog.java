/*
 * Shows a bottom-anchored, full-width list sheet that slides in and out. The static show() builds
 * a dialog, fills a RecyclerView through ListDialogAdapter, and animates the sheet up. The dialog,
 * views, adapter, item listener and dismiss flag live in static fields, so only the most recently
 * shown dialog is reachable and all instances share one item listener. Item taps, the cancel text
 * and touches outside the window each close the sheet through slideToDown, whose animation end
 * dismisses the stored dialog. Row 0 shows a label that follows its state, which setCollectState
 * changes after show().
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.io.Serializable;
import java.util.List;

public class ListBottomDetailsDialog extends Dialog {


    private static ListBottomDetailsDialog dialog;

    private static RecyclerView recyclerView;

    private static TextView tv_cancel;

    /**
     * Each show() sets this to false, and an outside touch sets it to true once it starts the
     * slide-down, so repeated outside touches start only one animation per show.
     */
    private static boolean isDismiss = false;

    private static OnItemClickListener mOnItemClickListener;

    private static ListDialogAdapter adapter;

    /**
     * Writes the static listener, so setting it on any instance affects whichever dialog is shown.
     * Set it on the returned dialog before the user taps a row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ListBottomDetailsDialog dialog, BaseQuickAdapter adapter, View view, int position);
    }
    
    /**
     * Assigned by the ListDialogAdapter constructor, so it is the same list passed to the latest
     * show().
     */
    public static List<ListDialogItemBean> listData;

    public ListBottomDetailsDialog(Context context) {
        super(context);
    }

    public ListBottomDetailsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * mCancelOut only controls setCanceledOnTouchOutside. setCancelable(false) is fixed here, so
     * the back key cannot cancel the sheet.
     */
    public static ListBottomDetailsDialog show(Context context, boolean mCancelOut, List<ListDialogItemBean> list) {
        dialog = new ListBottomDetailsDialog(context);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelOut);

        // Anchors the window to the bottom edge at full width and content height. Clearing the
        // window background drawable leaves the layout's own background as the visible sheet.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(null);

        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ListDialogAdapter(R.layout.dialog_list_item, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The slide-down starts first and the caller's listener runs at once, while the
                // 200 ms animation is still playing. So the dialog is still showing when
                // onItemClick runs.
                ListBottomDetailsDialog.slideToDown(dialog.getWindow().findViewById(R.id.bootom_dialog_layout));
                
                
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dialog, adapter, view, position);
                }


            }
        });


        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListBottomDetailsDialog.slideToDown(dialog.getWindow().findViewById(R.id.bootom_dialog_layout));

            }
        });
        // Resets the flag shared with onTouchEvent before showing. slideToUp then runs on the
        // bootom_dialog_layout view after dialog.show().
        isDismiss = false;
        dialog.show();
        slideToUp(dialog.getWindow().findViewById(R.id.bootom_dialog_layout));

        return dialog;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns false. An outside touch only starts the slide-down, and the dialog closes
        // when that animation ends.
        if (isOutOfBounds(this.getContext(), event)) {
            if (!isDismiss) {
                slideToDown(dialog.getWindow().findViewById(R.id.bootom_dialog_layout));
                isDismiss = true;
            }
        }
        return false;
    }

    /**
     * A touch counts as outside when it lies more than the window touch slop beyond the decor
     * view. With a slop of 24 and a decor view 1080 wide, x = 1105 is outside because 1105 > 1104,
     * while x = 1100 is not.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public static void slideToUp(View v) {


        // Starts one full height of the view below its rest position (1.0 relative to self) and
        // moves to 0 over 300 ms. fillAfter keeps the end position.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(300);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        v.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void slideToDown(View v) {
        // Moves from rest to one full height below over 200 ms and keeps that position, so the
        // sheet stays hidden until the dismiss in onAnimationEnd.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        slide.setDuration(200);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        v.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismisses the dialog held in the static field, which is the one from the latest
                // show().
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static class ListDialogItemBean implements Serializable {
        private String text;
        private int textColor;
        /**
         * Read only for row 0, where it picks between the two fixed labels.
         */
        private boolean state=false;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }

    //修改收藏列表界面状态
    public void setCollectState(boolean isCollect){
        // Needs show() to have run with a non-empty list, since it reads row 0 of listData and
        // refreshes the static adapter. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if(isCollect){
            listData.get(0).setState(true);
        }else {
            listData.get(0).setState(false);
        }
        adapter.notifyDataSetChanged();
    }

    private static class ListDialogAdapter extends BaseQuickAdapter<ListDialogItemBean, BaseViewHolder> {

        public ListDialogAdapter(int layoutResId, List<ListDialogItemBean> data) {
            super(layoutResId, data);
            listData = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, ListDialogItemBean item) {
            // When TextUtil.isEmpty reports the text empty, nothing is bound, so a recycled row
            // keeps whatever text and colour it showed before.
            if (!TextUtil.isEmpty(item.getText())) {
                helper.setText(R.id.tv_item_name, item.getText());

                // A textColor of 0 means unset and falls back to black_141414. Any other value is
                // used as a colour resource id.
                if (item.getTextColor() != 0) {
                    helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(item.getTextColor()));
                } else {
                    helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.black_141414));
                }

                // Row 0 replaces the text just set with one of two fixed labels chosen by state.
                // Other rows show the text with emoji removed by EmojiFilterUtils.
                if (helper.getLayoutPosition() == 0) {
                    if(item.isState()){
                        helper.setText(R.id.tv_item_name, "取消收藏");
                    }else{
                        helper.setText(R.id.tv_item_name, "收藏");
                    }
                } else {
                    helper.setText(R.id.tv_item_name, EmojiFilterUtils.filterEmoji(item.getText()));
                }
            }
        }
    }

}
