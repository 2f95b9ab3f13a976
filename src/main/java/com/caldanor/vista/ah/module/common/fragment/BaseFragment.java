package com.caldanor.vista.ah.module.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.PageLayoutHelper;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.Map;

/**
 * fragment基类（创建视图时即初始化，不做懒加载） 重写initLayout()  initView()
 */
public abstract class BaseFragment extends Fragment {

    /** startAtyForResult 未指定请求码时使用的请求码 */
    public static final int DEFAULT_REQUEST_CODE = 1001;

    /** 显示提示页面的父容器与提示页面 */
    public ViewGroup viewGroup;
    public View addView;
    /** 提示页面（放进 main_page 等容器，布局中没有时盖在页面内容上） */
    private PageLayoutHelper pageLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = PageLayoutHelper.wrap(getContext(), inflater, initLayout());
        pageLayout = new PageLayoutHelper(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    public abstract int initLayout();

    public abstract void initView();

    public void startAty(Class<?> tClass) {
        startActivity(new Intent(getContext(), tClass));
    }

    public void startAty(Class<?> tClass, Map<String, Object> map) {
        Intent intent = new Intent(getContext(), tClass);
        BaseActivity.putExtras(intent, map);
        startActivity(intent);
    }

    /**
     * 通过Class打开界面并等待返回结果
     */
    public void startAtyForResult(Class<?> cls) {
        startActivityForResult(new Intent(getContext(), cls), DEFAULT_REQUEST_CODE);
    }

    public void startAtyForResult(Class<?> cls, int reqcode) {
        startActivityForResult(new Intent(getContext(), cls), reqcode);
    }

    public void startAtyForResult(Class<?> cls, int reqcode, Map<String, Object> map) {
        Intent intent = new Intent(getContext(), cls);
        BaseActivity.putExtras(intent, map);
        startActivityForResult(intent, reqcode);
    }

    public interface OnErrorNetListener {
        void onErrorNetClick();
    }

    /**
     * 暂无数据
     */
    public void showPageLayout(int emptyDrawable, String emptyText) {
        showPageLayout(R.id.main_page, 0, emptyDrawable, emptyText, null);
    }

    /**
     * 网络错误
     *
     * @param onErrorNetListener 网络错误回调监听
     */
    public void showNetLayout(OnErrorNetListener onErrorNetListener) {
        showPageLayout(R.id.main_page, 1, 0, "", onErrorNetListener);
    }

    /**
     * 显示提示页面
     *
     * @param viewId             主界面  父容器Id，找不到时盖在页面内容上（标题栏下方）
     * @param errorCode          0空数据   1网络不给力  2功能异常
     * @param emptyDrawable      显示空数据页面图标的图标
     * @param emptyText          空数据页面提示文案
     * @param onErrorNetListener 网络错误回调监听
     */
    public void showPageLayout(int viewId, int errorCode, int emptyDrawable, String emptyText, final OnErrorNetListener onErrorNetListener) {
        if (getView() == null || pageLayout == null) {
            return;
        }
        View page = PageLayoutHelper.inflatePage(getContext(), errorCode, emptyDrawable, emptyText, new Runnable() {
            @Override
            public void run() {
                if (onErrorNetListener != null) {
                    onErrorNetListener.onErrorNetClick();
                }
            }
        });
        viewGroup = pageLayout.show(page, getView().findViewById(viewId), false);
        addView = page;
    }

    /**
     * 隐藏提示页面
     */
    public boolean hidePageLayout() {
        viewGroup = null;
        addView = null;
        return pageLayout != null && pageLayout.hide();
    }
}
