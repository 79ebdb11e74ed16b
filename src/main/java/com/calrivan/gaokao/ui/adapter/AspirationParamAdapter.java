/*
 * Shows option chips for one filter parameter, identified by type, and highlights the chips
 * present in selectList. Three fixed labels, 可冲刺, 较稳妥 and 可保底, each have their own selected
 * background and color. Any other selected value uses the AI style or the normal blue style
 * depending on isAI, and unselected values are grey. A tap reports type and value through
 * onParamClick without changing selectList, so the caller passes the new selection back through
 * setSelectData.
 */
package com.calrivan.gaokao.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.ui.listener.OnAspirationParamListener;

import java.util.ArrayList;
import java.util.List;

public class AspirationParamAdapter extends BaseAdapter {
    private Context mContext;
    private boolean isAI = false;
    private List<String> dataList;
    /**
     * Starts empty, so no chip is highlighted until setSelectData is called; getView treats a null
     * list the same as an empty one.
     */
    private List<String> selectList = new ArrayList<>();
    private OnAspirationParamListener mListener;
    /**
     * Passed back unchanged in every onParamClick call.
     */
    private int type = 0;

    public AspirationParamAdapter(Context mContext, boolean isAI, List<String> dataList, int type) {
        this.mContext = mContext;
        this.isAI = isAI;
        this.dataList = dataList;
        this.type = type;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectData(List<String> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    public void setListener(OnAspirationParamListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static final class ViewHolder {
        TextView tv_param_value;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_aspiration_param_list_item, null);
            holder.tv_param_value = row.findViewById(R.id.tv_param_value);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        //设置数据
        final String value = dataList.get(position);
        // Membership is tested with equals on the strings, so a chip is highlighted only when
        // selectList holds an equal string. The empty case and the non-matching case both fall to
        // the same grey style.
        if (selectList != null && selectList.size() > 0) {
            if (selectList.contains(value)) {
                // The three named labels are checked before isAI, so they keep their own colors in
                // both modes; for example, 较稳妥 selected with isAI true still gets its own
                // background.
                if (value.equals("可冲刺")) {
                    holder.tv_param_value.setBackgroundResource(R.drawable.bg_param_kechongci_selected);
                    holder.tv_param_value.setTextColor(Color.parseColor("#FF472C"));
                } else if (value.equals("较稳妥")) {
                    holder.tv_param_value.setBackgroundResource(R.drawable.bg_param_jiaowentuo_selected);
                    holder.tv_param_value.setTextColor(Color.parseColor("#FF8000"));
                } else if (value.equals("可保底")) {
                    holder.tv_param_value.setBackgroundResource(R.drawable.bg_param_kebaodi_selected);
                    holder.tv_param_value.setTextColor(Color.parseColor("#259F3B"));
                } else {
                    holder.tv_param_value.setBackgroundResource(isAI ? R.drawable.bg_param_ai_selected : R.drawable.bg_param_selected);
                    holder.tv_param_value.setTextColor(Color.parseColor(isAI ? "#FF472C" : "#0D53FF"));
                }
            } else {
                holder.tv_param_value.setBackgroundResource(R.drawable.bg_param);
                holder.tv_param_value.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.tv_param_value.setBackgroundResource(R.drawable.bg_param);
            holder.tv_param_value.setTextColor(Color.parseColor("#999999"));
        }
        holder.tv_param_value.setText(value);

        // The listener sits on the text view rather than the row and is replaced on each bind, so
        // it reports the value currently shown.
        holder.tv_param_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onParamClick(type, value);
                }
            }
        });
        return row;
    }

}
