/*
 * Builds a two-button dialog with an optional bold title. Builder collects text, colours,
 * listeners and the cancel flag. create() inflates the layout, fills the views and wires the
 * buttons. The confirm text reports BUTTON_POSITIVE and the cancel text BUTTON_NEGATIVE to their
 * listeners; neither dismisses the dialog, so the listeners must. The three TextView fields are
 * static and overwritten by each create().
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

public class NormalDialog extends Dialog {

    private static TextView tv_confirm;

    private static TextView tv_cancel;

    private static TextView tv_title;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String confirm_btnText;
        private String cancel_btnText;
        private boolean cancel;
        private boolean bold;
        private android.content.DialogInterface.OnClickListener
                confirm_btnClickListener, cancel_btnClickListener;
        /**
         * -1 means keep the layout's own colour. A colour passed to a setter is a resource id
         * handed to getColor.
         */
        private int confirm_btnColor = -1, cancel_btnColor = -1;

        /**
         * 双按钮dialog
         *
         * @param context context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Defaults to false; the back key can cancel only if this was set to true before create().
         */
        public Builder setCancle(boolean bool) {
            this.cancel = bool;
            return this;
        }

        /**
         * When bold is true, create() applies fake bold to the title paint, which thickens the
         * drawn glyphs without needing a bold font.
         */
        public Builder setTitle(String title, boolean bold) {
            this.title = title;
            this.bold = bold;
            return this;
        }

        public Builder setConfirmButton(String confirm_btnText, int confirm_btnColor,
                                        android.content.DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnColor = confirm_btnColor;
            this.confirm_btnClickListener = listener;

            return this;
        }

        public Builder setCancelButton(String cancel_btnText, int cancel_btnColor,
                                       android.content.DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnColor = cancel_btnColor;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog with the dialog_normal theme and window animations. The
         * click handlers capture the final local dialog, so each dialog's callbacks refer to that
         * dialog.
         */
        public NormalDialog create() {
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NormalDialog dialog = new NormalDialog(context, R.style.dialog_normal);
            View layout = inflater.inflate(R.layout.dialog_normal, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            tv_title = (TextView) layout.findViewById(R.id.tv_title);

            tv_title.setText(TextUtil.isEmptyConvert(title));
            if (bold) {
                // Fake bold is only turned on here, never off, so false keeps whatever the layout
                // sets.
                tv_title.getPaint().setFakeBoldText(true);
            }
            // 添加☆☆☆☆确定按钮☆☆☆☆
            tv_confirm.setText(confirm_btnText);

            // 添加☆☆☆☆取消按钮☆☆☆☆
            tv_cancel.setText(cancel_btnText);

            // Only -1 skips the colour; an unset colour stays -1, so it is skipped too and never
            // goes to getColor as a resource id.
            if (cancel_btnColor != -1) {
                tv_cancel.setTextColor(context.getResources().getColor(cancel_btnColor));
            }

            if (confirm_btnColor != -1) {
                tv_confirm.setTextColor(context.getResources().getColor(confirm_btnColor));
            }

            // 确定按钮监听
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirm_btnClickListener != null) {
                        // The listener gets the dialog and BUTTON_POSITIVE. It is read from the
                        // builder when the tap happens, so setters called after create() still
                        // change which listener runs.
                        confirm_btnClickListener.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });

            // 取消按钮监听
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog, android.content.DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            // 将LinearLayout（其实它的子View也可以同样）作为View置入Dialog中
            dialog.setContentView(layout);
            if (!cancel) {//如果 不让物理键取消掉，就设置 dialog.setCancelable(false)；
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }

            return dialog;

        }
    }

}
