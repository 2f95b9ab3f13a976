/*
 * Shows a detail page for one of two fixed training bases, chosen by the integer "position" intent
 * extra, above an auto-playing image banner with its own row of dot indicators. initView styles
 * the status bar, builds the banner and dots, fills a TrainingBean from hard-coded values, and
 * copies its fields into the text views. It then installs a scroll listener that fades in the
 * title bar as the page scrolls past the top of the banner. The dot array built in initPointer is
 * shared with the banner's page listener, so the dots must exist before the banner reports a page.
 * The phone click reads the same bean that initView filled.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideImageLoader;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.NestedScrollViewForScroll;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.main.employment.bean.TrainingBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 实训基地详情
 */

public class TrainingBaseDetailActivity extends BaseNoBarActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedScrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    private ImmersionBar immersionBar;
    private TrainingBean trainingBean = new TrainingBean();
    /**
     * Holds one dot per banner image. initPointer creates them and the page listener restyles
     * them; the field is null until initBanner runs.
     */
    private ImageView[] imageViews;
    /**
     * Index of the record to show, read from the intent. Both 0 and the default for a missing
     * extra pick the first record, and every other value picks the second.
     */
    private int position = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_training_organ_detail;
    }

    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        // Pads the title under the status bar, requests dark status bar icons and lets the window
        // adjust for the soft keyboard.
        immersionBar.titleBar(tvTitle).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
        tvTitle.setText("实训基地");
        // The banner is built before the record is chosen because its images do not depend on
        // position.
        initBanner();

        position = getIntent().getIntExtra("position", 0);
        if (position==0){
             trainingBean.setName("北京劳动保障职业学院");
             trainingBean.setLoaction("北京市朝阳区惠新东街5号(南校区)");
             trainingBean.setContent("北京劳动保障职业学院隶属于北京市人力资源和社会保障局，于1986年正式招生。建院三十年来，秉承“质量为本，创新为魂”的办学理念，围绕“精心、精致、精品”的办学方针，依托行业优势，以就业为导向，为首都经济建设培养了大量高素质技能型专门人才。2007年，经北京市人力资源和社会保障局（原北京市劳动和社会保障局）批准为北京市职业技能公共实训基地。该基地可开展的实训职业（工种）为：数控车工（四级、三级、二级）、数控铣工（四级、三级、二级）、加工中心操作工（四级、三级、二级）、汽车修理工(四级、三级、二级）、计算机操作员（四级、三级）、计算机维修工（四级、三级）、计算机网络管理员（四级、三级、二级）、家政服务员（四级、三级）、养老护理员（四级、三级、二级）、制冷设备维修工（四级、三级、二级）、智能楼宇管理师（四级、三级、二级）、电梯安装维修工（四级、三级、二级）。");
             trainingBean.setPhone("64942133");
             trainingBean.setTime("2018.08.10-2021.12.25");
             trainingBean.setProfessional("7");
             trainingBean.setAdmissions("200");
        }else {
            // The else branch replaces the field's initial bean with a fresh one, while the first
            // branch fills the initial bean in place.
            trainingBean=new TrainingBean();
            trainingBean.setName("首钢技师学院");
            trainingBean.setLoaction("北京市石景山区晋元庄路6号");
            trainingBean.setContent("首钢技师学院公共实训基地是2007年北京市劳动局首批挂牌“北京市职业技能公共实训基地”的学院之一，涵盖焊工、冷作钣金工、变电设备安装工、变配电室值班电工、多媒体作品制作员、化学检验工、机修钳工7个职业类别。学院占地面积16.7万平方米，建筑面积9.7万平方米，实习实训场地总面积达1.6万平方米，校内实训场地78个，实训教学仪器设备值8229.5万元，拥有实训工位2653个。我院公共实训基地建设、日常教学和培训、机构运行已具有扎实的工作基础，充分发挥了实训基地功能作用。在学生技能实训、技能鉴定取证、应用技术研发、社会公共培训、产品生产加工等方面起到了带动、引领的作用。");
            trainingBean.setPhone("59805728");
            trainingBean.setTime("2019.01.01-2023.12.29");
            trainingBean.setProfessional("8");
            trainingBean.setAdmissions("180");
        }
        //职业学校
        tvName.setText(trainingBean.getName());  //学校名称
        tvLocation.setText(trainingBean.getLoaction());//地址
        tvTime.setText(trainingBean.getTime());
        tvIntroduce.setText(trainingBean.getContent());
        // Builds the summary line from two string fields; for position 0 the values 7 and 200 give
        // 专业7个，招生200人.
        tvDetail.setText("专业"+trainingBean.getProfessional()+"个，招生"+trainingBean.getAdmissions()+"人");

        nestedScrollView.setScrollViewListener(new NestedScrollViewForScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The fade zone is a third of the banner height, computed with integer division.
                // With a 600 px banner it is 200, so y = 50 gives alpha 0.25 with white title text
                // over the banner.
                if (y < (banner.getHeight() / 3)) {
                    float s = y / (float) (banner.getHeight() / 3);
                    ivBack.setImageResource(R.drawable.icon_login_back);
                    tvTitleBg.setAlpha(s);
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                } else if (y > (banner.getHeight() / 3)) {
                    ivBack.setImageResource(R.drawable.icon_login_back_black);
                    tvTitleBg.setAlpha(1);
                    tvTitle.setTextColor(getResources().getColor(R.color.black_141414));
                }
            }
        });

    }

    private void initBanner() {
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        //轮播图片地址
        List<String> picData = new ArrayList<>();
        // The list is always empty at this point, so both image URLs are always added and the
        // banner shows two pages.
        if (picData.size() == 0) {
            picData.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1563514853540&di=b053504a2a1b22205db08c8a2c82255b&imgtype=0&src=http%3A%2F%2Fwww.cnr.cn%2Fjs2014%2Fzgjq%2F201411%2FW020141124283871238941.jpg");
            picData.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1563514923572&di=24be50d36bb92d0164005bb143ee4935&imgtype=0&src=http%3A%2F%2Fimg1.cache.netease.com%2Fcatchpic%2F3%2F3B%2F3B072BFC4C6862C991953FCCB426539D.jpg");
        }
        //初始化指示器
        initPointer(picData.size());

        banner.setImages(picData);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Auto-play advances one page every 5000 ms.
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the selected page and resets every other dot to normal. The
                // position must be below imageViews.length, or the array index throws.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[position].setImageResource(R.drawable.dot_selected);
                    if (position != i) {
                        imageViews[i].setImageResource(R.drawable.dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.start();
    }

    private void initPointer(int size) {
        imageViews = new ImageView[size];
        // Clearing the container first keeps a repeated call from leaving old dots beside the new
        // ones.
        viewGroup.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // Each dot takes its width from dp_12 and its height from dp_5, truncated to whole
            // pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;
            // The first dot starts selected to match the banner's first page.
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.dot_selected);
            } else {
                imageViews[i].setImageResource(R.drawable.dot_normal);
            }
            viewGroup.addView(imageViews[i]);
        }
    }

    @OnClick({R.id.iv_back,R.id.ll_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the page through the base activity's finishAty.
                finishAty();
                break;
            case R.id.ll_tel: //电话
                // The dialled number is trainingBean's phone. The empty check below shows the toast
                // when it is missing.
                String phone=trainingBean.getPhone();
                if (!TextUtil.isEmpty(phone)) {
                    Utils.callPhone(mContext, phone);
                } else {
                    ToastUtils.getInstance().toast("暂无联系方式");
                }
                break;

        }
    }
}
