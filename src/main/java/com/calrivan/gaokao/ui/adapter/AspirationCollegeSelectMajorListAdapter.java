/*
 * Fills the small grid inside a college row with the chosen major names, numbered from 1 in list
 * order; each row is inflated once and reused through its tagged ViewHolder.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;

import java.util.List;

public class AspirationCollegeSelectMajorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> dataList;

    public AspirationCollegeSelectMajorListAdapter(Context mContext, List<String> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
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
        TextView tv_major_no;
        TextView tv_major_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_college_select_major_list_item, null);
            holder.tv_major_no = row.findViewById(R.id.tv_major_no);
            holder.tv_major_name = row.findViewById(R.id.tv_major_name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        //设置数据
        String majorName = dataList.get(position);
        // Numbers are 1-based, so position 0 shows 1. Concatenating with "" turns the int into
        // text, so setText receives a string and does not treat the number as a resource id.
        holder.tv_major_no.setText((position + 1) + "");
        holder.tv_major_name.setText(majorName);
        return row;
    }

}
