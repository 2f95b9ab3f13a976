/*
 * Reads its extras once in initView, then shows an empty page, waits behind a network error page,
 * or calls startVideo. startVideo shows a dialog and the cover, starts playback, records the view
 * and, for a logged-in user, reads the collect state; the player callback removes dialog and cover
 * once playback begins. A tap switches the icon before the request is sent, and collectFailed
 * switches it back on failure, so collectState and the icon move together.
 */
package com.caldanor.vista.ah.module.military.study;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.NormalBoolBean;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one study or case video (在线学习, 就业 / 创业案例) in the SuperPlayer.
 * <p>
 * Extras: titleName (page title), itemId, itemTitle, type ("video"), link (web page of the item),
 * videoUrl and picUrl (cover shown until playback starts). Each opening records a view of the
 * item. The video can be collected: collecting returns 1000, taking it out of the collection
 * returns 1033 with the itemId, as the other detail pages do.
 */
public class StudyVideoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.superPlayer)
    SuperPlayerView superPlayerView;

    /**
     * Read from the intent in initView; type goes into both the browsing path and the collect
     * requests.
     */
    private String itemId;
    private String itemTitle;
    private String type;
    private String videoUrl;
    private String picUrl;
    /**
     * Starts false, so the icon reads uncollected until initCollectState answers.
     */
    private boolean collectState = false;
    /**
     * Created in startVideo and dismissed when the player reports onStartPlay.
     */
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_study_video;
    }

    @Override
    public void initView() {
        String titleName = getIntent().getStringExtra("titleName");
        itemId = getIntent().getStringExtra("itemId");
        itemTitle = getIntent().getStringExtra("itemTitle");
        type = getIntent().getStringExtra("type");
        videoUrl = getIntent().getStringExtra("videoUrl");
        picUrl = getIntent().getStringExtra("picUrl");
        // Falls back to "video" so addBrowsing and the collect requests always send a type; e.g.
        // with no extra the browsing path ends in push/video/{itemId}.
        if (TextUtils.isEmpty(type)) {
            type = "video";
        }
        tvTitle.setText(TextUtils.isEmpty(titleName) ? "在线学习" : titleName);
        txtTitle.setText(itemTitle == null ? "" : itemTitle);
        // Shows the uncollected state before any request; the icon is hidden without an itemId,
        // because every collect request sends one.
        showCollectState();
        ivCollect.setVisibility(TextUtils.isEmpty(itemId) ? View.GONE : View.VISIBLE);

        // No video url: the empty page replaces the player and the collect icon is hidden even
        // when itemId is set; no view is recorded and no state is read.
        if (TextUtils.isEmpty(videoUrl)) {
            showPageLayout(R.drawable.icon_empty_study, "该视频已下架", false);
            ivCollect.setVisibility(View.GONE);
            return;
        }
        // Offline: retry starts the video only once the network is back; otherwise it shows a
        // toast and leaves the error page in place, so retry can be pressed again.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            showNetLayout(false, new OnErrorNetListener() {
                @Override
                public void onErrorNetClick() {
                    if (NetUtils.isNetworkAvailable(mContext)) {
                        hidePageLayout();
                        startVideo();
                    } else {
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }
            });
            return;
        }
        startVideo();
    }

    private void startVideo() {
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        // The cover is shown only when picUrl exists; onStartPlay hides it either way.
        if (!TextUtils.isEmpty(picUrl)) {
            ivImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(picUrl).into(ivImg);
        }
        // Set before playWithModel, so the start of this playback already reaches onStartPlay.
        superPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // Full screen hides the title text; onStopFullScreenPlay shows it again.
                txtTitle.setVisibility(View.GONE);
            }

            @Override
            public void onStopFullScreenPlay() {
                txtTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickFloatCloseBtn() {
            }

            @Override
            public void onClickSmallReturnBtn() {
                finishAty();
            }

            @Override
            public void onStartFloatWindowPlay() {
            }

            @Override
            public void onStartPlay() {
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ivImg.setVisibility(View.GONE);
            }
        });
        SuperPlayerModel model = new SuperPlayerModel();
        model.title = itemTitle == null ? "" : itemTitle;
        model.url = videoUrl;
        superPlayerView.playWithModel(model);
        // Recorded on every startVideo call, logged in or not, while the collect state is read
        // only for a logged-in user with an itemId.
        addBrowsing();
        if (!TextUtils.isEmpty(itemId) && UserInfoManager.getLoginState(mContext)) {
            initCollectState();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_collect:
                onCollectClick();
                break;
            default:
                break;
        }
    }

    /**
     * Records one view of the item (information/push/{type}/{itemId}); the reply is not needed.
     */
    private void addBrowsing() {
        // Without an itemId there is nothing to count, so no request is made.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // The path ends in type then itemId, e.g. type video and itemId 42 give push/video/42;
        // every callback is empty, so the outcome changes nothing on screen.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/push/" + type + "/" + itemId,
                "ADD_BROWING", null, new HashMap<String, Object>(), new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                    }
                });
    }

    private void showCollectState() {
        // The one place the icon is set; call it after every change of collectState.
        ivCollect.setImageResource(collectState ? R.drawable.icon_collected : R.drawable.icon_uncollect);
    }

    private void onCollectClick() {
        // Checked before anything changes, so when offline the icon does not move and no request
        // is sent.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
            return;
        }
        // Not logged in: opens LoginActivity for a result with from=activity; this tap is not
        // applied, and onActivityResult reads the state for the new user.
        if (!UserInfoManager.getLoginState(mContext)) {
            Map<String, Object> map = new HashMap<>();
            map.put("from", "activity");
            startAtyForResult(LoginActivity.class, map);
            return;
        }
        // The icon changes at once and doCollection sends the new state.
        collectState = !collectState;
        showCollectState();
        doCollection();
    }

    /**
     * Reads whether the user has collected this video.
     */
    private void initCollectState() {
        // The same type, operationType and itemId that doCollection sends, so the answer concerns
        // the record it writes.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("operationType", "collect");
        map.put("itemId", itemId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/",
                "GET_FAVOR_COLLECTION_STATE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // The page may have closed while the request ran; then no view is touched.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            NormalBoolBean bean = new Gson().fromJson(result, NormalBoolBean.class);
                            // Only a code of P00000 changes the state; any other code or a parse
                            // error leaves the icon as it is.
                            if (bean != null && "P00000".equals(bean.getCode())) {
                                collectState = bean.getData();
                                showCollectState();
                            }
                        } catch (Exception e) {
                            // the state stays as shown
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // On a token error the same query is sent again while the page is open.
                        if (!isFinishing()) {
                            initCollectState();
                        }
                    }
                });
    }

    /**
     * Collects the video or takes it out of the collection, after the state shown was switched.
     */
    private void doCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("itemTitle", itemTitle);
        map.put("type", type);
        map.put("operationType", "collect");
        // Read after the switch, e.g. a tap on an uncollected item sends "1".
        map.put("status", collectState ? "1" : "0");
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/praise/single/",
                "SUBMIT_FAVOR_COLLECTION_SINGLE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        // A parse error becomes a null bean so it takes the failure branch below.
                        NormalBean bean;
                        try {
                            bean = new Gson().fromJson(result, NormalBean.class);
                        } catch (Exception e) {
                            bean = null;
                        }
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (collectState) {
                                ToastUtils.getInstance().toast("收藏成功");
                                // The page stays open, so the caller receives this code when the
                                // user leaves; a later opposite tap overwrites it, e.g. collect
                                // then remove ends with 1033.
                                setResult(1000);
                            } else {
                                ToastUtils.getInstance().toast("取消收藏成功");
                                Intent intent = new Intent();
                                intent.putExtra("itemId", itemId);
                                setResult(1033, intent);
                            }
                        } else {
                            // Any code other than P00000 reverts the icon with the generic failure
                            // text.
                            collectFailed("收藏失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (!isFinishing()) {
                            // Uses msg when it is not empty, otherwise the generic text.
                            collectFailed(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (!isFinishing()) {
                            collectFailed("网络连接不可用，请稍后重试");
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (!isFinishing()) {
                            // The request is sent again with the state already switched, so the
                            // icon is not reverted here.
                            doCollection();
                        }
                    }
                });
    }

    /** The request failed: the state shown goes back. */
    private void collectFailed(String msg) {
        // E.g. a failed collect turns true back into false.
        collectState = !collectState;
        showCollectState();
        ToastUtils.getInstance().toast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result runs this check, whatever its request code; without itemId or
        // videoUrl no state is read, matching the hidden icon in those cases.
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login screen: read the state for the now logged-in user.
        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(videoUrl) && UserInfoManager.getLoginState(mContext)) {
            initCollectState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed only when its state reads PLAYSTATE_PLAYING; in any other state it
        // is left alone.
        if (superPlayerView.getPlayState() == SuperPlayerView.PLAYSTATE_PLAYING) {
            superPlayerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        superPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The tags cancelled below must match those passed in initCollectState and doCollection,
        // so renaming one means renaming both.
        superPlayerView.release();
        superPlayerView.resetPlayer();
        OkGoUtils.getInstance().cancel("GET_FAVOR_COLLECTION_STATE");
        OkGoUtils.getInstance().cancel("SUBMIT_FAVOR_COLLECTION_SINGLE");
        super.onDestroy();
    }
}
