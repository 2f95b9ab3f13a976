/*
 * Builds a full-screen dialog through the nested Builder, which collects settings and assembles
 * the dialog in create(). create() applies a fixed theme and layout, binds three views into the
 * new dialog's fields and writes the stored title into one of them. It routes clicks on two views
 * to one cancel listener with BUTTON_NEGATIVE. Only the title and the cancel listener stored on
 * the Builder are read by create().
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.vista.ah.R;

/**
 * 自定义的DIALOG  简单
 */

public class ShowMoreDialog extends Dialog {

    /**
     * Uses the default dialog theme; create() uses the themed constructor below instead.
     */
    public ShowMoreDialog(@NonNull Context context) {
        super(context);
    }

    public ShowMoreDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * These view fields belong to each dialog instance and hold the views bound by create().
     */
    private LinearLayout ll_cancel_more;
    private TextView tv_cancel, tv_show_more;

    /**
     * Each setter stores its value on the Builder and returns it for chaining; nothing reaches a
     * dialog until create() runs.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private String title;
        private boolean cancel;
        private boolean bold;
        private int cancel_btnColor;
        private String cancel_btnText;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private int confirm_btnColor;
        private String confirm_btnText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancle(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTitle(String title, boolean bold) {
            this.title = title;
            this.bold = bold;
            return this;
        }

        public Builder setConfirmButton(String content, int textColor, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = content;
            this.confirm_btnColor = textColor;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setCancelButton(String content, int textColor, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = content;
            this.cancel_btnColor = textColor;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Writes the same field as setCancelButton, so whichever of the two is called last decides
         * the listener that both click targets share.
         */
        public Builder setCancelLinerlayout(DialogInterface.OnClickListener listener) {
            this.cancel_btnClickListener = listener;
            return this;
        }

        public ShowMoreDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog_normal theme is applied at construction, before any content or window
            // settings.
            final ShowMoreDialog dialog = new ShowMoreDialog(context, R.style.dialog_normal);
            dialog.setContentView(R.layout.dialog_show_more);
            // Touching outside or pressing back dismisses the dialog, and the null cancel listener
            // means that path never calls cancel_btnClickListener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(null);
            // getWindow() is used after setContentView, and MATCH_PARENT in both dimensions makes
            // the window fill the screen.
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            /* Cancel Button */
            dialog.tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel_more);
            dialog.ll_cancel_more = (LinearLayout) dialog.findViewById(R.id.ll_cancel_more);
            dialog.tv_show_more = (TextView) dialog.findViewById(R.id.tv_show_more);
            // A null title leaves the TextView empty, because TextView shows null as empty text.
            dialog.tv_show_more.setText(title);
            // The anonymous listener reads the Builder's field when clicked, not at create time,
            // so a listener set on the Builder after create() still takes effect.
            dialog.ll_cancel_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing, and the dialog does not dismiss
                    // itself, so the listener has to dismiss it.
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            dialog.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });


            return dialog;
        }
    }

}
