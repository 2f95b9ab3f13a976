/*
 * show() builds, wires and shows the dialog in one call, pinned full-width to the bottom with a
 * window animation, and returns it so the caller can attach target listeners. Each target tap
 * dismisses first and then calls whatever listener the field holds at that moment. Listeners set
 * after show() therefore still take effect, and a target without one only closes the dialog.
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.caldanor.vista.ah.R;

/**
 * 分享对话框 at the bottom of the screen: WeChat friend, WeChat moments, QQ and Weibo. A tap
 * closes the dialog and tells the listener of that target (ShareUtils sends the share, through
 * the WeChat SDK for the two WeChat targets).
 */
public class ShareDialog extends Dialog {

    /**
     * Each field stays null until its setter is called, and every setter replaces the previous
     * listener.
     */
    private OnQQClickListener qqClickListener;
    private OnWeChatFriendClickListener weChatFriendClickListener;
    private OnWeChatSpaceClickListener weChatSpaceClickListener;
    private OnWeiboClickListener weiboClickListener;

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * Shows a new share dialog; cancelOutside lets a touch outside close it.
     */
    public static ShareDialog show(Context context, boolean cancelOutside) {
        final ShareDialog dialog = new ShareDialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so only the layout's
            // own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height gives a full-width
            // sheet only as tall as its content.
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // dialogWindowAnim is a style resource that sets the window's enter and exit
            // animations.
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        // All four target handlers follow one pattern: dismiss, then pass the tapped view to the
        // matching listener if one is set.
        dialog.findViewById(R.id.tv_share_wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog closes even if the listener throws.
                dialog.dismiss();
                if (dialog.weChatFriendClickListener != null) {
                    dialog.weChatFriendClickListener.onItemClick(v);
                }
            }
        });
        dialog.findViewById(R.id.tv_share_wechat_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialog.weChatSpaceClickListener != null) {
                    dialog.weChatSpaceClickListener.onItemClick(v);
                }
            }
        });
        dialog.findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialog.qqClickListener != null) {
                    dialog.qqClickListener.onItemClick(v);
                }
            }
        });
        dialog.findViewById(R.id.tv_share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialog.weiboClickListener != null) {
                    dialog.weiboClickListener.onItemClick(v);
                }
            }
        });
        // Cancel has no callback of its own; only dismiss listeners set on the Dialog itself hear
        // it.
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown before the caller can attach listeners; reading the fields at click time is what
        // makes this order work.
        dialog.show();
        return dialog;
    }

    public void setQQClickListener(OnQQClickListener listener) {
        this.qqClickListener = listener;
    }

    public void setWeChatFriendClickListener(OnWeChatFriendClickListener listener) {
        this.weChatFriendClickListener = listener;
    }

    public void setWeChatSpaceClickListener(OnWeChatSpaceClickListener listener) {
        this.weChatSpaceClickListener = listener;
    }

    public void setWeiboClickListener(OnWeiboClickListener listener) {
        this.weiboClickListener = listener;
    }

    /**
     * The four interfaces share one method shape but are separate types, so each setter accepts
     * only its own target's callback.
     */
    public interface OnQQClickListener {
        void onItemClick(View view);
    }

    public interface OnWeChatFriendClickListener {
        void onItemClick(View view);
    }

    public interface OnWeChatSpaceClickListener {
        void onItemClick(View view);
    }

    public interface OnWeiboClickListener {
        void onItemClick(View view);
    }
}
