/*
 * Shows colleges on the home screen as rows with a logo, name and tag text. The logo is loaded
 * from the cover image, and the tag line comes from VoCollege.getTagsStr. setData replaces the
 * list and redraws. Each row's click passes its college to OnCollegeListener.onCollegeDetail if a
 * listener has been set.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;

import java.util.List;

/**
 * 首页院校列表
 */
public class HomeCollegeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<VoCollege> dataList;
    /**
     * May stay null, which makes rows inert. It is read at click time, so setting it late still
     * works.
     */
    private OnCollegeListener mListener;

    public HomeCollegeAdapter(Context mContext, List<VoCollege> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoCollege> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnCollegeListener mListener) {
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
        // The id is the position, so it follows row order, not the college.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no row to recycle, one is inflated and its three views are cached in a ViewHolder
        // kept as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_home_item_college, null);

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_tags = view.findViewById(R.id.tv_tags);
            holder.iv_logo = view.findViewById(R.id.iv_logo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VoCollege vo = dataList.get(i);

        // Glide loads the cover asynchronously. Loading into a recycled view replaces any load
        // still pending for its earlier college.
        Glide.with(mContext).load(vo.getCoverImage()).into(holder.iv_logo);
        holder.tv_name.setText(vo.getCollegeName());
        holder.tv_tags.setText(vo.getTagsStr());

        // The click listener is rebound on each bind, so a recycled row reports the college now at
        // this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCollegeDetail(vo);
                }
            }
        });

        return view;
    }

    static final class ViewHolder {
        CircleImageView iv_logo;
        TextView tv_name, tv_tags;
    }
}
