/*
 * Binds a list of VoMajorInfo records to rows of view_moni_college_major_list_item, showing each
 * major's name, specialty code, subject, level and details. The list comes in through the
 * constructor or through setData, which replaces it and redraws. A click on a row is passed to the
 * OnMajorClickListener set through setListener. Rows are recycled through a ViewHolder stored as
 * the view tag, so every bind rewrites each displayed field.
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

public class MajorCollectionListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null while the adapter is attached, since getCount and getView read it without a
     * check.
     */
    private List<VoMajorInfo> dataList;
    private OnMajorClickListener mListener;

    public MajorCollectionListAdapter(Context mContext, List<VoMajorInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Stores the given reference as it is and asks attached views to re-query the count and rows.
     */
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
        // The position doubles as the id, so ids shift whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_moni_college_major_list_item, null);
            holder.tv_majorname = itemView.findViewById(R.id.tv_majorname);
            holder.tv_major_info = itemView.findViewById(R.id.tv_major_info);
            holder.tv_major_type = itemView.findViewById(R.id.tv_major_type);
            holder.tv_major_level = itemView.findViewById(R.id.tv_major_level);
            holder.tv_major_desc = itemView.findViewById(R.id.tv_major_desc);
            holder.tv_state = itemView.findViewById(R.id.tv_state);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoMajorInfo vo = dataList.get(position);

        holder.tv_majorname.setText(vo.getMajorInfoName());


        // Each field is set on every bind, not only on inflation, because a recycled row still
        // shows the previous item's text; the prefixes label code, subject and level.
        holder.tv_major_info.setText("代码：" + vo.getSpecialtyCode());
        holder.tv_major_type.setText("学科：" + vo.getMajorTypeName());
        holder.tv_major_level.setText("层次：" + vo.getMajorType());
        holder.tv_major_desc.setText(vo.getMajorDetails());

        // Reattached on every bind so a recycled row reports its current position and item, not
        // those it was first built for; with no listener set the click does nothing.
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
        TextView tv_majorname;
        TextView tv_major_info;
        TextView tv_major_type;
        TextView tv_major_level;
        TextView tv_major_desc;
        TextView tv_state;
    }
}
