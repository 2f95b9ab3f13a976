/*
 * Shows the detail page for one of two training institutions: the "position" intent extra picks
 * which fixed set of values fills a TrainingBean, and those values go into the text views.
 * initView sets up the immersive title bar, fills the bean and the texts, builds the image
 * carousel through initBanner, and adds a scroll listener. As the page scrolls past a third of the
 * carousel height, that listener fades the title background in and switches the back icon and
 * title colours. onViewClicked reads the same bean later to dial its phone number.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

public class TrainingOrganDetailActivity extends BaseNoBarActivity {
    
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title_bg)
    TextView tvTitleBg;
    /**
     * Custom scroll view whose setScrollViewListener reports every scroll position change, which
     * drives the title bar fade.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedScrollView;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    
    /**
     * Kept as a field after init so the configured bar stays tied to this activity.
     */
    private ImmersionBar immersionBar;
    /**
     * Filled once in initView and read again on a phone tap, so both must see the same instance.
     */
    private TrainingBean trainingBean=new TrainingBean();
    /**
     * One dot per carousel image, rebuilt by initPointer and indexed by page number in
     * onPageSelected.
     */
    private ImageView[] imageViews;
    /**
     * Zero selects the first institution and any other value selects the second.
     */
    private int position=0;
    
    @Override
    public int initLayout() {
        return R.layout.activity_training_organ_detail;
    }
    
    @Override
    public void initView() {
        // Makes the title bar sit below the status bar with dark status icons, and lets the layout
        // adjust when the keyboard opens.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .titleBar(tvTitle)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        // A missing extra falls back to 0, so the first institution is shown.
        position=getIntent().getIntExtra("position",0);
        if(position==0){
            trainingBean.setName("北京市华电高级培训中心");
            trainingBean.setLoaction("北京市密云区溪翁庄镇环湖南路49号");
            trainingBean.setContent("所有培训项目均需设置不少于6学时的“立德树人”师德师风专题培训课程，学习领会习近平总书记关于教育重要论述，践行社会主义核心价值观，落实新时代教师职业行为准则。\n" +
                    "培训方案设计应从庆阳市中小学幼儿园教师发展需求出发，注重农村中小学幼儿园教师教育教学实际。针对各类参训对象，科学设计培训项目方案，远程培训项目要将网络研修与校本研修相结合，做好线下研修和实践指导。\n" +
                    "培训课程要按照“国培计划”课程标准，紧紧围绕基础教育课程改革重点难点问题，以问题为中心，以案例为载体。要将教师专业标准、师德教育、信息技术应用等作为必修内容。");
            trainingBean.setPhone("010-55501234");
            trainingBean.setTime("2018.08.10-2021.12.25");
            trainingBean.setProfessional("3");
            trainingBean.setAdmissions("35");
        }else{
            trainingBean.setName("北京市平谷区精英未来学校");
            trainingBean.setLoaction("北京市平谷区兴谷开发区兴谷西路18号");
            trainingBean.setContent("培训方式方法要符合在职教师学习的特点，积极推进实践性培训，强化基于教学现场、走进真实课堂的培训环节，采取案例式、探究式、参与式、情景式、研讨式等多种方式展开培训，培训结束时设置考试环节，巩固培训效果。\n" +
                    "根据项目特点组建学科结构合理、教育理念先进、教学方法新颖、富有创新精神的高水平的专家团队。其中，学科首席专家须具备高级专业技术职务，较深的学术造诣，在全国范围内有一定的影响力；省域外专家原则上不少于35%，一线优秀教师、教研员原则上不少于50%。所有培训项目均需设置不少于6学时的“立德树人”师德师风专题培训课程，学习领会习近平总书记关于教育重要论述，践行社会主义核心价值观，落实新时代教师职业行为准则。\n" +
                    "培训方案设计应从庆阳市中小学幼儿园教师发展需求出发，注重农村中小学幼儿园教师教育教学实际。针对各类参训对象，科学设计培训项目方案，远程培训项目要将网络研修与校本研修相结合，做好线下研修和实践指导。\n" +
                    "培训课程要按照“国培计划”课程标准，紧紧围绕基础教育课程改革重点难点问题，以问题为中心，以案例为载体。要将教师专业标准、师德教育、信息技术应用等作为必修内容。\n");
            trainingBean.setPhone("13800000000");
            trainingBean.setTime("2019.01.01-2023.12.29");
            trainingBean.setProfessional("8");
            trainingBean.setAdmissions("60");
        }
        tvName.setText(trainingBean.getName());
        tvLocation.setText(trainingBean.getLoaction());
        tvTime.setText(trainingBean.getTime());
        tvIntroduce.setText(trainingBean.getContent());
        // Joins the two counts into one line, so professional "3" and admissions "35" show both
        // numbers in a single sentence.
        tvDetail.setText("专业"+trainingBean.getProfessional()+"个，招生"+trainingBean.getAdmissions()+"人");
        tvTitle.setText("承训机构");
        initBanner();
        
        nestedScrollView.setScrollViewListener(new NestedScrollViewForScroll.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
                // The threshold is a third of the banner height in integer pixels; with a 600 px
                // banner it is 200, and at y=50 the alpha is 50/200 = 0.25.
                if(y<banner.getHeight()/3){
                    float alpha=(float) y/(banner.getHeight()/3);
                    ivBack.setImageResource(R.drawable.icon_login_back);
                    tvTitleBg.setAlpha(alpha);
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                }else if(y>banner.getHeight()/3){
                    ivBack.setImageResource(R.drawable.icon_login_back_black);
                    tvTitleBg.setAlpha(1);
                    tvTitle.setTextColor(getResources().getColor(R.color.black_141414));
                }
            }
        });
        
    }
    
    /**
     * Configures the carousel without its built-in indicator, using the custom dots in viewGroup
     * instead, then starts auto-play.
     */
    private void initBanner(){
        //设置样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        List<String> picData=new ArrayList<>();
        if(picData.size()==0) {
            picData.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1563514729506&di=8e025a996924af9806795161e8961c41&imgtype=0&src=http%3A%2F%2Fphoto.16pic.com%2F00%2F61%2F38%2F16pic_6138828_b.jpg");
            picData.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1563514811941&di=cca87ddb46a2a79e80d42338ff387890&imgtype=0&src=http%3A%2F%2Fspider.nosdn.127.net%2F33ca859daf215bccdc83c7a82e5f4fe9.jpeg");
        }
        // Dots are built from the list size before the images are handed over, so onPageSelected
        // always finds an array as long as the page count.
        initPointer(picData.size());
        banner.setImages(picData);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //自动轮播及轮播时间间隔
        banner.isAutoPlay(true);
        // Delay is in milliseconds, so pages change every five seconds.
        banner.setDelayTime(5000);
        
        //设置banner点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        
        //设置banner滑动变色点
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                // Marks the selected dot and resets every other one; with two images and position
                // 1, dot 1 becomes selected and dot 0 normal.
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
        // The library applies the images and settings given above when it starts, so this call
        // comes last.
        banner.start();
    }
    
    
    /**
     * Creates picSize indicator dots; the first is shown as selected to match the carousel's first
     * page.
     */
    private void initPointer(int picSize){
        imageViews = new ImageView[picSize];
        // Clears any earlier dots so a repeated call does not stack a second row.
        viewGroup.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {

            ImageView imageView = new ImageView(this);
            // Dimension resources resolve to pixels and are truncated to int for the layout size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.dp_12),(int)getResources().getDimension(R.dimen.dp_5));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.dot_selected);
            } else {
                imageViews[i].setImageResource(R.drawable.dot_normal);
            }

            viewGroup.addView(imageViews[i]);
        }
    }
    
    
    /**
     * Handles the back icon and the phone row; other ids do nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_tel:
                // Reads the number stored in the bean during initView.
                String tel=trainingBean.getPhone();
                // An empty or missing number skips the call and shows a short notice instead.
                if(!TextUtil.isEmpty(tel)) {
                    Utils.callPhone(mContext,tel);
                }else{
                    ToastUtils.getInstance().toast("暂无联系方式");
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
