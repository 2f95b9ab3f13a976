/*
 * Loads one article by its content id and shows its title, source, publish date and HTML body.
 * initView reads searchId from the intent and calls getSearchById, which posts a JSON body with a
 * bearer token. On a reply with status 1 the text fields are filled and RichText renders the body
 * into txt_content; onDestroy later releases RichText.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.lzy.okgo.model.HttpHeaders;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.Map;

/**
 * 部门服务资讯详情页面
 */
public class ServiceDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.txt_infoname)
    TextView txt_infoname;
    @BindView(R.id.txt_corgname)
    TextView txt_corgname;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_content)
    TextView txt_content;

    private long searchId;


    @Override
    public int initLayout() {
        return R.layout.activity_servicedetails;
    }

    @Override
    public void initView() {

        tv_title.setText("资讯详情");
        // Resets the status bar to this page's blue color and makes the layout fit the system
        // windows.
        immersionBar.reset().statusBarColor(R.color.blue_0070f9).fitsSystemWindows(true).init();
        // If the searchId extra is missing, the value is 0, and 0 is still sent as contentId.
        searchId = getIntent().getLongExtra("searchId", 0);

        getSearchById();

        iv_back.setOnClickListener(this);

    }

    private void getSearchById() {
        // The service token from UserInfoManager goes into the Authorization header after the
        // bearer prefix. The body is the params map turned into JSON by Utils.mapToJson, with a
        // fixed website collection code.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + UserInfoManager.getServiceToken(this));
        headers.put("Content-Type", "application/json");
        Map<String, Object> params = new HashMap<>();

        params.put("websiteCollectionCode", "anhui_szbm_1");
        params.put("contentId", searchId);
        Log.e("gao", "测试参数www数据-==----bearer ");
        Log.e("gao", "测试参数数据-==----" + Utils.mapToJson(params));

        OkGoUtils.getInstance().UserPostJson("http://portal.example:50003/open/api/cms/articleNews/getArticleNews", null, headers, null, Utils.mapToJson(params), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing()) return;
                Log.e("gao", "测试jsondddd详情数据id-==----" + response);
                hidePageLayout();
                ServiceDetailsBean searchDetailsBean = new Gson().fromJson(response, ServiceDetailsBean.class);

                // A null parse result or any status other than 1 shows the no-data toast and
                // leaves every field empty.
                if (searchDetailsBean != null && searchDetailsBean.getStatus() == 1) {

                    txt_infoname.setText(searchDetailsBean.getData().getTitle());
                    txt_corgname.setText(searchDetailsBean.getData().getResources());

                    txt_date.setText(searchDetailsBean.getData().getPublishDate());

                    RichText.fromHtml(searchDetailsBean.getData().getArticle()).into(txt_content);
                } else {
                    ToastUtils.getInstance().toast("暂无数据");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorStr) {
                if (isFinishing()) return;
                // A server error only hides the page layout. Network and token errors do nothing
                // beyond the finishing check.
                hidePageLayout();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {

                if (isFinishing()) return;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with RichText.fromHtml in the success callback; super.onDestroy runs first.
        RichText.recycle();
    }
}
