/*
 * Drives the experience-sharing screens through Robolectric against canned HTTP replies and checks
 * three things: the query fields the screens send, the intents they start next, and the text or
 * toasts they show. setUp serves a two-tag list for the logged-in user's city, and each tag has
 * its own post-list reply. A test reads a recorded request only after the step that triggers it.
 * offline and online swap the shadow connectivity state, so every network check after a call to
 * either sees that state until the other is called.
 */
package com.caldanor.vista.ah.module.main.main.employment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.view.PLEditText;
import com.caldanor.vista.ah.module.common.activity.ShowFullImageActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentExperienceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.ExperienceDetailsActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.PostExperienceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialExperienceActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Experience posts by tag, publishing one with a photo, sharing, and the entrepreneurship board. */
public class ExperienceTest extends EmploymentTestBase {

    /**
     * Both the employment and the entrepreneurship boards query this one tag path; the tests tell
     * them apart by the type field (employ or entre) in the request.
     */
    private static final String TAGS = EMPLOYMENT + "share/queryTags";
    /**
     * A single post with a cover picture, a share link and a comment count of 2; the list
     * assertions and the extras expected on the details intent depend on these exact values.
     */
    private static final String POST = "{\"id\":\"p1\",\"userId\":\"u9\",\"userName\":\"老兵张三\",\"content\":\"分享我的求职经历\","
            + "\"coverPictures\":\"/oss/1.jpg\",\"createTime\":\"2024-05-02\","
            + "\"url\":\"http://localhost/h5/p1\",\"commonQuantity\":2,\"praiseStatus\":0}";

    @Before
    public void setUp() {
        loggedIn("13800000002");
        // This region code is what the tag and publish requests must carry as cityCode.
        region("340100", "合肥市");
        serve(TAGS, "[{\"id\":\"t1\",\"name\":\"求职心得\"},{\"id\":\"t2\",\"name\":\"面试技巧\"}]");
        // Each tag id has its own list path (share/list/employ/<tagId>), so the reply that arrives
        // shows which tag the board asked for.
        serve(EMPLOYMENT + "share/list/employ/t1", "{\"totalPage\":1,\"currPage\":1,\"list\":[" + POST + "]}");
        serve(EMPLOYMENT + "share/list/employ/t2", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"p2\","
                + "\"userName\":\"李四\",\"content\":\"面试要准备充分\"}]}");
    }

    /**
     * Reaches the board the way a user does: tap the experience tile on the home screen, then
     * start whatever intent that tap produced, so the navigation target is checked as well.
     */
    private static EmploymentExperienceActivity openBoard() {
        EntrepreneurialActivity home = start(EntrepreneurialActivity.class);
        tap(home, R.id.rl_experience);
        return start(EmploymentExperienceActivity.class, nextStarted(home));
    }

    @Test
    public void browseExperiencePostsByTag() {
        EmploymentExperienceActivity a = openBoard();
        String tags = request(TAGS);
        assertTrue(tags, tags.contains("cityCode=340100") && tags.contains("type=employ"));
        waitFor("the post", () -> shows(a, "分享我的求职经历"));
        String list = request(EMPLOYMENT + "share/list/employ/t1");
        // The first load asks for page 1 of t1, the first tag in the served list, so that tag is
        // selected by default.
        assertTrue(list, list.contains("moduleType=employ") && list.contains("page=1") && list.contains("type=t1"));
        // "2" is the commonQuantity from POST, shown as the comment count.
        assertTrue(shows(a, "老兵张三") && shows(a, "求职心得") && shows(a, "2"));

        tap(a, "分享我的求职经历");
        Intent open = nextStarted(a);
        assertEquals(ExperienceDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p1", open.getStringExtra("id"));
        assertEquals("http://localhost/h5/p1", open.getStringExtra("link"));
        assertEquals("/oss/1.jpg", open.getStringExtra("sharePicUrl"));
        ExperienceDetailsActivity details = start(ExperienceDetailsActivity.class, open);
        assertTrue(shows(details, "经验详情"));
        details.finish();
        // When the details screen finishes and its result is delivered back, the board must reload
        // from page 1.
        String reread = requestAfter(EMPLOYMENT + "share/list/employ/t1",
                () -> shadowOf(a).receiveResult(open, shadowOf(details).getResultCode(), null));
        assertTrue(reread, reread.contains("page=1"));

        a.findViewById(R.id.iv_message).performClick();
        Intent full = nextStarted(a);
        assertEquals(ShowFullImageActivity.class.getName(), full.getComponent().getClassName());
        // The imgs extra is a list holding only the cover picture; String.valueOf on a one-element
        // list gives the bracketed form compared here.
        assertEquals("[/oss/1.jpg]", String.valueOf(full.getSerializableExtra("imgs")));

        tap(a, "面试技巧");
        waitFor("the second tag's post", () -> shows(a, "面试要准备充分"));

        // The prefix match catches the reload triggered by the refresh broadcast, whichever tag it
        // targets, and the next assertion confirms that no entrepreneurship list was requested, so
        // the board reloads only its own module.
        requestAfter(EMPLOYMENT + "share/list/employ/", () -> context().sendBroadcast(new Intent("refresh_experience_tag")));
        assertTrue(requestsTo("share/list/entre/").isEmpty());
    }

    @Test
    public void publishPostWithPhoto() throws IOException {
        // The upload reply's data list holds the stored path, which must reappear in the publish
        // request as coverPictures.
        serveRaw("tyjr-oss/mongoGridFs/files/upload", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[\"/oss/a.jpg\"]}");
        serve(EMPLOYMENT + "share/publish", "null");
        EmploymentExperienceActivity board = openBoard();
        waitFor("the tags", () -> shows(board, "求职心得"));
        tap(board, R.id.iv_add_tips);
        Intent open = nextStarted(board);
        // The moduleType extra tells the post screen which board it publishes to; the
        // entrepreneurship board sends entre instead.
        assertEquals("employ", open.getStringExtra("moduleType"));
        PostExperienceActivity a = start(PostExperienceActivity.class, open);
        waitFor("the tags", () -> shows(a, "面试技巧"));
        ((PLEditText) a.findViewById(R.id.ed_content)).setText("退伍后在物流公司找到工作");
        // Choosing the second tag means the publish request must carry type=t2.
        tap(a, "面试技巧");
        pickPhoto(a);

        tap(a, "发布");
        // The upload request is read before the publish request, because publish carries the path
        // the upload returned.
        request("tyjr-oss/mongoGridFs/files/upload");
        String publish = request(EMPLOYMENT + "share/publish");
        assertTrue(publish, publish.contains("originalContent=退伍后在物流公司找到工作") && publish.contains("coverPictures=/oss/a.jpg")
                && publish.contains("type=t2") && publish.contains("cityCode=340100") && publish.contains("moduleType=employ"));
        awaitToast("提交成功");
        assertTrue(a.isFinishing());
        // The refresh_experience_list broadcast is what lets an open board reload after a
        // successful post.
        assertTrue(app().getBroadcastIntents().stream().anyMatch(i -> "refresh_experience_list".equals(i.getAction())));
    }

    @Test
    public void publishAgainAfterFailedPublish() throws IOException {
        serveRaw("tyjr-oss/mongoGridFs/files/upload", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[\"/oss/a.jpg\"]}");
        // With publish unserved the first submit fails after the photo has already been uploaded.
        unserve(EMPLOYMENT + "share/publish");
        PostExperienceActivity a = start(PostExperienceActivity.class,
                new Intent(context(), PostExperienceActivity.class).putExtra("moduleType", "employ"));
        ((PLEditText) a.findViewById(R.id.ed_content)).setText("找工作的经验");
        pickPhoto(a);
        tap(a, R.id.tv_submit);
        awaitToast("提交失败");

        serve(EMPLOYMENT + "share/publish", "null");
        String publish = requestAfter(EMPLOYMENT + "share/publish", () -> tap(a, R.id.tv_submit));
        // The retry must send the already-uploaded path exactly once; the second check rejects a
        // value where the path was joined onto itself.
        assertTrue(publish, publish.contains("coverPictures=/oss/a.jpg") && !publish.contains("/oss/a.jpg,/oss/a.jpg"));
        awaitToast("提交成功");
    }

    @Test
    public void postingChecks() throws IOException {
        serveRaw("tyjr-oss/mongoGridFs/files/upload", "{\"code\":\"500\",\"msg\":\"fail\",\"data\":null}");
        unserve(EMPLOYMENT + "share/publish");
        PostExperienceActivity a = start(PostExperienceActivity.class,
                new Intent(context(), PostExperienceActivity.class).putExtra("moduleType", "employ"));
        PLEditText content = a.findViewById(R.id.ed_content);
        // Setting text and then clearing it leaves the field empty after a real edit, not just in
        // its initial state.
        content.setText("a");
        content.setText("");
        tap(a, R.id.tv_submit);
        assertEquals("请输入帖子内容", latestToast());
        // The content ends in a surrogate pair (a character outside the basic plane), which the
        // screen must reject.
        content.setText("很好\uD83D\uDE00");
        tap(a, R.id.tv_submit);
        assertEquals("请不要输入表情符号", latestToast());
        // Valid text with no photo goes straight to publish, which is unserved here, so the
        // failure toast comes from publish; without a picture no upload is attempted.
        content.setText("找工作的经验");
        tap(a, R.id.tv_submit);
        awaitToast("提交失败");

        // Once a photo is present the upload runs first, and its 500 reply stops the submit before
        // publish.
        pickPhoto(a);
        tap(a, R.id.tv_submit);
        awaitToast("上传图片失败");

        // The network check comes before the content checks, so the same valid input now gets the
        // connectivity toast.
        offline();
        tap(a, R.id.tv_submit);
        assertEquals("网络连接不可用，请稍后重试", latestToast());
    }

    @Test
    public void sharePostToWeChat() {
        EmploymentExperienceActivity a = openBoard();
        waitFor("the post", () -> shows(a, "分享我的求职经历"));
        a.findViewById(R.id.rl_share).performClick();
        // Taps inside the share dialog's own view tree, because the dialog is not part of the
        // activity's views.
        tap(dialogWith("微信好友").getWindow().getDecorView(), "微信好友");
        // The WeChat app is not on the test device: the SDK refuses and the app says so.
        assertEquals("请先安装微信", latestToast());
    }

    @Test
    public void boardChecksWithoutLoginNetworkOrPosts() {
        // An empty list with totalPage 0 for t2 makes the board show its empty-state text after
        // switching tags.
        serve(EMPLOYMENT + "share/list/employ/t2", "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        EmploymentExperienceActivity a = openBoard();
        waitFor("the post", () -> shows(a, "分享我的求职经历"));
        tap(a, "面试技巧");
        waitFor("no posts under the tag", () -> shows(a, "暂无帖子"));

        offline();
        a.findViewById(R.id.ll_collect).performClick();
        assertEquals("网络连接不可用，请稍后重试", latestToast());

        // After login state is cleared, collect, share and add each redirect to the login screen;
        // the three nextStarted calls consume those intents in tap order.
        com.caldanor.vista.ah.core.http.OkGoUtils.getInstance().clearLoginState();
        online();
        a.findViewById(R.id.ll_collect).performClick();
        a.findViewById(R.id.rl_share).performClick();
        tap(a, R.id.iv_add_tips);
        for (int i = 0; i < 3; i++) {
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void browseAndPostEntrepreneurshipExperience() {
        // Replaces the tag list with a single entrepreneurship tag, so its list path ends in t5.
        serve(TAGS, "[{\"id\":\"t5\",\"name\":\"创业故事\"}]");
        serve(EMPLOYMENT + "share/list/entre/t5", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"p5\","
                + "\"userName\":\"王五\",\"content\":\"开了一家汽修店\"}]}");
        EntrepreneurialActivity home = start(EntrepreneurialActivity.class);
        RecyclerView menu = home.findViewById(R.id.recyclerView);
        waitFor("the menu", () -> menu.getChildCount() > 0);
        // The first item in the home screen's menu opens the entrepreneurship board.
        menu.getChildAt(0).performClick();
        EntrepreneurialExperienceActivity a = start(EntrepreneurialExperienceActivity.class, nextStarted(home));
        assertTrue(request(TAGS).contains("type=entre"));
        waitFor("the post", () -> shows(a, "开了一家汽修店"));
        assertTrue(request(EMPLOYMENT + "share/list/entre/t5").contains("type=t5"));

        tap(a, R.id.iv_add_tips);
        Intent post = nextStarted(a);
        assertEquals(PostExperienceActivity.class.getName(), post.getComponent().getClassName());
        // The add button on this board passes entre as the module type.
        assertEquals("entre", post.getStringExtra("moduleType"));
    }

    /** Taps the add-photo cell and hands back a picture from the system picker. */
    private static void pickPhoto(PostExperienceActivity a) throws IOException {
        // Reuses the small JPEG written by ResumeTest.picture().
        File picture = ResumeTest.picture();
        RecyclerView pics = a.findViewById(R.id.recyclerView_pic);
        // With no pictures chosen yet, the first cell of the picture grid is the add cell.
        pics.getChildAt(0).performClick();
        // Answers the picker intent that the tap just started with RESULT_OK and the file URI, as
        // the system picker would.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Lets work posted by the result handler run before the caller continues.
        idle();
    }

    /**
     * Clears the active network so connectivity checks see none.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Restores a connected Wi-Fi NetworkInfo so connectivity checks pass again.
     */
    private static void online() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }
}
