/*
 * Static helpers shared by the screens. Role checks read the logged-in user's type and
 * comma-separated role list from UserInfoManager. Input checks return booleans, and checkPassword
 * also shows a toast for the first rule broken. Formatting helpers turn seconds or server time
 * stamps into display text. The double-press exit keeps its last press time in a static field, so
 * every screen that calls it shares one timer.
 */
package com.caldanor.vista.ah.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具类: user roles, input checks, phone calls, formatting and small view helpers.
 */
public class Utils {

    /**
     * User type (UserInfoManager.getUserType, the server's roleType) of a retired cadre (军休干部):
     * the users who belong to a retirement institution (军休所) they can call.
     */
    private static final String USER_TYPE_MILITARY = "1";

    /**
     * Role id (in UserInfoManager.getRoles, the comma-separated role list) of the institution's
     * political-work staff (政工), who make video home visits and see the registry of the
     * cadres they serve ("hasPerson").
     */
    private static final String ROLE_MILITARY_WORKER = "12";

    /**
     * Role id of an administrator (管理员), who manages institutions below its own. With
     * ROLE_MILITARY_WORKER, the roles that get the manager tab.
     */
    private static final String ROLE_MANAGER = "15";

    /** Chinese mobile numbers: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Window in milliseconds within which a second clickToExit press closes the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    private static long lastExitClickTime;

    /**
     * 是否为军休干部: the logged-in user's type is that of a retired cadre.
     */
    public static boolean isMilitary(Context context) {
        // Calling equals on the constant means a null user type simply gives false.
        return USER_TYPE_MILITARY.equals(UserInfoManager.getUserType(context));
    }

    /**
     * 是否为工作人员（政工）: the logged-in user holds the staff role.
     */
    public static boolean isMilitaryWorker(Context context) {
        return hasRole(context, ROLE_MILITARY_WORKER);
    }

    /**
     * 是否为管理员: the logged-in user holds the administrator role.
     */
    public static boolean isManager(Context context) {
        return hasRole(context, ROLE_MANAGER);
    }

    private static boolean hasRole(Context context, String roleId) {
        // Example: roles "3, 12,15" split into "3", " 12" and "15"; trimming lets " 12" match
        // ROLE_MILITARY_WORKER.
        String roles = UserInfoManager.getRoles(context);
        if (TextUtil.isEmpty(roles)) {
            return false;
        }
        for (String role : roles.split(",")) {
            // Each item must match the id exactly, so "1" does not match a list holding only "12".
            if (roleId.equals(role.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 密码校验 of a new password: shows the toast for the first rule it breaks (given, at least 6,
     * at most 16 characters) and returns false; true when it keeps them all. The callers check the
     * character classes themselves.
     */
    public static boolean checkPassword(String password) {
        if (TextUtil.isEmpty(password)) {
            ToastUtils.getInstance().toast("请输入新密码");
            return false;
        }
        // The lengths count the untrimmed text, so spaces around the password count toward the 6
        // and 16 limits.
        if (password.length() < 6) {
            ToastUtils.getInstance().toast("新密码最少6位密码");
            return false;
        }
        if (password.length() > 16) {
            ToastUtils.getInstance().toast("新密码长度不大于16位");
            return false;
        }
        return true;
    }

    /**
     * 手机号校验: an 11-digit Chinese mobile number.
     */
    public static boolean checkPhoneNum(String phone) {
        // The number is trimmed before matching, so " 13812345678 " passes; null gives false and,
        // unlike checkPassword, shows no toast.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 身份证号校验 (see IdCardUtils).
     */
    public static boolean checkIdCard(String idCard) {
        // Only the IdCardUtils result code equal to its CORRECT constant counts as valid; every
        // other code gives false.
        return new IdCardUtils(idCard).isCorrect() == IdCardUtils.CORRECT;
    }

    /**
     * 拨打电话: opens the dialler with the number filled in (the user starts the call); nothing
     * happens without a number.
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtil.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialler, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 再按一次退出程序: the first press shows a hint, a second one within 2 s closes every task of
     * the app.
     */
    public static void clickToExit() {
        long now = System.currentTimeMillis();
        // Example: presses at 0 ms and 1500 ms give a gap of 1500 <= 2000, so the second one
        // exits; a second press at 2500 ms would only show the hint again.
        if (now - lastExitClickTime > EXIT_INTERVAL) {
            lastExitClickTime = now;
            ToastUtils.getInstance().toast("再按一次退出程序");
            return;
        }
        // Resetting to 0 means that a press after this one starts over with the hint.
        lastExitClickTime = 0;
        ActivityManager manager = (ActivityManager) MyApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // getAppTasks lists only this app's tasks; finishing and removing each closes its
            // activities and takes it out of the recent tasks.
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }

    /**
     * 视频时长: seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String getGapTime(long seconds) {
        // Negative input is shown as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives hours 1, minutes 3725 % 3600 / 60 = 2 and secs 5, shown as
        // "1:02:05"; 125 s gives "02:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * 视频时长 given as text: a number of seconds is formatted like getGapTime(long); text that is
     * no number (already formatted) is shown as it is, null as "".
     */
    public static String getGapTime(String seconds) {
        // The text "null", as string joining writes a null value, is treated like no value.
        if (TextUtil.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        try {
            // Parsing as a double accepts "90.7", truncated to 90 s and shown as "01:30"; text
            // like "01:30" throws NumberFormatException and is returned as it was passed in.
            return getGapTime((long) Double.parseDouble(seconds.trim()));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * The device's id (Settings.Secure.ANDROID_ID), sent with the step counts this phone
     * reports.
     */
    public static String getPhoneCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 发布时间 as "yyyy-MM-dd". The server sends either a time stamp (seconds or milliseconds) or
     * a date text starting "yyyy-MM-dd"; other text is shown as it is and null as "".
     */
    public static String getTime(String time) {
        if (TextUtil.isEmpty(time) || "null".equals(time)) {
            return "";
        }
        String value = time.trim();
        // A fresh SimpleDateFormat per call keeps its parse state from being shared between
        // callers; time stamps are shown in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Exactly ten digits are read as seconds since the epoch and multiplied by 1000; eleven or
        // more as milliseconds. Nine or fewer digits match no pattern and are returned as they
        // are.
        if (value.matches("\\d{10}")) {
            return format.format(new Date(Long.parseLong(value) * 1000));
        }
        if (value.matches("\\d{11,}")) {
            return format.format(new Date(Long.parseLong(value)));
        }
        // For text with a yyyy-M-d head, the split on space or T keeps only the date part before
        // parsing, and formatting pads month and day to two digits.
        if (value.matches("^\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            try {
                // Strict parsing makes an impossible day such as month 13 throw ParseException
                // instead of rolling into the next year, so such text is shown as received.
                format.setLenient(false);
                return format.format(format.parse(value.split("[ T]")[0]));
            } catch (ParseException e) {
                return value;
            }
        }
        return value;
    }

    /**
     * Hides the load-more footer (its "加载中" / "没有更多数据" line); loading more still works.
     */
    public static void hideSmartFreshFooter(ClassicsFooter footer) {
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * The map as a JSON object text (request bodies).
     */
    public static String mapToJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    /**
     * The app's version name (e.g. "1.0.0"), "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details, as only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设置字体加粗 (fake bold on the text paint, so it works for any font).
     */
    public static void setBold(TextView textView, boolean bold) {
        // Fake bold thickens glyph strokes when drawn, so it applies even to fonts without a bold
        // face; invalidate redraws the view with it.
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }

    /**
     * Limits the input of editText to maxLength characters.
     */
    public static void setEditTextMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the field, so any earlier input filter on
        // this EditText is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The bitmap as PNG bytes (WeChat thumbnails).
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The bitmap as JPEG bytes; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Recycling comes after compress, which still needs the pixels; once recycled, the bitmap
        // must not be drawn or compressed again.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
