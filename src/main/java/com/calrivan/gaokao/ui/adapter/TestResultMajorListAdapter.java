/*
 * Shows recommended majors with a shortened name and a description, and reports each tap, with its
 * position and item, to an OnMajorClickListener. setData replaces the list and redraws. getView
 * binds each row through a ViewHolder cached on the row's tag.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;

import java.util.List;

public class TestResultMajorListAdapter extends BaseAdapter {

    private Context mContext;
    private OnMajorClickListener mListener;
    /**
     * Must be non-null; getCount and getView read it directly.
     */
    private List<VoMajorInfo> dataList;

    public TestResultMajorListAdapter(Context context, List<VoMajorInfo> list) {
        this.mContext=context;
        this.dataList=list;
    }

    public void setData(List<VoMajorInfo> list){
        this.dataList=list;
        notifyDataSetChanged();
    }

    public void setListener(OnMajorClickListener listener){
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
        // Ids are positions and change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflates a new row and caches its views; recycled rows reuse the cached holder.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_test_result_major_list_item,null);
            holder.ll_major=view.findViewById(R.id.ll_major);
            holder.tv_majorname=view.findViewById(R.id.tv_majorname);
            holder.tv_majorname_desc=view.findViewById(R.id.tv_majorname_desc);
            view.setTag(holder);
        }else{
            view=convertView;
            holder= (ViewHolder) convertView.getTag();
        }

        VoMajorInfo item=dataList.get(position);
        // getMajorName must not return null, since contains is called on the result below.
        String majorName=item.getMajorName();
        String majorDesc=item.getMajorDetails();
        // Cut the name at the first half-width or full-width opening parenthesis
        if(majorName.contains("(")){
            majorName=majorName.substring(0,majorName.indexOf("("));
        }
        // Both cuts apply in turn: "A（B）(C)" becomes "A（B）" after the first cut and "A" after the
        // second. A name that starts with a bracket ends up empty.
        if(majorName.contains("（")){
            majorName=majorName.substring(0,majorName.indexOf("（"));
        }

        holder.tv_majorname.setText(majorName);
        holder.tv_majorname_desc.setText(majorDesc);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    // The original item is passed on, so the listener gets the full, uncut name.
                    mListener.onMajorInfoClick(position,item);
                }
            }
        });

        return view;
    }

    static final class ViewHolder{
        LinearLayout ll_major;
        TextView tv_majorname,tv_majorname_desc;
    }
}
