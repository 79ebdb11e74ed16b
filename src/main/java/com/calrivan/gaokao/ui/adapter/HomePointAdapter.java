/*
 * Shows image-only entry rows on the home screen, one per VoHomePoint, each loading the item's
 * image with Glide. setData replaces the list and redraws. A click passes the row's position and
 * item to OnHomeListener.onHomePointClick.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoHomePoint;
import com.calrivan.gaokao.ui.listener.OnHomeListener;

import java.util.List;

/**
 * 首页图片入口列表
 */
public class HomePointAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null before the list asks for its count.
     */
    private List<VoHomePoint> dataList;
    /**
     * May stay null, and clicks are then ignored. It is read at click time.
     */
    private OnHomeListener onHomeListener;

    public HomePointAdapter(Context mContext, List<VoHomePoint> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoHomePoint> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnHomeListener onHomeListener) {
        this.onHomeListener = onHomeListener;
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
        // A row is inflated only when none is recycled, and its single image view is cached
        // through the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_home_point_list_item, null);

            holder.iv_point = view.findViewById(R.id.iv_point);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VoHomePoint vo = dataList.get(i);

        // The image loads asynchronously. Loading into a recycled view replaces any load still
        // pending for the item it showed before.
        Glide.with(mContext).load(vo.getPointImg()).into(holder.iv_point);

        // The listener is rebound on every bind, so the position and item it reports are the ones
        // now shown in this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHomeListener != null) {
                    onHomeListener.onHomePointClick(i, vo);
                }
            }
        });

        return view;
    }

    static final class ViewHolder {
        ImageView iv_point;
    }
}
