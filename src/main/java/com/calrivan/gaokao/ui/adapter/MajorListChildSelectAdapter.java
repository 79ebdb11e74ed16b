/*
 * Shows VoZnMajorInfo entries as chips in view_aspiration_param_list_item and styles each chip by
 * whether it appears in a separate selection list. Both lists come in together through the
 * constructor or setSelectData, which redraws. The adapter only reads the selection: a click is
 * passed to OnMajorSelctClickListener.onMajorInfoClick, and a chip's look changes only after
 * setSelectData is called again or the adapter is otherwise redrawn.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoZnMajorInfo;
import com.calrivan.gaokao.ui.listener.OnMajorSelctClickListener;

import java.util.List;

public class MajorListChildSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoZnMajorInfo> dataList;
    /**
     * Membership is tested with List.contains, so a chip counts as selected when an element equal
     * to it by equals is present. This list must be non-null while rows are bound.
     */
    private List<VoZnMajorInfo> selectMajorList;
    private OnMajorSelctClickListener mListener;

    public MajorListChildSelectAdapter(Context mContext, List<VoZnMajorInfo> dataList, List<VoZnMajorInfo> selectMajorList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.selectMajorList = selectMajorList;
    }

    /**
     * Both lists are replaced together so the redraw never pairs new items with an old selection.
     */
    public void setSelectData(List<VoZnMajorInfo> dataList, List<VoZnMajorInfo> selectMajorList) {
        this.dataList = dataList;
        this.selectMajorList = selectMajorList;
        notifyDataSetChanged();
    }

    public void setListener(OnMajorSelctClickListener listener) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // A null convertView means a fresh row is inflated and its text view is cached in the
            // holder; otherwise the cached holder is reused.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_aspiration_param_list_item, null);
            holder.tv_child_name = itemView.findViewById(R.id.tv_param_value);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoZnMajorInfo vo = dataList.get(position);

        holder.tv_child_name.setText(vo.getMajorName());

        // The background and the text colour come from the same membership test. A selected chip
        // gets the selected drawable and "#FF472C" text, any other chip the plain drawable and
        // "#999999" text. Both are set on every bind so recycled rows do not keep an old state.
        holder.tv_child_name.setBackgroundResource(selectMajorList.contains(vo) ? R.drawable.bg_param_ai_selected : R.drawable.bg_param);
        holder.tv_child_name.setTextColor(Color.parseColor(selectMajorList.contains(vo) ? "#FF472C" : "#999999"));

        // Reattached per bind so the callback receives this bind's position and item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onMajorInfoClick(position, vo);
            }
        });

        return itemView;
    }


    static final class ViewHolder {
        TextView tv_child_name;
    }
}
