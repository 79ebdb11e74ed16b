/*
 * Renders a list of majors as selectable rows, tints each row by the item's check flag, and
 * forwards row taps to an OnMoniCollegeListener. The list is held by reference and replaced
 * through setData, which triggers a redraw. getView binds one VoMajorInfo per row and reuses the
 * cached ViewHolder of a recycled row. The adapter never changes the check flag itself, so a tap
 * changes the row's look only after the caller updates the item and the list redraws.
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
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.listener.OnMoniCollegeListener;

import java.util.List;

public class MoniCollegeMajorListAdapter extends BaseAdapter {

    private Context mContext;
    private OnMoniCollegeListener mListener;
    /**
     * Must be non-null before the list asks for its count, because getCount and getView read it
     * directly.
     */
    private List<VoMajorInfo> dataList;
    private List<String> selectIds;

    public MoniCollegeMajorListAdapter(Context context, List<VoMajorInfo> list) {
        this.mContext=context;
        this.dataList=list;
    }

    public void setData(List<VoMajorInfo> list){
        this.dataList=list;
        notifyDataSetChanged();
    }

    public void setListener(OnMoniCollegeListener listener){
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
        // The position doubles as the id, so ids change when setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated and its four views are looked up once and cached on the tag; a
        // recycled row just reads that holder back.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_moni_college_major_list_item,null);
            holder.tv_majorname=view.findViewById(R.id.tv_majorname);
            holder.tv_major_info=view.findViewById(R.id.tv_major_info);
            holder.tv_major_desc=view.findViewById(R.id.tv_major_desc);
            holder.tv_state=view.findViewById(R.id.tv_state);

            view.setTag(holder);
        }else{
            view=convertView;
            holder= (ViewHolder) convertView.getTag();
        }

        VoMajorInfo item=dataList.get(position);
        holder.tv_majorname.setText(item.getMajorName());
        holder.tv_major_info.setText("专业代码："+item.getSpecialtyCode());
        holder.tv_major_desc.setText(item.getMajorDetails());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so one set after the rows were bound
                // is still used.
                if(mListener!=null){
                    mListener.onAddAspiration(position,item);
                }
            }
        });
        // Every colour and the state label are set for both values of isCheck, which clears any
        // highlight left on a recycled row.
        view.setBackgroundColor(Color.parseColor(item.isCheck()?"#1f0D53FF":"#ffffff"));
        holder.tv_majorname.setTextColor(Color.parseColor(item.isCheck()?"#0D53FF":"#333333"));
        holder.tv_major_desc.setTextColor(Color.parseColor(item.isCheck()?"#0D53FF":"#999999"));
        holder.tv_major_info.setTextColor(Color.parseColor(item.isCheck()?"#0D53FF":"#999999"));
        holder.tv_state.setVisibility(item.isCheck()?View.VISIBLE:View.GONE);

        return view;
    }

    static final class ViewHolder{
        TextView tv_majorname,tv_major_info,tv_major_desc,tv_state;
    }
}
