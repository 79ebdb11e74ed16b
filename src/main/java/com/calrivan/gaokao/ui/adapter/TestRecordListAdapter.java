/*
 * Lists personality-test records and shows full details only for paid records, with a locked
 * placeholder otherwise. A tapped VoTestRecord is passed to an OnTestRecordListener. setData swaps
 * the list and redraws. getView caches the row views in a ViewHolder on the tag and derives every
 * paid/unpaid difference from the single isPay flag.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoTestRecord;
import com.calrivan.gaokao.ui.listener.OnTestRecordListener;

import java.util.List;

public class TestRecordListAdapter extends BaseAdapter {

    private Context mContext;
    private OnTestRecordListener mListener;
    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    private List<VoTestRecord> dataList;

    public TestRecordListAdapter(Context context, List<VoTestRecord> list) {
        this.mContext=context;
        this.dataList=list;
    }

    public void setData(List<VoTestRecord> list){
        this.dataList=list;
        notifyDataSetChanged();
    }

    public void setListener(OnTestRecordListener listener){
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
        // Ids are positions and are not kept across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated and its five text views are cached; recycled rows reuse that
        // holder.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_test_record_list_item,null);
            holder.tv_name=view.findViewById(R.id.tv_name);
            holder.tv_time=view.findViewById(R.id.tv_time);
            holder.tv_status=view.findViewById(R.id.tv_status);
            holder.tv_desc=view.findViewById(R.id.tv_desc);
            holder.tv_unlock=view.findViewById(R.id.tv_unlock);
            view.setTag(holder);
        }else{
            view=convertView;
            holder= (ViewHolder) convertView.getTag();
        }

        VoTestRecord item=dataList.get(position);
        // isPay decides the title, status text and colour, description and icon. Each is set for
        // both values, so a recycled row shows no leftover state.
        boolean isPay=item.isPay();
        holder.tv_name.setText(isPay?item.getPersonalityTitle():"**型");
        holder.tv_time.setText("测评时间："+item.getCreateTime());
        holder.tv_status.setText(isPay?"已解锁":"未解锁");
        holder.tv_status.setTextColor(Color.parseColor(isPay?"#259F3B":"#FF472C"));
        holder.tv_desc.setText(item.getPersonalityDesc());
        holder.tv_desc.setText(isPay?item.getPersonalityDesc():"解锁查看职业人格详情");

        // Both icons are loaded from the adapter's context on each bind, and one of them is chosen
        // below.
        Drawable unlockIcon = mContext.getResources().getDrawable(R.drawable.ic_unlock);
        Drawable lockIcon = mContext.getResources().getDrawable(R.drawable.ic_lock);

        // The chosen icon sits to the left of the status text and is sized to its intrinsic
        // bounds.
        holder.tv_status.setCompoundDrawablesWithIntrinsicBounds(isPay?unlockIcon:lockIcon,null,null,null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, and it receives the record whether it is paid
                // or not.
                if(mListener!=null){
                    mListener.onTestRecordDetail(item);
                }
            }
        });

        return view;
    }

    static final class ViewHolder{
        TextView tv_name,tv_time,tv_status,tv_desc,tv_unlock;
    }
}
