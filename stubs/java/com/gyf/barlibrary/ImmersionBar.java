// Stand-in for ImmersionBar (not served by any registry here): a builder of the window's system bars. init() draws the status bar behind the layout in the chosen colour (blended toward black by barAlpha), with dark icons when asked, colours the navigation bar, makes the content fit the system windows or not, pads the title bar by the status bar's height, and resizes the window for the keyboard when keyboardEnable(true).
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Title bars already padded by the status bar height, so a second init() does not pad them again. */
    private static final Map<View, Boolean> PADDED_TITLE_BARS = new WeakHashMap<>();

    private Activity activity;
    private Window window;

    private int statusBarColor;
    private int navigationBarColor;
    private boolean navigationBarColorSet;
    private float barAlpha;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private View titleBar;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Back to the defaults: transparent status bar, light icons, content under the bars. */
    public ImmersionBar reset() {
        statusBarColor = Color.TRANSPARENT;
        navigationBarColor = Color.BLACK;
        navigationBarColorSet = false;
        barAlpha = 0f;
        darkFont = false;
        fitsSystemWindows = false;
        titleBar = null;
        keyboardEnable = false;
        return this;
    }

    /** A colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** A colour resource. */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        navigationBarColorSet = true;
        return this;
    }

    /** 0 keeps the bar colours as they are, 1 turns them black. */
    public ImmersionBar barAlpha(float alpha) {
        barAlpha = alpha;
        return this;
    }

    /** Dark status bar icons; the alpha darkens the bar instead where dark icons cannot be drawn (before API 23). */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        if (dark && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            barAlpha = Math.max(barAlpha, alpha);
        }
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // There is no API level check here, and Window.setStatusBarColor needs API 21, while
        // ImmersionBar falls back to translucent flags and a drawn status bar view on API 19 and
        // 20.
        window.setStatusBarColor(blend(statusBarColor, barAlpha));
        if (navigationBarColorSet) {
            window.setNavigationBarColor(blend(navigationBarColor, barAlpha));
        }

        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }

        if (titleBar != null && !PADDED_TITLE_BARS.containsKey(titleBar)) {
            PADDED_TITLE_BARS.put(titleBar, Boolean.TRUE);
            int statusBarHeight = statusBarHeight();
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            // A WRAP_CONTENT or MATCH_PARENT height only gets the top padding here, while
            // ImmersionBar waits for layout and sets the height to the measured one plus the
            // status bar.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                titleBar.setLayoutParams(lp);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }

        if (keyboardEnable) {
            // Only the soft input mode changes here, while ImmersionBar also watches layout and
            // pads the content by the keyboard's height.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        activity = null;
        window = null;
        titleBar = null;
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blend(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Color.alpha(color) == 0 && alpha > 0 ? (int) (255 * alpha) : Color.alpha(color),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
