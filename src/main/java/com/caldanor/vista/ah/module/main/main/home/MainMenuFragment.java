/*
 * Shows the home page's function menu as a four-column grid and routes each tap to a screen. The
 * item list arrives as a Serializable fragment argument under "mainMenuBeanList". initView reads
 * it, builds the grid and adapter, and installs one click listener. The listener reads the tapped
 * item's appType, app name and redirect URI. "Native" items open an in-app activity chosen by the
 * name, "H5" items open WebLinkActivity with a link and display flags, and any other non-empty
 * type shows a short toast. The grid and the click handler share mainMenuBeanList, so a grid
 * position is also an index into that list.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentExperienceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentNewsActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.TrainingOrganActivity;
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
 * 主页面菜单
 */

public class MainMenuFragment extends BaseFragment {

    /**
     * Supplied through the fragment arguments rather than loaded here. The adapter displays it,
     * and the click listener indexes it by grid position.
     */
    private List<MoreItemBean> mainMenuBeanList;
    @BindView(R.id.recyclerView_menu)
    RecyclerView recyclerView_menu;
    /**
     * MainMenuAdapter, not MainMenuAdapterNew, renders the cells, using the layout resource passed
     * to its constructor.
     */
    private MainMenuAdapter mainMenuAdapter;

    /**
     * Captured in onAttach. initView passes it to the adapter, and the Didi page is opened with
     * it.
     */
    private Activity activity;

    /**
     * Holds the single instance that getInstance hands out, so every caller after the first gets
     * the same fragment object.
     */
    private static MainMenuFragment mainMenuFragment;

    /**
     * Lazily creates the instance with a check, a class-level lock and a second check, so two
     * threads arriving together still create only one fragment.
     */
    public static MainMenuFragment getInstance() {
        if (mainMenuFragment == null) {
            synchronized (MainMenuFragment.class) {
                if (mainMenuFragment == null) {
                    mainMenuFragment = new MainMenuFragment();
                }
            }
        }
        return mainMenuFragment;
    }

    /**
     * The host activity is kept here so the click handler can later open SDK pages with it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Created in initView from this fragment, so image requests are tied to the fragment's
     * lifecycle.
     */
    private RequestManager glide;

    /**
     * Returns the layout inflated for this fragment, which must contain the view bound to
     * recyclerView_menu.
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_main_menu;
    }

    /**
     * recyclerView_menu must already be bound by ButterKnife before this runs, because the grid is
     * set up on it directly.
     */
    @Override
    public void initView() {
        // An unchecked cast: the argument is assumed to be a List of MoreItemBean put in as a
        // Serializable under this exact key.
        mainMenuBeanList = (List<MoreItemBean>) getArguments().getSerializable("mainMenuBeanList");
        // Glide.with(this) scopes the loads to this fragment, and the adapter shares the resulting
        // manager.
        glide = Glide.with(this);
        // Without a list, no layout manager, adapter or listener is installed, and the grid stays
        // empty.
        if (mainMenuBeanList != null) {
            // Uses four columns, so ten menu items lay out as rows of 4, 4 and 2.
            recyclerView_menu.setLayoutManager(new GridLayoutManager(getContext(), 4));
            mainMenuAdapter = new MainMenuAdapter(activity, R.layout.fragment_main_menu_item_new, mainMenuBeanList,glide);
            recyclerView_menu.setAdapter(mainMenuAdapter);
            // A single listener handles every cell and works out from the tapped item's data which
            // screen to open.
            mainMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes mainMenuBeanList directly, which holds only while the
                    // adapter displays that same list in the same order.
                    String moduleLink = mainMenuBeanList.get(position).getRedirectUri();
                    String moduleName = mainMenuBeanList.get(position).getAppName();
                    String appType = mainMenuBeanList.get(position).getAppType();

                    // The type is checked first because a Java switch on a null String throws
                    // NullPointerException. Items with an empty type do nothing on tap.
                    if (!TextUtil.isEmpty(appType)) {
                        switch (appType) {
                            // Native entries are matched by their exact display name. A name that
                            // matches no case falls through without opening anything.
                            case "Native":
                                if (!TextUtil.isEmpty(moduleName)) {
                                    // This switch has no default, so a Native item with an
                                    // unlisted name is silently ignored.
                                    switch (moduleName) {
                                        case "异地疗养":
                                            startAty(RecuperationListActivity.class);
                                            break;
                                        case "军休所地图":
                                            startAty(MilitaryListActivity.class);
                                            break;
                                        case "调查问卷":
                                            startAty(QuestionnaireListActivity.class);
                                            break;
                                        // Opens the Didi ride page through DIOpenSDK, passing the
                                        // host activity and an empty parameter map.
                                        case "滴滴打车":
                                            HashMap<String, String> map = new HashMap<>();
                                            DIOpenSDK.showDDPage(activity, map);
                                            break;
                                        case "文体活动":
                                            startAty(RecreationalActivitiesActivity.class);
                                            break;
                                        case "信息公示":
                                            startAty(InformationPublicityActivity.class);
                                            break;
                                        case "寻找老战友":
                                            startAty(SearchFriendsActivity.class);
                                            break;
                                        case "就业服务":
                                            startAty(EmploymentServiceActivity.class);
                                            break;
                                        case "创业服务":
                                            startAty(EntrepreneurialActivity.class);
                                            break;
                                        case "政策资讯":
                                            startAty(EmploymentNewsActivity.class);
                                            break;
                                        case "教育培训":
                                            startAty(TrainingOrganActivity.class);
                                            break;
                                        case "经验分享":
                                            startAty(EmploymentExperienceActivity.class);
                                            break;
                                        case "计步服务":
                                            startAty(TodayStepActivity.class);
                                            break;
                                    }
                                }
                                break;
                            // H5 entries open WebLinkActivity through startAty(Class, Map). The
                            // map carries the URL, the page title and boolean flags for share,
                            // collect, title bar and close button.
                            case "H5":
                                // A fresh map is built for each tap, so no keys carry over from an
                                // earlier click.
                                Map<String, Object> dataMap = new HashMap<>();
                                if (!TextUtil.isEmpty(moduleName)) {
                                    switch (moduleName) {

                                        // These named cases, like the default, use the item's own
                                        // redirect URI, with share and collect off and both title
                                        // and close on.
                                        case "健康体检":
                                            dataMap.put("link", moduleLink);
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        case "火车查询":
                                            dataMap.put("link", moduleLink);
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        case "气象服务":
                                            dataMap.put("link", moduleLink);
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        case "快递查询":
                                            dataMap.put("link", moduleLink);
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        // Ignores the item's redirect URI and uses a fixed link.
                                        // Unlike the cases above, no "hasClose" entry is put.
                                        case "军人e家":
                                            dataMap.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        // Uses the same fixed link as the previous case, also
                                        // without a "hasClose" entry.
                                        case "军人书屋":
                                            dataMap.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        // Uses a fixed link in place of the redirect URI but,
                                        // unlike the two cases before it, does set "hasClose" to
                                        // true.
                                        case "旅游推荐":
                                            dataMap.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        // Uses a fixed link, with the same flags as the case
                                        // above.
                                        case "医疗服务":
                                            dataMap.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        // Uses a fixed link and, like the two earlier fixed-link
                                        // cases, puts no "hasClose" entry.
                                        case "就业信息":
                                            dataMap.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                        // Any other H5 name opens its own redirect URI. For
                                        // example, an item of type "H5" with an unlisted name and
                                        // a redirect URI u loads u, titled with that name.
                                        default:
                                            dataMap.put("link", moduleLink);
                                            dataMap.put("titleName", moduleName);
                                            dataMap.put("hasShare", false);
                                            dataMap.put("hasCollect", false);
                                            dataMap.put("hasTitle", true);
                                            dataMap.put("hasClose", true);
                                            startAty(WebLinkActivity.class, dataMap);
                                            break;
                                    }
                                }
                                break;
                            // A non-empty type other than "Native" or "H5" only shows a short
                            // toast and opens nothing.
                            default:
                                ToastUtils.getInstance().displayToastShort("正在研发中...");
                                break;


                        }
                    }
                }
            });
        }


    }
}
