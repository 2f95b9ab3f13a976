/*
 * Maps five vehicle fields to the edit row and back, from index 0 plate number to index 4 owning
 * unit, in the order of the ids given to the base class.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.content.Context;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;

import java.util.List;

/**
 * Editable twin of MilitaryCarInfoNewAdapter: the vehicles of the institution with plate number,
 * brand, type, state of use and owning unit in text fields.
 */
public class MilitaryCarInfoNewEditAdapter extends EditableInfoAdapter<InformationOtherBean.DataBean.VehicleBean> {

    public MilitaryCarInfoNewEditAdapter(Context context, List<InformationOtherBean.DataBean.VehicleBean> data) {
        // Five ids, so write always receives five texts.
        super(context, data, R.layout.adapter_military_car_edit_item,
                R.id.et_vehicle_num, R.id.et_brand, R.id.et_model, R.id.et_vehicle_status, R.id.et_organ_name);
    }

    @Override
    protected String read(InformationOtherBean.DataBean.VehicleBean item, int field) {
        switch (field) {
            case 0:
                return item.getVehicleNum();
            case 1:
                return item.getBrand();
            case 2:
                return item.getModel();
            case 3:
                return item.getVehicleStatus();
            // The default branch serves index 4, the last field; any higher index would also land
            // here.
            default:
                return item.getOrganName();
        }
    }

    @Override
    protected void write(InformationOtherBean.DataBean.VehicleBean item, String[] texts) {
        item.setVehicleNum(texts[0]);
        item.setBrand(texts[1]);
        item.setModel(texts[2]);
        item.setVehicleStatus(texts[3]);
        item.setOrganName(texts[4]);
        // Every field is overwritten and the record marked changed, even if only one text was
        // edited.
        item.setTag(1);
    }
}
