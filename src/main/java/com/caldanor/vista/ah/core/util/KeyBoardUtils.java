/*
 * Static helpers hide the keyboard through InputMethodManager, or focus an EditText and show the
 * keyboard after a delay. An instance registers itself on the activity's decor view tree in its
 * constructor. After every layout it compares the visible window frame with the root height to
 * decide whether the keyboard is open. The listener hears only changes of that state, and a change
 * that happens before a listener is set is recorded but not reported.
 */
package com.caldanor.vista.ah.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类: hides or shows the soft keyboard, and (as an instance bound to an activity) tells
 * a listener when the keyboard opens or closes.
 */
public class KeyBoardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A drop of the visible window bottom by more than this share of the screen counts as an open
     * keyboard (smaller drops are bars and panels).
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final View rootView;

    private KeyboardChangeListener keyboardChangeListener;

    /**
     * The last state seen. Because it starts false, a layout with the keyboard closed reports
     * nothing.
     */
    private boolean keyboardShown;

    public KeyBoardUtils(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        this.keyboardChangeListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // A root that has not been measured yet has height 0. Skipping it keeps the ratio test
        // away from an empty layout.
        if (screenHeight <= 0) {
            return;
        }
        // Everything below the visible frame counts as keyboard height, a navigation bar included.
        // With a 2000 px root and a visible bottom of 1200, 800 is more than 300 and counts as
        // open, while a 120 px bar alone stays under the limit.
        int keyboardHeight = screenHeight - visible.bottom;
        boolean shown = keyboardHeight > screenHeight * KEYBOARD_MIN_RATIO;
        // Layouts keep coming while the keyboard stays open; this check turns each change into a
        // single callback.
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (keyboardChangeListener != null) {
            if (shown) {
                keyboardChangeListener.onKeyboardShow(keyboardHeight);
            } else {
                keyboardChangeListener.onKeyboardHide();
            }
        }
    }

    /**
     * 关闭软键盘 of the activity's focused view.
     */
    public static void hideSoftKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still gives a window token, so the window's
            // keyboard is closed all the same.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭软键盘 opened for editText.
     */
    public static void hideSoftKeyBoard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 延时弹出软键盘: focuses editText and opens the keyboard for it after delay ms (a screen that
     * has just opened needs its window before the keyboard can attach).
     */
    public static void showSoftKeyBoardDelay(final EditText editText, int delay) {
        if (editText == null) {
            return;
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is forced first, because showSoftInput only opens the keyboard for a view
                // that has focus.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delay);
    }

    /**
     * 软键盘弹出/收起监听
     */
    public interface KeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }
}
