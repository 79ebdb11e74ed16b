/*
 * Shows news entries with an optional rounded cover image, a source and a time, and hands the
 * tapped VoNews to an OnNewsListener. setData swaps the backing list and redraws. getView binds
 * each row through a ViewHolder cached on the row's tag and loads covers through Glide with the
 * adapter's context.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoNews;
import com.calrivan.gaokao.ui.listener.OnNewsListener;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private Context mContext;
    private OnNewsListener mListener;
    /**
     * Read directly by getCount and getView, so it must not be null.
     */
    private List<VoNews> dataList;

    public NewsListAdapter(Context context, List<VoNews> list) {
        this.mContext=context;
        this.dataList=list;
    }

    public void setData(List<VoNews> list){
        this.dataList=list;
        notifyDataSetChanged();
    }

    public void setListener(OnNewsListener listener){
        this.mListener=listener;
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
        // Ids are just positions and change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflates the row and caches its four views once per new row; recycled rows reuse the
        // holder stored in their tag.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_item,null);
            holder.iv_cover=view.findViewById(R.id.iv_cover);
            holder.tv_name=view.findViewById(R.id.tv_name);
            holder.tv_source=view.findViewById(R.id.tv_source);
            holder.tv_time=view.findViewById(R.id.tv_time);
            view.setTag(holder);
        }else{
            view=convertView;
            holder= (ViewHolder) convertView.getTag();
        }

        VoNews item=dataList.get(position);
        // isEmpty treats both a null and an empty URL as no cover. The image is hidden in that
        // case and made visible again otherwise, so a recycled row never keeps another item's
        // visibility.
        if(TextUtils.isEmpty(item.getCoverUrl())){
            holder.iv_cover.setVisibility(View.GONE);
        }else{
            holder.iv_cover.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // bitmapTransform builds options whose transform rounds the corners with a radius of
            // 15 pixels.
            options = RequestOptions.bitmapTransform(new RoundedCorners(15));
            Glide.with(mContext).load(item.getCoverUrl()).apply(options).into(holder.iv_cover);
        }
        holder.tv_name.setText(item.getNewsName());
        holder.tv_source.setText(item.getNewsSource());
        holder.tv_time.setText(item.getCreateTime());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at tap time, so it may be set after the rows are
                // bound.
                if(mListener!=null){
                    mListener.onNewsDetail(item);
                }
            }
        });

        return view;
    }

    static final class ViewHolder{
        ImageView iv_cover;
        TextView tv_name,tv_source,tv_time;
    }
}
