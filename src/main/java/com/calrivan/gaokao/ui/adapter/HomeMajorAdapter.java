/*
 * Shows majors as rows with the major name, plus a line joining its type name and name. setData
 * replaces the list and redraws. Clicking a row passes its VoMajor to
 * OnMajorListener.onMajorDetail when a listener is set.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoMajor;
import com.calrivan.gaokao.ui.listener.OnMajorListener;

import java.util.List;

/**
 * 专业列表
 */
public class HomeMajorAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null before the list first asks for its count.
     */
    private List<VoMajor> dataList;
    /**
     * May stay null, and clicks are then ignored. It is read at click time.
     */
    private OnMajorListener mListener;

    public HomeMajorAdapter(Context mContext, List<VoMajor> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoMajor> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnMajorListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when none is recycled, and its two text views are cached through
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_home_item_major, null);

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_tags = view.findViewById(R.id.tv_tags);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VoMajor vo = dataList.get(i);

        holder.tv_name.setText(vo.getMajorName());
        // The second line joins type name and name with a hyphen, e.g. type T and name N give
        // "T-N".
        holder.tv_tags.setText(vo.getMajorTypeName() + "-" + vo.getMajorName());

        // The listener is rebound on each bind, so a recycled row reports the major now at this
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onMajorDetail(vo);
                }
            }
        });

        return view;
    }

    static final class ViewHolder {
        ImageView iv_logo;
        TextView tv_name, tv_tags;
    }
}
