/*
 * Opens one experience post in the shared web page screen. Before the parent runs, it rewrites its
 * own intent with a fixed title, a share title cut from the post text, the share picture and the
 * button flags. Every exit through finish reports RESULT_POST_CHANGED, whether or not anything on
 * the page changed.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;

import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

/**
 * Details of one experience post (就业 / 创业经验交流), shown as its H5 page.
 * <p>
 * Extras from the post lists: link (page of the post), id, title (text of the post), postUserId
 * (author) and sharePicUrl (first picture, used when sharing to WeChat). The page can be shared; on
 * leaving, result 1000 tells the list to read the post again (likes and comments may have changed
 * on the page).
 */
public class ExperienceDetailsActivity extends WebLinkActivity {

    /** Result code that makes the post list re-read the opened post. */
    public static final int RESULT_POST_CHANGED = 1000;

    /**
     * The extras are put on the activity's own intent before super.initView() runs, so anything
     * read from the intent there already sees these values.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        intent.putExtra("titleName", "经验详情");
        intent.putExtra("itemTitle", shareTitle(intent.getStringExtra("title")));
        intent.putExtra("picUrl", intent.getStringExtra("sharePicUrl"));
        intent.putExtra("hasShare", true);
        intent.putExtra("hasCollect", false);
        intent.putExtra("hasTitle", true);
        intent.putExtra("hasClose", true);
        super.initView();
    }

    /** The post text cut to 50 characters, as the lists share it. */
    private static String shareTitle(String title) {
        // A null title shares as the empty string. An 80-character title keeps its first 50
        // characters, counted in UTF-16 units.
        if (title == null) {
            return "";
        }
        return title.length() > 50 ? title.substring(0, 50) : title;
    }

    @Override
    public void finish() {
        // The result is set before super.finish(), since a result set after finishing is not
        // delivered.
        setResult(RESULT_POST_CHANGED);
        super.finish();
    }
}
