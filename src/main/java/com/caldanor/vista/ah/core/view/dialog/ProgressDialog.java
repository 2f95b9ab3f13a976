/*
 * show() reuses the live dialog when the field holds one that is showing. Otherwise it builds a
 * rounded, semi-transparent box over an undimmed window. dialogDismiss() clears the field, and so
 * does a back-key cancel through the listener from wrap(), so the next show() builds afresh.
 * messageView always belongs to the dialog in the field.
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

/**
 * 加载中对话框: a spinner (with an optional text) over the screen while a request runs. One
 * instance shows at most one dialog: show() while it is showing only changes the text, and
 * dialogDismiss() closes it. {@link #dialog} is the dialog on screen, null when none is.
 */
public class ProgressDialog {

    /**
     * Fallback host when show() is given a null context.
     */
    private final Context context;

    /**
     * The dialog on screen, null when none is (callers test it to show the dialog only once).
     */
    public Dialog dialog;

    /**
     * Message view of the current dialog; null before the first show() and after dialogDismiss().
     */
    private TextView messageView;

    public ProgressDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog with message (none when empty). cancelable lets the back key close it,
     * and then cancelListener is told; a touch outside never closes it. Nothing is shown for an
     * activity that is finishing.
     */
    public void show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Context host = context != null ? context : this.context;
        // Checked before the reuse branch as well, so a finishing activity neither gets a new
        // dialog nor has the old one changed.
        if (host instanceof Activity && (((Activity) host).isFinishing() || ((Activity) host).isDestroyed())) {
            return;
        }
        // Reuse keeps one dialog on screen: the message, the cancelable flag and the cancel
        // listener are all replaced by this call's values.
        if (dialog != null && dialog.isShowing()) {
            setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(wrap(cancelListener));
            return;
        }
        Dialog newDialog = new Dialog(host);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(host).inflate(R.layout.progress_dialog, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        // 8 dp in pixels: at density 3.0 the corner radius is 24 px.
        background.setCornerRadius(8 * host.getResources().getDisplayMetrics().density);
        content.setBackground(background);
        newDialog.setContentView(content);
        Window window = newDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent window background and zero dim leave only the rounded box visible,
            // with the screen behind it undimmed.
            window.setDimAmount(0f);
        }
        newDialog.setCancelable(cancelable);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setOnCancelListener(wrap(cancelListener));
        messageView = content.findViewById(R.id.tv_progress_dialog_message);
        dialog = newDialog;
        // setMessage runs only after messageView is set; earlier it would return at once and leave
        // the layout's own text.
        setMessage(message);
        newDialog.show();
    }

    /**
     * A cancel (back key) also forgets the dialog, then tells the caller's listener.
     */
    private DialogInterface.OnCancelListener wrap(final DialogInterface.OnCancelListener cancelListener) {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface cancelled) {
                // Compared by identity, so a late cancel from an older dialog does not clear a
                // newer one held in the field.
                if (cancelled == dialog) {
                    dialog = null;
                }
                if (cancelListener != null) {
                    cancelListener.onCancel(cancelled);
                }
            }
        };
    }

    private void setMessage(String message) {
        // Null after dialogDismiss(), so a message passed then has no view to change.
        if (messageView == null) {
            return;
        }
        if (TextUtil.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes the dialog if one is showing (safe to call any number of times, also after the
     * activity has gone).
     */
    public void dialogDismiss() {
        // The fields are cleared before any early return, so even a dialog that has already closed
        // leaves the instance ready for a new show().
        Dialog showing = dialog;
        dialog = null;
        messageView = null;
        if (showing == null || !showing.isShowing()) {
            return;
        }
        Context host = showing.getContext();
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity or a plain
        // context is reached.
        while (host instanceof android.content.ContextWrapper && !(host instanceof Activity)) {
            host = ((android.content.ContextWrapper) host).getBaseContext();
        }
        // For a destroyed activity the dismiss call is skipped; the field was already cleared
        // above.
        if (host instanceof Activity && ((Activity) host).isDestroyed()) {
            return;
        }
        showing.dismiss();
    }
}
