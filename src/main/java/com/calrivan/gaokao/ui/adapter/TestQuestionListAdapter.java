/*
 * Lists yes/no test questions, numbers each one, and colours its two answer buttons from the
 * item's status string. Every answer tap is reported to an OnTestQuestionListener. setData swaps
 * the list and redraws, and getView rebinds a fresh or recycled row on each call. The adapter only
 * reads status, so the highlight moves only once the caller changes the item's status and the list
 * is redrawn.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoTestQuestion;
import com.calrivan.gaokao.ui.listener.OnTestQuestionListener;

import java.util.List;

public class TestQuestionListAdapter extends BaseAdapter {

    private Context mContext;
    private OnTestQuestionListener mListener;
    /**
     * getCount and getView read this directly, so it must be non-null.
     */
    private List<VoTestQuestion> dataList;

    public TestQuestionListAdapter(Context context, List<VoTestQuestion> list) {
        this.mContext=context;
        this.dataList=list;
    }

    public void setData(List<VoTestQuestion> list){
        this.dataList=list;
        notifyDataSetChanged();
    }

    public void setListener(OnTestQuestionListener listener){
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
        // Inflates a new row and caches its three text views; recycled rows reuse the cached
        // holder.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_test_question_list_item,null);
            holder.tv_question=view.findViewById(R.id.tv_question);
            holder.tv_yes=view.findViewById(R.id.tv_yes);
            holder.tv_no=view.findViewById(R.id.tv_no);
            view.setTag(holder);
        }else{
            view=convertView;
            holder= (ViewHolder) convertView.getTag();
        }

        VoTestQuestion item=dataList.get(position);
        // Numbering starts at one: position 0 shows "1、" before the title, and position 9 shows
        // "10、".
        holder.tv_question.setText((position+1)+"、"+item.getTitle());
        // A question with no status yet (null or empty) draws both buttons gray, the same as
        // status "0".
        if(TextUtils.isEmpty(item.getStatus())){
            holder.tv_yes.setBackgroundResource(R.drawable.bg_part_gray);
            holder.tv_yes.setTextColor(Color.parseColor("#999999"));
            holder.tv_no.setBackgroundResource(R.drawable.bg_part_gray);
            holder.tv_no.setTextColor(Color.parseColor("#999999"));
        }else{
            // "1" turns the yes button green and "2" turns the no button red, and each keeps the
            // other button gray. Any other value falls to default, which sets nothing.
            switch (item.getStatus()){
                case "0":
                    holder.tv_yes.setBackgroundResource(R.drawable.bg_part_gray);
                    holder.tv_yes.setTextColor(Color.parseColor("#999999"));
                    holder.tv_no.setBackgroundResource(R.drawable.bg_part_gray);
                    holder.tv_no.setTextColor(Color.parseColor("#999999"));
                    break;
                case "1":
                    holder.tv_yes.setBackgroundResource(R.drawable.bg_part_green);
                    holder.tv_yes.setTextColor(Color.parseColor("#259F3B"));
                    holder.tv_no.setBackgroundResource(R.drawable.bg_part_gray);
                    holder.tv_no.setTextColor(Color.parseColor("#999999"));
                    break;
                case "2":
                    holder.tv_yes.setBackgroundResource(R.drawable.bg_part_gray);
                    holder.tv_yes.setTextColor(Color.parseColor("#999999"));
                    holder.tv_no.setBackgroundResource(R.drawable.bg_part_red);
                    holder.tv_no.setTextColor(Color.parseColor("#FF472C"));
                    break;
                default:
                    break;
            }
        }

        // Both buttons get new listeners on every bind, so a recycled row reports its current
        // position; true means the yes button and false means the no button.
        holder.tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it may be set after binding.
                if(mListener!=null){
                    mListener.onTestQuestionClick(position,true);
                }
            }
        });

        holder.tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    mListener.onTestQuestionClick(position,false);
                }
            }
        });

        return view;
    }

    static final class ViewHolder{
        TextView tv_question,tv_yes,tv_no;
    }
}
