/*
 * Opens WebLinkActivity with the extras a notice uses, then drives its collect star and its share
 * dialog. The collect state comes from the isPraiseCollect request. Each tap posts to
 * praise/single with status 0 or 1, flips the star drawable, and sets a result code with the item
 * id for the caller. Sharing is checked twice: first with the IWXAPI the app holds, then with a
 * proxy that records every request sent to it.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect and share to WeChat on the article screen, opened as 通知公告 opens a notice. */
public class WebLinkActivityTest extends ScreenTestBase {
    /**
     * awaitRequest matches by substring, so this prefix also finds the request that carries the
     * trailing slash.
     */
    private static final String IS_COLLECTED = APP + "praise/records/user/isPraiseCollect"; // the app asks for ".../isPraiseCollect/"
    private static final String COLLECT = APP + "praise/single"; // the app posts to ".../single/"

    /** The intent HeadLineActivity builds for a notice. */
    private static Intent notice() {
        return new Intent(context(), WebLinkActivity.class)
                .putExtra("link", "http://news.example/n/2001").putExtra("titleName", "公告详情")
                .putExtra("hasShare", true).putExtra("hasCollect", true).putExtra("itemId", "2001")
                .putExtra("itemTitle", "春季体检通知").putExtra("type", "notice").putExtra("bigType", "news");
    }

    /**
     * The shadow records the resource the drawable was loaded from; the star counts as collected
     * when that resource is icon_collected.
     */
    private static boolean collected(WebLinkActivity article) {
        ImageView star = article.findViewById(R.id.iv_web_collect);
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_collected;
    }

    /** The state is asked for and shown; a tap uncollects (取消收藏成功, 1033), the next collects (收藏成功, 1000). */
    @Test
    public void collectAndUncollect() {
        loggedIn("13800000000");
        serve(IS_COLLECTED, "true");
        // The answer carries no data, only the envelope serve always writes.
        serve(COLLECT, "null");
        WebLinkActivity article = start(WebLinkActivity.class, notice());
        String asked = awaitRequest(IS_COLLECTED);
        assertTrue(asked.contains("itemId=2001") && asked.contains("type=notice") && asked.contains("operationType=collect"));
        assertTrue(shows(article, "公告详情"));
        waitFor("the collected star", () -> collected(article));

        article.findViewById(R.id.iv_web_collect).performClick();
        awaitToast("取消收藏成功");
        // status=0 is the uncollect request, sent after the toast.
        String sent = awaitRequest(COLLECT, "status=0");
        assertTrue(sent.startsWith("POST") && sent.contains("itemId=2001") && sent.contains("bigType=news") && sent.contains("type=notice"));
        assertFalse(collected(article));
        // The result tells the caller which item changed and how.
        assertEquals(1033, shadowOf(article).getResultCode());
        assertEquals("2001", shadowOf(article).getResultIntent().getStringExtra("itemId"));

        // Runs the looper task that re-enables ButterKnife's clicks, which the first tap turned
        // off; without it the second tap would be dropped.
        idle();
        article.findViewById(R.id.iv_web_collect).performClick();
        awaitToast("收藏成功");
        awaitRequest(COLLECT, "status=1");
        assertTrue(collected(article));
        assertEquals(1000, shadowOf(article).getResultCode());
    }

    /** Logged out, collect opens the login; a refused uncollect says 收藏失败 and puts the star back. */
    @Test
    public void collectNeedsLoginAndFailureRevertsStar() {
        // No loggedIn call has been made yet, so the tap takes the login branch.
        WebLinkActivity guest = start(WebLinkActivity.class, notice());
        guest.findViewById(R.id.iv_web_collect).performClick();
        Intent login = nextStarted(guest);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("activity", login.getStringExtra("from"));

        loggedIn("13800000000");
        serve(IS_COLLECTED, "true");
        // A refused answer with a code other than the one serve writes.
        serveRaw(COLLECT, "{\"code\":\"P20001\",\"msg\":\"操作失败\",\"data\":null}");
        WebLinkActivity article = start(WebLinkActivity.class, notice());
        waitFor("the collected star", () -> collected(article));
        article.findViewById(R.id.iv_web_collect).performClick();
        awaitToast("收藏失败");
        // After the refusal the star is back in the collected state.
        assertTrue(collected(article));
    }

    /** 分享 opens the dialog with its choices; without WeChat: 请先安装微信; with it the page goes to WXAPI per scene. */
    @Test
    public void shareToWeChat() {
        WebLinkActivity article = start(WebLinkActivity.class, notice());
        article.findViewById(R.id.tv_web_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's choices, compared as whole texts.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("微信好友", "朋友圈", "QQ", "微博", "取消")));
        dialog.findViewById(R.id.tv_share_wechat_friend).performClick();
        assertFalse(dialog.isShowing());
        awaitToast("请先安装微信"); // the served SDK finds no WeChat app here

        List<BaseReq> sent = new ArrayList<>();
        // Assigned directly on the application, so every later share goes through this proxy.
        MyApplication.getInstance().wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Every boolean method answers true and the rest answer null, so the share is
                    // not stopped where the first attempt was.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        article.findViewById(R.id.tv_web_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat_friend).performClick();
        article.findViewById(R.id.tv_web_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat_space).performClick();

        // One request for each of the two dialog choices.
        assertEquals(2, sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("春季体检通知", friend.message.title);
        assertEquals("http://news.example/n/2001", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        // A thumbnail image was attached to the shared page.
        assertTrue(friend.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
    }
}
