/*
 * Lists VoZnMajorType categories for choosing majors, each row showing the category name and how
 * many of its majors are selected out of its total. The selection list is state shared with the
 * caller, set through setSelectMajorData, and the highlighted row index is set through setCurrent;
 * both calls redraw. getView calls getSelectCount, which checks a category's majors against the
 * selection, both to build the count text and to colour the name. A click goes to
 * OnMajorSelctClickListener.onMajorTypeClick and changes neither the current index nor the
 * selection.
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
import com.calrivan.gaokao.entity.VoZnMajorType;
import com.calrivan.gaokao.ui.listener.OnMajorSelctClickListener;

import java.util.ArrayList;
import java.util.List;

public class MajorListSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoZnMajorType> dataList;
    /**
     * Starts empty, so every count is 0 before a selection is supplied. setSelectMajorData
     * replaces the reference, and getSelectCount also accepts null here.
     */
    private List<VoZnMajorInfo> selectMajorList = new ArrayList<>();
    private OnMajorSelctClickListener mListener;

    /**
     * Highlighted row index, defaulting to the first row; an index outside the list highlights no
     * row.
     */
    private int current = 0;

    public MajorListSelectAdapter(Context mContext, List<VoZnMajorType> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoZnMajorType> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setSelectMajorData(List<VoZnMajorInfo> selectMajorList) {
        this.selectMajorList = selectMajorList;
        notifyDataSetChanged();
    }

    public void setCurrent(int current) {
        this.current = current;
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
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_major_list_item_select, null);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            holder.tv_num = itemView.findViewById(R.id.tv_num);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoZnMajorType vo = dataList.get(position);

        holder.tv_name.setText(vo.getMajorTypeName());

        // For example, a category with 5 majors, 2 of them in selectMajorList, shows "2/5"; a null
        // or empty major list shows "0/0".
        if (vo.getMajorInfoList() != null && vo.getMajorInfoList().size() > 0) {
            holder.tv_num.setText(getSelectCount(vo) + "/" + vo.getMajorInfoList().size());
        } else {
            holder.tv_num.setText("0/0");
        }

        // The background marks only the current row, while the name colour below marks any
        // category with at least one selection, so the two styles vary independently.
        if (current == position) {
            itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            itemView.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }

        // getSelectCount runs again here, making a second pass over the category's majors on each
        // bind.
        holder.tv_name.setTextColor(Color.parseColor(getSelectCount(vo) > 0 ? "#FF472C" : "#333333"));

        // Reattached per bind so a recycled row reports its current category.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onMajorTypeClick(position, vo);
            }
        });

        return itemView;
    }

    /**
     * Counts the majors of this category that appear in selectMajorList, using contains and
     * therefore equals. A null major list returns 0, and a null or empty selection leaves the
     * count at 0 for every item. Each contains call scans the whole selection, so m majors against
     * s selections cost about m times s comparisons.
     */
    private int getSelectCount(VoZnMajorType typeInfo) {
        int count = 0;
        if (typeInfo.getMajorInfoList() == null) {
            return count;
        }
        for (VoZnMajorInfo item : typeInfo.getMajorInfoList()) {
            if (selectMajorList != null && selectMajorList.size() > 0) {
                if (selectMajorList.contains(item)) {
                    count++;
                }
            }
        }
        return count;
    }


    static final class ViewHolder {
        TextView tv_name;
        TextView tv_num;
    }
}
