/*
 * Lists the VoMajorInfo entries of one category as single-line rows showing getMajorName. The list
 * is given in the constructor or swapped through setData, which redraws. Row clicks go to
 * OnMajorClickListener.onMajorInfoClick with the position and the item. Rows are recycled through
 * a ViewHolder kept as the view tag.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;

import java.util.List;

public class MajorListChildAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null while attached; getCount and getView read it without checks.
     */
    private List<VoMajorInfo> dataList;
    private OnMajorClickListener mListener;

    public MajorListChildAdapter(Context mContext, List<VoMajorInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoMajorInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnMajorClickListener listener) {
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

        // Inflation and findViewById run only when no recycled row is passed in; a reused row
        // takes its cached TextView from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_major_list_item_child, null);
            holder.tv_child_name = itemView.findViewById(R.id.tv_child_name);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoMajorInfo vo = dataList.get(position);

        // Set on every bind so a recycled row never keeps the previous item's name.
        holder.tv_child_name.setText(vo.getMajorName());

        // Set on every bind so a recycled row carries its current item as the click target;
        // nothing happens until setListener supplies a listener.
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
