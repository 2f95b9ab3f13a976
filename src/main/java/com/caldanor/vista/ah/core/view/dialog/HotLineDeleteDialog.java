/*
 * Builds a delete-confirmation dialog whose only wired control is a delete row. Builder collects
 * settings through chained setters. create() inflates the layout, attaches it to a new dialog with
 * the dialog_normal style, and hooks the row's click to the stored listener. The row click reports
 * BUTTON_NEGATIVE to that listener and does not dismiss the dialog itself, so the listener must
 * close it. The back key cannot cancel the dialog unless setCancle(true) was called before
 * create().
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.vista.ah.R;

public class HotLineDeleteDialog extends Dialog {


    public HotLineDeleteDialog(Context context) {
        super(context);
    }

    public HotLineDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String confirm_btnText;
        private String cancel_btnText;
        private boolean cancel;
        private boolean bold;
        /**
         * Both setCancelButton and setCancelLinerlayout write delete_btnClickListener, so
         * whichever runs last decides what the delete row calls.
         */
        private android.content.DialogInterface.OnClickListener
                confirm_btnClickListener, delete_btnClickListener;
        private int confirm_btnColor, cancel_btnColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Defaults to false, which leaves the dialog not cancelable by the back key. create()
         * reads the flag once, so calling this after create() does not change an existing dialog.
         */
        public HotLineDeleteDialog.Builder setCancle(boolean bool) {
            this.cancel = bool;
            return this;
        }

        public HotLineDeleteDialog.Builder setTitle(String title, boolean bold) {
            this.title = title;
            this.bold = bold;
            return this;
        }

        public HotLineDeleteDialog.Builder setConfirmButton(String confirm_btnText, int confirm_btnColor,
                                                    android.content.DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnColor = confirm_btnColor;
            this.confirm_btnClickListener = listener;

            return this;
        }

        /**
         * The listener goes into the same field that setCancelLinerlayout writes, so it becomes
         * the delete row's click target unless a later call replaces it.
         */
        public HotLineDeleteDialog.Builder setCancelButton(String cancel_btnText, int cancel_btnColor,
                                                   android.content.DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnColor = cancel_btnColor;
            this.delete_btnClickListener = listener;
            return this;
        }

        public HotLineDeleteDialog.Builder setCancelLinerlayout(android.content.DialogInterface.OnClickListener listener) {
            this.delete_btnClickListener = listener;
            return this;
        }

        /**
         * Each call makes a fresh dialog and layout. The row's click handler reads
         * delete_btnClickListener from this builder at click time, not at create time, so a setter
         * called later still changes which listener runs.
         */
        public HotLineDeleteDialog create() {
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HotLineDeleteDialog dialog = new HotLineDeleteDialog(context, R.style.dialog_normal);
            View layout = inflater.inflate(R.layout.dialog_for_delete, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            dialog.getWindow().setDimAmount(0f);
            TextView tv_delete = (TextView) dialog.findViewById(R.id.tv_delete);
            // Looked up on the dialog, which works because addContentView has already attached the
            // layout. A layout without ll_delete would make the next line throw
            // NullPointerException.
            LinearLayout ll_delete = (LinearLayout) dialog.findViewById(R.id.ll_delete);
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delete_btnClickListener != null) {
                        // The dialog itself is passed, so the listener can call dismiss() on it.
                        delete_btnClickListener.onClick(dialog, android.content.DialogInterface.BUTTON_NEGATIVE);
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
