/*
 * Builds a message dialog with a confirm text, a cancel text and a close icon, using the
 * dialog_unregister layout. Callers set message, button texts, colors, click listeners and
 * cancelability on the nested Builder, then call create, which inflates the layout, fills the
 * views and wires the clicks. Confirm reports BUTTON_POSITIVE to its listener. Both the cancel
 * text and the close icon report BUTTON_NEGATIVE to the cancel listener. The two constructors only
 * pass the context and theme to Dialog.
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

//自定义注销账号弹框
public class UnRegisterDialog extends Dialog {
    public UnRegisterDialog(Context context) {
        super(context);
    }

    public UnRegisterDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the settings until create reads them. Each setter returns this, so calls can be
     * chained. One Builder can call create more than once, and each call builds a new dialog.
     */
    public static class Builder {
        private Context context;
        private String confirm_btnText;
        private String cancel_btnText;
        private String message;
        /**
         * Defaults to false, so the dialog cannot be cancelled unless setCancle(true) is called
         * before create.
         */
        private boolean cancel;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        /**
         * A value of -1 keeps the layout's own text color. Any other value is used as a color
         * resource id, not as an ARGB color.
         */
        private int confirm_btnColor;
        private int cancel_btnColor;
        private ImageView ivClose;
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setCancle(boolean cancle) {
            this.cancel = cancle;
            return this;
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        public Builder setConfirmButton(String text, int textColor, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = text;
            this.confirm_btnColor = textColor;
            this.confirm_btnClickListener = listener;
            return this;
        }
        public Builder setCancelButton(String text, int textColor, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = text;
            this.cancel_btnColor = textColor;
            this.cancel_btnClickListener = listener;
            return this;
        }
        /**
         * A styleId of 0 picks the default dialog_message_normal theme; any other value is used as
         * the theme. Click handlers read the listener fields when the click happens. So a later
         * set call on this Builder changes which callback runs, but not the text that is already
         * shown.
         */
        public UnRegisterDialog create(int styleId) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //指定style主题
            final UnRegisterDialog dialog;
            if (0 == styleId) {
                dialog = new UnRegisterDialog(context, R.style.dialog_message_normal);
            } else {
                dialog = new UnRegisterDialog(context, styleId);
            }
            // 通过LayoutInflater填充布局文件
            View layout = inflater.inflate(R.layout.dialog_unregister, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);  //在style中为dialog配置动画
            TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
            ivClose = (ImageView) layout.findViewById(R.id.iv_close);
            // 给控件赋值
            tv_message.setText(TextUtil.isEmptyConvert(message));
            tv_confirm.setText(confirm_btnText);
            tv_cancel.setText(cancel_btnText);
            // Each color is looked up through getResources().getColor only when it is not -1, for
            // example setCancelButton("No", -1, l) keeps the layout's color for the cancel text.
            if (cancel_btnColor != -1) {
                tv_cancel.setTextColor(context.getResources().getColor(cancel_btnColor));
            }
            if (confirm_btnColor != -1) {
                tv_confirm.setTextColor(context.getResources().getColor(confirm_btnColor));
            }
            // 设置回调方法
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No click here dismisses the dialog. The listener gets the dialog itself and
                    // must call dismiss. If no listener is set, the tap does nothing.
                    if (confirm_btnClickListener != null) {
                        confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // 设置回调方法
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            //右上方的×按钮点击事件
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close icon behaves exactly like the cancel text: same listener, same
                    // BUTTON_NEGATIVE code.
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            dialog.setContentView(layout);
            // With cancel true, the back key and taps outside the dialog close it; both paths skip
            // the click listeners above.
            if (cancel == false) {
                dialog.setCancelable(false);  //点击外围或返回键,窗口不会消失.
            } else {
                dialog.setCancelable(true);
            }
            return dialog;
        }
    }
}
