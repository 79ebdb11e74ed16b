/*
 * Lists the majors of a college, one row per VoMajorInfo with name, code and details, reusing rows
 * through a tagged ViewHolder. A major whose check flag is set gets a tinted background and blue
 * text; the others get white with dark and grey text. Tapping a row reports its position and item
 * through onAddAspiration. The adapter never changes the check flag itself, so the caller must
 * update the data and call setData to redraw.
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
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.listener.OnAspirationCollegeListener;

import java.util.List;

public class AspirationCollegeMajorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMajorInfo> dataList;
    private OnAspirationCollegeListener mListener;

    public AspirationCollegeMajorListAdapter(Context mContext, List<VoMajorInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<VoMajorInfo> data) {
        // Swaps in the new list reference and redraws every row.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnAspirationCollegeListener listener) {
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
        // The position doubles as the id.
        return position;
    }

    static final class ViewHolder {
        TextView tv_majorname;
        TextView tv_major_info;
        TextView tv_major_desc;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_aspiration_major_list_item, null);
            holder.tv_majorname = row.findViewById(R.id.tv_majorname);
            holder.tv_major_info = row.findViewById(R.id.tv_major_info);
            holder.tv_major_desc = row.findViewById(R.id.tv_major_desc);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        //设置数据
        final VoMajorInfo vo = dataList.get(position);
        holder.tv_majorname.setText(vo.getMajorName());
        holder.tv_major_info.setText("专业代码：" + vo.getSpecialtyCode());
        holder.tv_major_desc.setText(vo.getMajorDetails());

        //根据 是否选中状态高亮
        row.setBackgroundColor(Color.parseColor(vo.isCheck() ? "#1f0D53FF" : "#ffffff"));
        // Every color is set in both branches because a recycled row may still carry the previous
        // item's highlight.
        holder.tv_majorname.setTextColor(Color.parseColor(vo.isCheck() ? "#0D53FF" : "#333333"));
        holder.tv_major_desc.setTextColor(Color.parseColor(vo.isCheck() ? "#0D53FF" : "#999999"));
        holder.tv_major_info.setTextColor(Color.parseColor(vo.isCheck() ? "#0D53FF" : "#999999"));

        //点击
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so it reports the position and item
                // currently shown in this row.
                if (mListener != null) {
                    mListener.onAddAspiration(position,vo);
                }
            }
        });

        return row;
    }

}
