// Stand-in for BaseRecyclerViewAdapterHelper (not served by any registry here): a row that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
