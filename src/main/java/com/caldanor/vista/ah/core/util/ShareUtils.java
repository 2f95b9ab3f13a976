/*
 * Sends share requests to WeChat through the application-wide wxapi, and shows a share dialog
 * whose four items pass taps on to listeners supplied by the caller. Each WeChat method first
 * checks that the WeChat app is installed and shows a toast if it is not. When WeChat is
 * installed, the method builds a WXMediaMessage holding either a web page link or an image and
 * attaches a thumbnail as bytes. It then wraps the message in a SendMessageToWX.Req whose scene is
 * the caller's toShare value and calls sendReq. The variant that takes a String thumbnail fetches
 * the image first, so its request goes out only from the fetch callback.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.view.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareUtils {

    /**
     * Opens the dialog and wires each of its four items to one listener. Each listener is called
     * directly with no null check, so every listener whose item can be tapped must be non-null.
     * What to share is left entirely to the listeners.
     */
    public static void showShareDialog(Context mContext, final onShareQQListener onShareQQListener,
                                       final onShareWeChatFriendListener onShareWeChatFriendListener,
                                       final onShareWeChatSpaceListener onShareWeChatSpaceListener,
                                       final onShareWeiboListener onShareWeiboListener) {
        ShareDialog shareDialog = ShareDialog.show(mContext, true);
        shareDialog.setQQClickListener(new ShareDialog.OnQQClickListener() {
            @Override
            public void onItemClick(View view) {
                onShareQQListener.onQQ();
            }
        });
        shareDialog.setWeChatFriendClickListener(new ShareDialog.OnWeChatFriendClickListener() {
            @Override
            public void onItemClick(View view) {
                onShareWeChatFriendListener.onWeChatFriend();
            }
        });
        shareDialog.setWeChatSpaceClickListener(new ShareDialog.OnWeChatSpaceClickListener() {
            @Override
            public void onItemClick(View view) {
                onShareWeChatSpaceListener.onWeChatSpace();
            }
        });
        shareDialog.setWeiboClickListener(new ShareDialog.OnWeiboClickListener() {
            @Override
            public void onItemClick(View view) {
                onShareWeiboListener.onWeibo();
            }
        });
    }

    /**
     * 分享到QQ的监听回调
     */
    public interface onShareQQListener {
        void onQQ();
    }

    /**
     * 分享到微信好友的监听回调
     */
    public interface onShareWeChatFriendListener {
        void onWeChatFriend();
    }

    /**
     * 分享到微信朋友圈的监听回调
     */
    public interface onShareWeChatSpaceListener {
        void onWeChatSpace();
    }

    /**
     * 分享到微博的监听回调
     */
    public interface onShareWeiboListener {
        void onWeibo();
    }

    /**
     * 获取pageDTO对象的监听回调
     */
    public interface onGetPageDatListener {

    }

    /**
     * These values are passed through unchanged as the request scene; in the WeChat SDK, 0 targets
     * a chat with a friend and 1 the Moments timeline.
     */
    public static final int SHARE_TO_WX_FRIEND = 0;
    public static final int SHARE_TO_WX_SPACE = 1;

    //微信分享
    //此为分享链接
    public static void sharePageToWx(final Context context,
                                     String url,
                                     String title,
                                     String description, int drawable, int toShare
    ) {
        // Installation is checked before any bitmap decoding, so no work is done when WeChat is
        // absent and the user gets the install prompt instead.
        if (MyApplication.getInstance().wxapi.isWXAppInstalled()) {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPageObject);
            msg.title = title;
            msg.description = description;

            // Here drawable is a resource id; its decoded bitmap becomes the link thumbnail once
            // converted to bytes.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawable);
            byte[] thumbArr = Utils.Bitmap2Bytes(bmp);
            msg.thumbData = thumbArr;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            // toShare is expected to be SHARE_TO_WX_FRIEND or SHARE_TO_WX_SPACE.
            req.scene = toShare;

            MyApplication.getInstance().wxapi.sendReq(req);

        } else {
            ToastUtils.getInstance().toast("请先安装微信");
        }
    }

    //微信分享活动
    public static void sharePageToWx(final Context context,
                                     String url,
                                     String title,
                                     String description, String drawable, final int toShare
    ) {
        if (MyApplication.getInstance().wxapi.isWXAppInstalled()) {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = url;
            // msg and toShare are final because the anonymous callback below reads them after this
            // method has returned.
            final WXMediaMessage msg = new WXMediaMessage(webPageObject);
            msg.title = title;
            msg.description = description;

            BitmapUtils bitmapUtils = new BitmapUtils();
            // Here drawable is an image location handed to BitmapUtils.getImage rather than a
            // resource id; the request is built and sent only inside onFinish.
            bitmapUtils.getImage(drawable, new BitmapUtils.HttpCallBackListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    // A null bitmap falls back to the bundled share logo, so the link is still
                    // sent with a thumbnail.
                    if (bitmap != null) {
                        byte[] thumbArr = Utils.bmpToByteArray(bitmap,true);
                        msg.thumbData = thumbArr;
                    } else {
                        // 图片获取失败时使用默认分享图标
                        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_logo);
                        byte[] thumbArr = Utils.Bitmap2Bytes(bmp);
                        msg.thumbData = thumbArr;
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = toShare;

                    MyApplication.getInstance().wxapi.sendReq(req);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            ToastUtils.getInstance().toast("请先安装微信");
        }

    }

    public static void sharePictureToWx(Context context, int drawable, int toShare) {
        if (MyApplication.getInstance().wxapi.isWXAppInstalled()) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawable);

            // The full bitmap is the shared image itself, while a scaled 100 by 100 copy serves as
            // the thumbnail.
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            // Recycling comes after createScaledBitmap, which reads bmp.
            bmp.recycle();
            byte[] thumbArr = Utils.Bitmap2Bytes(thumb);
            msg.thumbData = thumbArr;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = toShare;
            if (MyApplication.getInstance().wxapi != null) {
                MyApplication.getInstance().wxapi.sendReq(req);
            }

        } else {
            ToastUtils.getInstance().toast("请先安装微信");
        }
    }


    // QQ分享暂未实现
    public static void sharePageToQQ(String url, String title, String drawableUrl, String description) {
    }
}
