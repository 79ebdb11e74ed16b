/*
 * Lists VoMajorType categories, each row showing the category name and the number of majors it
 * holds, and highlights one row as current. The current index starts at 0 and only setCurrent
 * moves it, redrawing so the old and new rows swap styles. A row click goes to
 * OnMajorClickListener.onMajorTypeClick and does not change current by itself. Views are recycled
 * through a ViewHolder kept as the view tag.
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
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;

import java.util.List;

public class MajorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMajorType> dataList;
    private OnMajorClickListener mListener;

    /**
     * Index of the highlighted row; 0 highlights the first row before any setCurrent call, and a
     * value outside 0..count-1 highlights no row because no position equals it.
     */
    private int current = 0;

    public MajorListAdapter(Context mContext, List<VoMajorType> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and redraws; current is kept, so it may point at a different
     * category in the new list.
     */
    public void setData(List<VoMajorType> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setCurrent(int current) {
        this.current = current;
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

        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_major_list_item, null);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            holder.tv_num = itemView.findViewById(R.id.tv_num);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoMajorType vo = dataList.get(position);

        holder.tv_name.setText(vo.getMajorTypeName());

        // A null or an empty major list both show "(0)"; a category holding 12 majors shows
        // "(12)".
        if (vo.getMajorInfoList() != null && vo.getMajorInfoList().size() > 0) {
            holder.tv_num.setText("(" + vo.getMajorInfoList().size() + ")");
        } else {
            holder.tv_num.setText("(0)");
        }

        // Both branches set the background and the name colour, so a recycled row that was
        // highlighted is reset when it is reused for another position.
        if (current == position) {
            itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_name.setTextColor(Color.parseColor("#FF472C"));
        } else {
            itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
            holder.tv_name.setTextColor(Color.parseColor("#333333"));
        }

        // Reattached on every bind so the callback gets this row's position and category.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onMajorTypeClick(position, vo);
            }
        });

        return itemView;
    }


    static final class ViewHolder {
        TextView tv_name;
        TextView tv_num;
    }
}
