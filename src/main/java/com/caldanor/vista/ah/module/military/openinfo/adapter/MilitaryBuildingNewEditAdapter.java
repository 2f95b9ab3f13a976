/*
 * Maps five building fields to the edit row and back: index 0 address, 1 area text, 2 state of
 * use, 3 floor text, 4 vertical transport, in the same order as the ids passed to the base class.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.content.Context;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;

import java.util.List;

/**
 * Editable twin of MilitaryBuildingNewAdapter: the buildings of the institution with address, floor
 * area, state of use, highest floor and vertical transport in text fields. Area and floor are edited
 * as text with their units ("120㎡", "3层", kept in strArea and strfloorNum), the form the edit screen
 * compares with the server's numbers.
 */
public class MilitaryBuildingNewEditAdapter extends EditableInfoAdapter<InformationOtherBean.DataBean.OrganBuildingBean> {

    public MilitaryBuildingNewEditAdapter(Context context, List<InformationOtherBean.DataBean.OrganBuildingBean> data) {
        super(context, data, R.layout.adapter_military_building_edit_item,
                R.id.et_address, R.id.et_area, R.id.et_use_status, R.id.et_floor, R.id.et_vertical_type);
    }

    @Override
    protected String read(InformationOtherBean.DataBean.OrganBuildingBean item, int field) {
        switch (field) {
            case 0:
                return item.getAddress();
            case 1:
                // Before any edit strArea is null, so the unit is appended to the server value,
                // e.g. area 120 shows as "120㎡"; after an edit the typed text is shown as it
                // stands.
                return item.getStrArea() != null ? item.getStrArea() : item.getArea() + "㎡";
            case 2:
                return item.getUseStatus();
            case 3:
                return item.getStrfloorNum() != null ? item.getStrfloorNum() : item.getFloorNum() + "层";
            default:
                return item.getVerticalType();
        }
    }

    @Override
    protected void write(InformationOtherBean.DataBean.OrganBuildingBean item, String[] texts) {
        item.setAddress(texts[0]);
        // Edited area and floor go into the text properties only; the server's area and floorNum
        // values are left untouched.
        item.setStrArea(texts[1]);
        item.setUseStatus(texts[2]);
        item.setStrfloorNum(texts[3]);
        item.setVerticalType(texts[4]);
        item.setTag(1);
    }
}
