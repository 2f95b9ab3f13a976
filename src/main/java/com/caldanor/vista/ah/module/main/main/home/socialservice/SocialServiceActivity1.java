/*
 * Screen with a titled header, a banner, a dot-indicator row and fixed service tiles. initView
 * sets the title and creates a Glide request manager tied to this activity. initPointer rebuilds
 * the indicator dots for a given count. The click handler either finishes on back or fills a map
 * of web-page options for the tapped tile. ItemBean holds a name, an icon resource and a tag.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.xw.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialServiceActivity1 extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    /**
     * Holds MoreItemBean entries, the item type SocialServiceItemAdapter renders.
     */
    private List<MoreItemBean> data = new ArrayList<>();
    /**
     * Bound to this activity through Glide.with, so loads follow its lifecycle; set in initView.
     */
    private RequestManager glide;
    private SocialServiceItemAdapter sociologyServiceItemAdapter;
    private SocialServiceAdapter mAdapter;
    /**
     * One dot per banner page, rebuilt by initPointer.
     */
    private ImageView[] imageViews;

    @Override
    public int initLayout() {

        return R.layout.activity_social_service1;
    }

    @Override
    public void initView() {
        tvTitle.setText("社会服务");
        glide = Glide.with(SocialServiceActivity1.this);
    }

    /**
     * Builds size dots into viewGroup with the first one selected. Example: size 3 gives one
     * dot_selected followed by two dot_normal. A size of zero leaves the row empty, and
     * removeAllViews first keeps repeated calls from stacking dots.
     */
    private void initPointer(int size) {
        imageViews = new ImageView[size];
        viewGroup.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(mContext);
            // Both dimensions are read from resources as pixels and truncated to int.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_5));
            // Centres each dot horizontally within the LinearLayout.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.dot_selected);
            } else {
                imageViews[i].setImageResource(R.drawable.dot_normal);
            }
            viewGroup.addView(imageViews[i]);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_jz, R.id.rl_jt, R.id.rl_gw, R.id.rl_zc, R.id.rl_ly})
    public void onViewClicked(View view) {

        // Every tile case puts the same four flags and differs only in titleName; the back case
        // leaves the map empty.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_jz:
                map.put("titleName", "家政");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);
                break;
            case R.id.rl_jt:
                map.put("titleName", "交通");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);
                break;
            case R.id.rl_gw:
                if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
                    ToastUtils.getInstance().displayToastShort(getResources().getString(R.string.funcation_toast));
                    break;
                } else {
                    map.put("titleName", "折扣购物");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("hasClose", true);
                }
                break;
            case R.id.rl_zc:
                map.put("titleName", "助餐");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);
                break;
            case R.id.rl_ly:
                map.put("titleName", "旅游");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);

                break;
        }
    }

    /**
     * Implements Serializable so instances can be put into an Intent or Bundle; the fields are
     * package-private, so same-package code can also read them without the accessors.
     */
    public class ItemBean implements Serializable {
        String name;
        int iconResource;
        /**
         * A plain int whose meaning this class does not define.
         */
        int tag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIconResource() {
            return iconResource;
        }

        public void setIconResource(int iconResource) {
            this.iconResource = iconResource;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
