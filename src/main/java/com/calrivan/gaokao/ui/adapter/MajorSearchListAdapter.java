/*
 * Shows major search results, each row with the major name and a line giving the specialty code
 * and category. Both texts are passed with the search keyword and the colour "#FF472C" to
 * TextTool.textHight before display. setData replaces the results and the keyword together and
 * redraws, so rows never pair a new list with an old keyword. Row clicks go to
 * OnMajorClickListener.onMajorInfoClick with the position and the item, and rows are recycled
 * through a ViewHolder tag.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;

import java.util.List;

public class MajorSearchListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMajorInfo> dataList;
    private OnMajorClickListener mListener;
    /**
     * Stays null until the first setData call, so rows from the constructor's list are bound with
     * a null keyword.
     */
    private String keyWord;

    public MajorSearchListAdapter(Context mContext, List<VoMajorInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoMajorInfo> dataList, String keyWord) {
        this.dataList = dataList;
        this.keyWord = keyWord;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder holder;

        // Inflates and caches the two text views only when no recycled row is supplied.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_college_search_list_item, null);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            holder.tv_no = itemView.findViewById(R.id.tv_no);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoMajorInfo vo = dataList.get(position);

        // Both texts are rebuilt from the item on every bind.
        holder.tv_name.setText(TextTool.textHight(vo.getMajorName(), keyWord, "#FF472C"));

        // The second line is assembled first, so the keyword is matched against the whole composed
        // string, labels included.
        holder.tv_no.setText(TextTool.textHight("专业代码：" + vo.getSpecialtyCode() + "  所属门类：" + vo.getMajorTypeName(), keyWord, "#FF472C"));

        // Reattached per bind so a recycled row reports its current item.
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
        TextView tv_name;
        TextView tv_no;
    }
}
