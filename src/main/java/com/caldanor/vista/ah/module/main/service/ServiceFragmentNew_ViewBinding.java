/*
 * Connects ServiceFragmentNew to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it, then routes clicks on ll_service_add to
 * onViewClicked through a listener that filters rapid repeat clicks. unbind reverses this by
 * clearing the fields and the click listener and dropping the target. A second call to unbind
 * throws IllegalStateException.
 */
package com.caldanor.vista.ah.module.main.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceFragmentNew_ViewBinding implements Unbinder {
    private ServiceFragmentNew target;
    private View viewSource;

    public ServiceFragmentNew_ViewBinding(ServiceFragmentNew target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type, so the layout must contain all four views.
        target.listTop = Utils.findRequiredViewAsType(source, R.id.listTop, "field 'listTop'", RecyclerView.class);
        target.listTopNone = Utils.findRequiredViewAsType(source, R.id.listTopNone, "field 'listTopNone'", TextView.class);
        target.junxiuList = Utils.findRequiredViewAsType(source, R.id.junxiu_list, "field 'junxiuList'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_service_add, "method 'onViewClicked'");
        // The clicked view is kept so unbind can later remove its listener.
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceFragmentNew target = this.target;
        // A null target means unbind already ran, and a repeat call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listTop = null;
        target.listTopNone = null;
        target.junxiuList = null;
        target.smartRefresh = null;

        // Removing the listener stops the view from holding a reference to the fragment after
        // unbinding.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
