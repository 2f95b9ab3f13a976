/*
 * Lists key/value maps as label and edit-field rows whose edits are written straight back into the
 * maps. Each bind sets the text, stores the position as the EditText's tag, and hangs a new
 * TextWatcher on it. On every change the watcher uses that tag to find the map and replace its
 * "value". Callers see the edits through the list they passed in or through getData.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.IdCardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MilitaryInfoEditAdapter extends RecyclerView.Adapter<MilitaryInfoEditAdapter.MilitaryViewHolder> {

    private List<Map<String, Object>> data = new ArrayList<>();
    private Context context;

    /**
     * The caller's list is kept as is, so the initialiser's empty list is dropped and edits reach
     * the caller's maps.
     */
    public MilitaryInfoEditAdapter(Context context, List<Map<String, Object>> data) {
        this.data = data;
        this.context = context;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    @Override
    public MilitaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_military_edit_info_item, null);
        MilitaryViewHolder holder = new MilitaryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MilitaryViewHolder militaryViewHolder, int i) {
        // String.valueOf turns a missing key or value into the displayed text null.
        final Map<String, Object> item = data.get(i);
        militaryViewHolder.tvKey.setText(String.valueOf(item.get("key")));

        // Detaching first matters: the old watcher still sees the old tag, and setText would
        // otherwise store this row's text in the previous row.
        if (militaryViewHolder.textWatcher != null) {
            militaryViewHolder.etValue.removeTextChangedListener(militaryViewHolder.textWatcher);
        }

        // A 身份证号 value is displayed through IdCardUtils.idEncrypt, but the map keeps the raw value
        // until the user changes the field.
        if (String.valueOf(item.get("key")).equals("身份证号")) {
            militaryViewHolder.etValue.setText(IdCardUtils.idEncrypt(String.valueOf(item.get("value"))));
        } else {
            militaryViewHolder.etValue.setText(String.valueOf(item.get("value")));
        }

        // The watcher reads this tag on each change, so it has to hold this bind's position first.
        militaryViewHolder.etValue.setTag(i);
        // A new watcher is attached on every bind; the previous one is removed above.
        militaryViewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // E.g. a tag of 5 becomes "5" then int 5, and the map at index 5 takes the new
                // text.
                int position = Integer.parseInt(String.valueOf(militaryViewHolder.etValue.getTag()));
                Map<String, Object> itemData = data.get(position);
                itemData.put("value", charSequence.toString());
                // The put above has already modified the map in the list; this set writes the same
                // object back to its index.
                data.set(position, itemData);
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        };
        militaryViewHolder.etValue.addTextChangedListener(militaryViewHolder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MilitaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.et_value)
        EditText etValue;
        /**
         * The watcher from the latest bind, kept here so the next bind can remove it.
         */
        TextWatcher textWatcher;

        public MilitaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
