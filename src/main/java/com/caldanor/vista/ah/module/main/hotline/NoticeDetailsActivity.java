/*
 * Shows one notice, selected by the "id" string extra of the launching intent. initView reads the
 * id, then starts two independent requests. A GET fetches the details and fills the title, source,
 * date and HTML body. A POST to setRead marks the notice as read; on success it posts a
 * MessageSocket event on the default EventBus so subscribers elsewhere can react. Every callback
 * returns early once the activity is finishing, because the bound views may no longer be usable by
 * then.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.NewsDetailsBean;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_source)
    TextView txt_source;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_content)
    TextView txt_content;
    /**
     * Set only in initView from the intent extra; both request methods build their request from
     * it.
     */
    private String id;
    @Override
    public int initLayout() {
        return R.layout.activity_noticedetails;
    }

    @Override
    public void initView() {
        // This must come before getMsgCounts and getRead, since each reads id when it builds its
        // request.
        id = getIntent().getStringExtra("id");
        // The two requests are started back to back without waiting for each other. Their
        // callbacks may arrive in either order, and neither depends on the other's result.
        getMsgCounts();
        getRead();
        immersionBar = ImmersionBar.with(this);
        immersionBar.reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    // Loads the notice details for the current id
    private void getMsgCounts(){
        Map<String, Object> map = new HashMap<>();
        // The id is appended to the URL path, and "GETNEWSDETAILS" is the request tag passed to
        // OkGoUtils. No parameters are sent.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/messages/details/" + id, "GETNEWSDETAILS", null,
                null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // Fields are read only when the parsed code equals "P00000". On any other
                        // code, or if Gson returns null, the views keep their layout defaults.
                        NewsDetailsBean msgCountBean = new Gson().fromJson(result, NewsDetailsBean.class);
                        if (msgCountBean!=null&&"P00000".equals(msgCountBean.getCode())) {
                            txt_title.setText(msgCountBean.getData().getTitle());
                            txt_source.setText("发布来源："+msgCountBean.getData().getSource());
                            txt_date.setText("时间："+msgCountBean.getData().getPublishTime());
                            // Html.fromHtml turns the markup in the content into styled spans, so
                            // tags become formatting instead of being shown as literal text.
                            txt_content.setText(Html.fromHtml(msgCountBean.getData().getContent()));
                        } else if (!(msgCountBean!=null&&"P00000".equals(msgCountBean.getCode()))) {
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        // A server-side error only clears the page layout. The text views keep
                        // whatever the layout gave them.
                        hidePageLayout();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // Network failures do nothing beyond the finishing check, and
                        // hidePageLayout is not called, unlike on success or server error.
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // Token failures are likewise swallowed here without changing the page.
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }
    // Marks the notice as read and notifies listeners on success
    private void getRead(){
        Map<String, Object> map = new HashMap<>();
        // The notice id is the only entry in the map sent with the POST.
        map.put("id",id);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/messages/setRead", "GETREAD", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        // Both requests call hidePageLayout on success. Whichever answers first
                        // clears the page layout, whatever the other's outcome.
                        hidePageLayout();
                        NoticeDetailsReadBean msgCountBean = new Gson().fromJson(result, NoticeDetailsReadBean.class);
                        if (msgCountBean!=null&&"P00000".equals(msgCountBean.getCode())) {
                            // The event is a MessageSocket built with 113 and three nulls. It is
                            // posted only when the server confirms with "P00000", so listeners are
                            // never notified of a failed mark-read.
                            EventBus.getDefault().post(new MessageSocket(113,null,null,null));
                        } else if (!(msgCountBean!=null&&"P00000".equals(msgCountBean.getCode()))) {
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // As in getMsgCounts, network and token failures leave the notice unmarked
                        // and post no event.
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }
}
