/*
 * Displays province score rows, each showing the category, batch and score of a VoProvinceScore,
 * with no click handling. The list is fixed at construction, and getView binds each row through a
 * ViewHolder cached on the row's tag.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoProvinceScore;

import java.util.List;

public class ProvinceScoreAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Set once by the constructor and never replaced here, and nothing in this adapter calls
     * notifyDataSetChanged.
     */
    private List<VoProvinceScore> dataList;

    public ProvinceScoreAdapter(Context context, List<VoProvinceScore> list) {
        this.mContext=context;
        this.dataList=list;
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
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // New rows are inflated and their three text views cached on the tag; recycled rows read
        // the holder back instead of searching the layout again.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_province_score_list_item,null);
            holder.tv_category=view.findViewById(R.id.tv_category);
            holder.tv_batch=view.findViewById(R.id.tv_batch);
            holder.tv_score=view.findViewById(R.id.tv_score);
            view.setTag(holder);
        }else{
            view=convertView;
            holder= (ViewHolder) convertView.getTag();
        }

        VoProvinceScore item=dataList.get(position);
        holder.tv_category.setText(item.getCategory());
        holder.tv_batch.setText(item.getScoreBatch());
        holder.tv_score.setText(item.getScore());

        return view;
    }

    static final class ViewHolder{
        TextView tv_category,tv_batch,tv_score;
    }
}
