/*
 * Binds each MoreItemBean into a menu cell and holds the click routing for menu apps. convert sets
 * the cell's name and icon, and hides or shows its container. setClickDetails first posts the app
 * id as recently used. It then branches on appType: "Native" starts an activity chosen by appName,
 * "H5" opens WebLinkActivity with a parameter map, and any other type shows a toast. The one-click
 * call path fetches the user's organ record by ID card and dials the number it returns. Every
 * navigation and callback path casts mContext to BaseActivity.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PovertyAlleviationActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.EducationHelpActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationHouseBean;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMenuLocalAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {

    /**
     * Supplied by the caller rather than created here, so icon loads follow whatever lifecycle
     * this RequestManager was obtained for.
     */
    private RequestManager glide;
    /**
     * Cast to BaseActivity in every click branch and network callback, so a Context that is not a
     * BaseActivity throws ClassCastException on first use.
     */
    private Context mContext;


    /**
     * layoutResId must be a layout that contains tv_menu_item, iv_menu_item and ll_menu_item,
     * because convert looks up all three on every bind.
     */
    public MainMenuLocalAdapter(Context context, int layoutResId, List<MoreItemBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreItemBean item) {
        helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
        // news_single_default is the default drawable handed to GlideShowUtils along with the icon
        // address.
        GlideShowUtils.GlidePicture(glide, item.getAppIcon(), (ImageView)helper.getView(R.id.iv_menu_item), R.drawable.news_single_default, true);
        LinearLayout llMenuItem = helper.getView(R.id.ll_menu_item);
        // Both branches are needed because view holders are recycled: a holder that last showed a
        // hidden item stays INVISIBLE unless it is reset here. INVISIBLE, rather than GONE, keeps
        // the cell's space, so neighbouring cells do not shift.
        if(item.isHidden()){
            llMenuItem.setVisibility(View.INVISIBLE);
        }else{
            llMenuItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps run in a fixed order. An empty appId skips only the recently-used post. A null or
     * empty appType ends the method after that post. Under "Native" or "H5", an empty appName
     * opens nothing. Example: appType "H5" with an appName that matches no case reaches the
     * default branch and opens redirectUri.
     */
    private void setClickDetails(String appId, String appType, String appName, String redirectUri) {
        // The post is asynchronous, and navigation below does not wait for its result.
        if(!TextUtil.isEmpty(appId))
            addLatelApp(appId);
        if(!TextUtil.isEmpty(appType)){
            switch (appType){
                case "Native":
                    if(!TextUtil.isEmpty(appName)){
                        switch (appName){
                            case "调查问卷":
                                ((BaseActivity)mContext).startAty(QuestionnaireListActivity.class);
                                break;
                            case "滴滴打车":
                                // The page is opened with an empty parameter map.
                                HashMap<String, String> params = new HashMap<>();
                                DIOpenSDK.showDDPage(mContext, params);
                                break;
                            case "运动计步":
                                ((BaseActivity)mContext).startAty(TodayStepActivity.class);
                                break;
                            case "文体活动":
                                ((BaseActivity)mContext).startAty(RecreationalActivitiesActivity.class);
                                break;
                            case "信息公示":
                                ((BaseActivity)mContext).startAty(InformationPublicityActivity.class);
                                break;
                            case "寻找战友":
                                ((BaseActivity)mContext).startAty(SearchFriendsActivity.class);
                                break;
                            case "就业服务":
                                ((BaseActivity)mContext).startAty(EmploymentServiceActivity.class);
                                break;
                            case "创业服务":
                                ((BaseActivity)mContext).startAty(EntrepreneurialActivity.class);
                                break;
                            case "附近军休所":
                                ((BaseActivity)mContext).startAty(MilitaryListActivity.class);
                                break;
                            case "异地疗养":
                                ((BaseActivity)mContext).startAty(RecuperationListActivity.class);
                                break;
                            case "一键呼叫":
                                // only users of type "1" have an associated retirement office to call
                                String cardTypeCall = UserInfoManager.getUserType(mContext);
                                // Starts false, so a null or empty user type skips the inner check
                                // and ends at the toast. Example: type "2" gives the toast, and
                                // type "1" calls getMyMilitary.
                                boolean isLegitimate = false;
                                if (!TextUtil.isEmpty(cardTypeCall)) {
                                    if ("1".equals(cardTypeCall)) {
                                        isLegitimate = true;
                                    } else {
                                        isLegitimate = false;
                                    }
                                }
                                if (isLegitimate) {
                                    getMyMilitary();
                                } else {
                                    ToastUtils.getInstance().toast("您没有相关联的军休所");
                                }
                                break;
                            case "视频家访":
                                break;
                            case "扶贫解困":
                                ((BaseActivity)mContext).startAty(PovertyAlleviationActivity.class);
                                break;
                            case "捐资助学":
                                ((BaseActivity)mContext).startAty(EducationHelpActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "H5":
                    // One map is filled per click. Every branch sets link, titleName, hasShare,
                    // hasCollect and hasTitle. Three of the fixed-link branches put no hasClose
                    // entry, so WebLinkActivity gets no such key for them.
                    Map<String, Object> map = new HashMap<>();
                    if(!TextUtil.isEmpty(appName)){
                        switch (appName){
                            case "医疗服务":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "军人书屋":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "健康体检":
                                // This branch and the other redirectUri branches take the link
                                // from the caller. A null redirectUri is put into the map as a
                                // null link.
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "旅游推荐":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "快递查询":
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "火车查询":
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "气象服务":
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "就业信息":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            case "军人e家":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                            default:
                                // Any H5 appName not listed here still opens, as long as
                                // redirectUri carries its address, so new H5 entries need no new
                                // case.
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                ((BaseActivity)mContext).startAty(WebLinkActivity.class, map);
                                break;
                        }
                    }
                    break;
                default:
                    // Reached for every appType other than "Native" and "H5".
                    ToastUtils.getInstance().displayToastShort("正在研发中...");
                    break;
            }
        }
    }

    /**
     * Posts the app id under the tag "SAVE_LATELY_USED". The result is ignored, and the success,
     * error and network callbacks only check whether the activity is finishing. On a token error
     * the same request is sent again with the same appId.
     */
    private void addLatelApp(String appId){
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed", "SAVE_LATELY_USED", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Callbacks can arrive after the hosting activity has begun closing, so each one
                // returns early in that case.
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
                // Re-sends the post with the same appId, which the enclosing lambda keeps from the
                // original call.
                addLatelApp(appId);
            }
        });
    }

    /**
     * Sends the card number stored by UserInfoManager as the idCard query parameter. Only the
     * success callback gives the user any message; the error, network and token callbacks just
     * return.
     */
    private void getMyMilitary() {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByIdCard", "GET_MY_MILITARY_LIST_URL_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
                // A parse failure, or a null data object whose getFax throws, is caught below and
                // shows the same failure toast as a non-success code.
                try {
                    Gson gson = new Gson();
                    InformationHouseBean informationHouseBean = gson.fromJson(result, InformationHouseBean.class);
                    // "P00000" is the code treated as success. Example: code "P00000" dials the
                    // fax field of data, while any other code, or a null bean, shows the toast.
                    if (informationHouseBean != null && "P00000".equals(informationHouseBean.getCode())) {
                        Utils.callPhone(mContext, informationHouseBean.getData().getFax());
                    } else if (informationHouseBean != null && !"P00000".equals(informationHouseBean.getCode())) {
                        ToastUtils.getInstance().toast("获取电话失败");
                    } else {
                        ToastUtils.getInstance().toast("获取电话失败");
                    }
                } catch (Exception exception) {
                    ToastUtils.getInstance().toast("获取电话失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (((BaseActivity)mContext).isFinishing()) {
                    return;
                }
            }
        });
    }
}
