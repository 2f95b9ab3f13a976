/*
 * Shows a list of menu entries, each with a name and an icon from MoreItemBean, through
 * BaseQuickAdapter, and turns a tap on an entry into navigation. convert binds each item and
 * attaches a click handler that passes the item's app type, name and redirect value to
 * setClickDetails. That method branches first on app type. "Native" entries open a screen chosen
 * by exact name match. "H5" entries open WebLinkActivity with a parameter map whose link is either
 * fixed per name or taken from the redirect value. Any other non-empty type only shows a short
 * toast. Each screen launch casts the stored Context to BaseActivity, so the adapter must be built
 * with a BaseActivity.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item layout given by layoutResId must contain the tv_menu_item, iv_menu_item and
 * ll_menu_item views that convert looks up.
 */
public class MainMenuAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {

    /**
     * Used for navigation, and cast to BaseActivity on every tap that opens a screen.
     */
    private Context mContext;

    private RequestManager glide;

    public MainMenuAdapter(Context mContext, int layoutResId, List<MoreItemBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
        this.mContext = mContext;
    }

    /**
     * BaseQuickAdapter calls this for each item it binds. The name passes through
     * TextUtil.isEmptyConvert before display, the icon is loaded with Glide, and the tap handler
     * covers the whole ll_menu_item container. The item is final so that the anonymous listener
     * can read it later, at tap time.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MoreItemBean item) {
        helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));

        GlideShowUtils.GlidePicture(glide,item.getAppIcon(),(ImageView)helper.getView(R.id.iv_menu_item),true);
        LinearLayout llMenuItem= helper.getView(R.id.ll_menu_item);
        llMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getters run when the tap happens, so they read the bound item's values at
                // that moment rather than values copied at bind time.
                setClickDetails(item.getAppType(),item.getAppName(),item.getRedirectUri());
            }
        });
    }

    /**
     * When TextUtil.isEmpty(appType) is true, nothing happens at all, not even the toast. A String
     * switch compares with equals, so matching is exact and case-sensitive; for example "native"
     * falls to the default toast.
     */
    private void setClickDetails(String appType, String appName, String redirectUri) {
        if(!TextUtil.isEmpty(appType)){
            switch (appType){
                case "Native":
                    // For Native entries, an empty name or any name outside the listed cases does
                    // nothing.
                    if(!TextUtil.isEmpty(appName)){
                        switch (appName){
                            case "异地疗养":
                                ((BaseActivity)mContext).startAty(RecuperationListActivity.class);
                                break;
                            case "军休所地图":
                                ((BaseActivity)mContext).startAty(MilitaryListActivity.class);
                                break;
                            case "调查问卷":
                                ((BaseActivity)mContext).startAty(QuestionnaireListActivity.class);
                                break;
                            case "滴滴打车":
                                // The SDK page is opened with an empty parameter map.
                                HashMap<String, String> param = new HashMap<>();

                                //开启新界面
                                DIOpenSDK.showDDPage(mContext, param);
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
                            case "文体活动":
                                ((BaseActivity)mContext).startAty(RecreationalActivitiesActivity.class);
                                break;
                            case "计步服务":
                                ((BaseActivity) mContext).startAty(TodayStepActivity.class);
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                case "H5":
                    // Each H5 branch fills the same keys for WebLinkActivity: link, titleName (the
                    // entry's own name), and the share, collect, title and close flags.
                    Map<String, Object> aloneParam = new HashMap<>();
                    // An empty name skips all H5 handling, even when redirectUri is set.
                    if(!TextUtil.isEmpty(appName)){
                        switch (appName){
                            case "医疗服务":
                                aloneParam.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            case "旅游推荐":
                                aloneParam.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            // This case and the next put no hasClose entry in the map, and both
                            // use the same fixed link instead of redirectUri.
                            case "军人e家":
                                aloneParam.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            case "军人书屋":
                                aloneParam.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            case "就业信息":
                                aloneParam.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            // From this case on, the link comes from the item's redirectUri, and
                            // each case builds the same map as the default branch.
                            case "火车查询":
                                aloneParam.put("link", redirectUri);
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            case "快递查询":
                                aloneParam.put("link", redirectUri);
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            case "气象服务":
                                aloneParam.put("link", redirectUri);
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            case "健康体检":
                                aloneParam.put("link", redirectUri);
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                            // H5 names not listed above use redirectUri with the standard flags,
                            // so a new web entry works through this branch as long as its redirect
                            // value is set.
                            default:
                                aloneParam.put("link", redirectUri);
                                aloneParam.put("titleName", appName);
                                aloneParam.put("hasShare", false);
                                aloneParam.put("hasCollect", false);
                                aloneParam.put("hasTitle", true);
                                aloneParam.put("hasClose", true);
                                ((BaseActivity) mContext).startAty(WebLinkActivity.class, aloneParam);
                                break;
                        }
                    }
                    break;
                // Any other non-empty type, such as "h5" in lower case, only shows a short toast.
                default:
                    ToastUtils.getInstance().displayToastShort("正在研发中...");
                    break;
            }
        }
    }
}
