package com.caldanor.vista.ah.core.view.mzbanner.holder;

/**
 * 实现类似viewpager adapter的BaseViewHolder模式
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 创建ViewHolder
     *
     * @return
     */
    VH createViewHolder();
}
