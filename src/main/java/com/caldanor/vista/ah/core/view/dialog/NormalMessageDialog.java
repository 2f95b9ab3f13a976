/*
 * The Builder collects text, colours and listeners. create() inflates one layout, fills it and
 * returns the dialog unshown, so the caller decides when to show it. The title and buttons hide
 * when their text is empty, and the divider hides when either button does. Each click runs the
 * caller's listener or, when there is none, just dismisses.
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

/**
 * 提示对话框 with a title, a message and a cancel and a confirm button, built through Builder. A
 * button reports BUTTON_NEGATIVE or BUTTON_POSITIVE to its listener, which closes the dialog
 * itself; a button without a text is not shown.
 */
public class NormalMessageDialog extends Dialog {

    public NormalMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private int confirmColor = -1;
        private int cancelColor = -1;
        /**
         * Listeners may be null; the matching button then only dismisses.
         */
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * colorRes is a colour resource for the text (-1 keeps the layout's colour).
         */
        public Builder setConfirmButton(String text, int colorRes, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmColor = colorRes;
            this.confirmListener = listener;
            return this;
        }

        /**
         * colorRes is a colour resource for the text (-1 keeps the layout's colour).
         */
        public Builder setCancelButton(String text, int colorRes, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelColor = colorRes;
            this.cancelListener = listener;
            return this;
        }

        /**
         * Builds the dialog with the given theme (a dialog style).
         */
        public NormalMessageDialog create(int themeResId) {
            // Every create() call builds a fresh dialog and layout, so one Builder can produce
            // several dialogs with the same settings.
            final NormalMessageDialog dialog = new NormalMessageDialog(context, themeResId);
            // Inflated with no parent, so the root view's layout params come from setContentView
            // rather than from the XML root's attributes.
            View layout = LayoutInflater.from(context).inflate(R.layout.normal_message_dialog, null);
            TextView tvTitle = layout.findViewById(R.id.tv_message_dialog_title);
            TextView tvMessage = layout.findViewById(R.id.tv_message_dialog_message);
            TextView tvConfirm = layout.findViewById(R.id.tv_message_dialog_confirm);
            TextView tvCancel = layout.findViewById(R.id.tv_message_dialog_cancel);
            View divider = layout.findViewById(R.id.v_message_dialog_divider);

            if (TextUtil.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // Unlike the title, the message view is never hidden; its text passes through
            // TextUtil.isEmptyConvert first.
            tvMessage.setText(TextUtil.isEmptyConvert(message));

            bindButton(dialog, tvConfirm, confirmText, confirmColor, confirmListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, tvCancel, cancelText, cancelColor, cancelListener, DialogInterface.BUTTON_NEGATIVE);
            // Runs after both buttons are bound because it reads the visibility that bindButton
            // set; with only a confirm text, both the cancel button and the divider go.
            if (tvConfirm.getVisibility() == View.GONE || tvCancel.getVisibility() == View.GONE) {
                divider.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * which is the DialogInterface constant handed back, so one listener can tell the two
         * buttons apart.
         */
        private void bindButton(final NormalMessageDialog dialog, TextView button, String text, int colorRes,
                                final DialogInterface.OnClickListener listener, final int which) {
            // A hidden button gets no click listener at all.
            if (TextUtil.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // colorRes is a resource id looked up through the context's resources, not a colour
            // value itself.
            if (colorRes != -1) {
                button.setTextColor(context.getResources().getColor(colorRes));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, closing is left to it: the dialog stays open unless the
                    // listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
