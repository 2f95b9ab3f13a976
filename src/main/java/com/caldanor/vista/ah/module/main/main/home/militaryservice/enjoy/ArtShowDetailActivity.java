/*
 * Plays one art-show video whose id, title, cover, video URL and deleted flag come from the intent
 * extras set by ArtShowActivity, showing the cover and a progress dialog until playback starts.
 * When the deleted extra is "1" nothing is played, and onResume shows a removed-video page
 * instead. Playback starts in initView only when the network is up; onResume then re-applies the
 * bar settings, resumes the player or shows a network-error layout whose retry calls initVideo.
 * initVideo also sends a view report through addBrowsing, and the pause, back and destroy handlers
 * pause, release and reset the player.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.video.VideoModel;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArtShowDetailActivity extends BaseNoBarActivity{
	
    private ProgressDialog dialog;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.superPlayer)
    SuperPlayerView superVodPlayerView;
    private ImmersionBar immersionBar;
	private String title;
	private String itemId;
	private String picUrl;
	private String videoUrl;
	private String deleted;

	@Override
	public int initLayout() {
		return R.layout.activity_art_detail;
	}

	@Override
	public void initView() {
		immersionBar = ImmersionBar.with(this);
		immersionBar.reset()
				.titleBar(tvTitle)
				.navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
		itemId = getIntent().getStringExtra("itemId");
		picUrl = getIntent().getStringExtra("picUrl");
		videoUrl = getIntent().getStringExtra("videoUrl");
		deleted = getIntent().getStringExtra("deleted");
		title = getIntent().getStringExtra("itemTitle");
		mTitle.setVisibility(View.VISIBLE);
		// Only a deleted value other than "1" starts playback; with no network nothing starts
		// here, and onResume's no-network branch offers the retry.
		if (!"1".equals(deleted)) {
			hidePageLayout();
			if (checkNetWorkState(mContext)) {
				dialog = new ProgressDialog(mContext);
				dialog.show(mContext, "", true, null);
				// The dialog is only created on this path, which is why onStartPlay checks it for
				// null when initVideo is reached from the retry instead.
				initVideo();
			}
		}
	}

	/**
	 * Loads the cover, sets the title, hands the URL to the player, reports the view and then
	 * installs the callbacks; onStartPlay dismisses the dialog and hides the cover so the video
	 * shows through.
	 */
	private void initVideo() {
		Glide.with(this).load(picUrl).into(ivImg);
		mTitle.setText(title);
		SuperPlayerModel model2 = new SuperPlayerModel();
		model2.title = title;
		model2.url = videoUrl;
		superVodPlayerView.playWithModel(model2);
		addBrowsing();
		superVodPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
			@Override
			public void onStartFullScreenPlay() {
				mTitle.setVisibility(View.GONE);
				// The bar settings are applied again after each switch into or out of full screen,
				// and the separate title is hidden only while full screen.
				immersionBar.reset()
						.titleBar(tvTitle)
						.navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
			}

			@Override
			public void onStopFullScreenPlay() {
				mTitle.setVisibility(View.VISIBLE);
				immersionBar.reset()
						.titleBar(tvTitle)
						.navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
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
	}
    



	/**
	 * Builds a player model from a VideoModel: a non-empty videoURL wins, with every extra URL
	 * added under the placeholder image and the main one labelled with a fixed quality name;
	 * otherwise a non-empty fileid is used. The appId is set in both cases.
	 */
	private  void playVideoModel(VideoModel videoModel) {
		SuperPlayerModel superPlayerModelV3 = new SuperPlayerModel();
		superPlayerModelV3.appId = videoModel.appid;
		if (!TextUtils.isEmpty(videoModel.videoURL)) {

			superPlayerModelV3.title = videoModel.title;
			superPlayerModelV3.url = videoModel.videoURL;
			superPlayerModelV3.qualityName = "原画";
			superPlayerModelV3.multiURLs = new ArrayList<SuperPlayerModel.SuperPlayerURL>();
			if (videoModel.multiVideoURLs != null) {
				for (VideoModel.VideoPlayerURL modelURL : videoModel.multiVideoURLs) {
					superPlayerModelV3.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(modelURL.url, modelURL.title, videoModel.placeholderImage));
				}
			}
		} else if (!TextUtils.isEmpty(videoModel.fileid)) {
			superPlayerModelV3.videoId = new SuperPlayerVideoId();
			superPlayerModelV3.videoId.fileId = videoModel.fileid;
		}
		superVodPlayerView.playWithModel(superPlayerModelV3);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		immersionBar.reset()
				.titleBar(tvTitle)
				.navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();

		// Prefixing "" turns a null deleted extra into "null", so only the extra "1" counts as
		// removed.
		if ("1".equals(""+deleted)) {
			ivBack.setImageResource(R.drawable.icon_login_back_black);
			tvTitle.setText("文艺汇演");
			mTitle.setVisibility(View.GONE);
			showPageLayout(R.drawable.icon_empty_study,"该视频已下架",false);
		} else {
			mTitle.setVisibility(View.VISIBLE);
			if (checkNetWorkState(mContext)) {
				// The player is resumed only when it reports play state 1, and in that case play
				// mode 3 is switched to mode 1.
				if (superVodPlayerView.getPlayState() == 1) {
					mTitle.setText(title);
					LogUtils.e("liteavsdk", "onResume state :" + superVodPlayerView.getPlayState());
					superVodPlayerView.onResume();
					if (superVodPlayerView.getPlayMode() == 3) {
						superVodPlayerView.requestPlayMode(1);
					}
				}
				// While the player is in mode 2 the title is hidden and the system bars are hidden
				// to match.
				if (superVodPlayerView.getPlayMode() == 2) {
					mTitle.setVisibility(View.GONE);
					View decorView = getWindow().getDecorView();
					if (decorView == null) {
						return;
					}
					// API 12 to 18 only get the older setSystemUiVisibility call; API 19 and up
					// get sticky immersive full screen with status and navigation bars hidden.
					if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
						decorView.setSystemUiVisibility(View.GONE);
					} else if (Build.VERSION.SDK_INT >= 19) {
						int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
						decorView.setSystemUiVisibility(uiOptions);
					}
				}
			} else {
				showNetLayout(false, new OnErrorNetListener() {
					@Override
					public void onErrorNetClick() {
						// The retry checks the network again: if it is up the layout is hidden and
						// initVideo runs, otherwise a toast asks the user to check their network
						// settings.
						if (checkNetWorkState(mContext)) {
							hidePageLayout();
							initVideo();
						}else{
							ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
						}
					}
				});
			}
		}
	}

    /**
     * Returns whatever NetUtils.isNetworkAvailable reports for the given context.
     */
    private static boolean checkNetWorkState(Context mContext) {
		boolean isNetConnect = NetUtils.isNetworkAvailable(mContext);
		if (!isNetConnect) {
			return false;
		}

		return true;
	}
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (superVodPlayerView.getPlayMode() != 3) {
            //切换到悬浮窗模式下则不需要暂停
            superVodPlayerView.onPause();
        }

    }
    

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is released on every back press, but resetPlayer is skipped while the play
        // mode is 3.
        superVodPlayerView.release();
        if (superVodPlayerView.getPlayMode() != 3) {
            //切换到悬浮窗模式下则不需要销毁
            superVodPlayerView.resetPlayer();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the "REFRESH_TOKEN" and "GET_OPEN_ID" tags, then releases the
        // player and resets it unless the play mode is 3, as onBackPressed does.
        OkGoUtils.getInstance().cancel("REFRESH_TOKEN");
        OkGoUtils.getInstance().cancel("GET_OPEN_ID");
        superVodPlayerView.release();
        if (superVodPlayerView.getPlayMode() != 3) {
            //切换到悬浮窗模式下则不需要销毁
            superVodPlayerView.resetPlayer();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

	/**
	 * Reports a view of this item with a GET to a path ending in itemId and no parameters. Its
	 * results are ignored except for a token error, which sends the same request again unless the
	 * activity is finishing, so it repeats once per token error.
	 */
	private void addBrowsing() {

		Map<String, Object> map = new HashMap<>();
		OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/push/artShow/" + itemId, "ADD_BROWING",
				null, map, new OkGoUtils.onLoadingPage() {
					@Override
					public void onLoading() {

					}
				}, new OkGoUtils.onSuccessResult() {
					@Override
					public void onSuccess(String json) {
					}
				}, new OkGoUtils.onErrorResult() {
					@Override
					public void onError(String errorMsg) {
					}
				}, new OkGoUtils.onErrorNetResult() {
					@Override
					public void onErrorNet() {
					}
				}, new OkGoUtils.onErrorTokenResult() {
					@Override
					public void onErrorToken() {

						if (isFinishing())
							return;

						addBrowsing();
					}
				});
	}
}
