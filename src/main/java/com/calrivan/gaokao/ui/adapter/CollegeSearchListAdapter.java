/*
 * Lists colleges found by a search. Each college name, and a line made of a label plus the college
 * code, is passed to TextTool.textHight together with the current keyword and a color string
 * before display. setData replaces the results and the keyword in one call and redraws, so getView
 * always pairs rows with the keyword that came with them. Clicking a row hands its college to the
 * listener.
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
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;

import java.util.List;

/**
 * 学校搜索列表
 */
public class CollegeSearchListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until the first setData call. It is only ever set alongside the results it belongs to.
     */
    private String keyWord;
    private List<VoCollege> dataList;
    /**
     * May stay null, and clicks are then ignored. It is read at click time.
     */
    private OnCollegeListener mListener;

    public CollegeSearchListAdapter(Context mContext, List<VoCollege> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoCollege> dataList, String keyWord) {
        this.dataList = dataList;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    public void setListener(OnCollegeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, or the first count query fails.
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
        // A new row is inflated only when there is nothing to recycle. Its two text views are
        // cached in a ViewHolder kept as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_college_search_list_item, null);

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_no = view.findViewById(R.id.tv_no);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VoCollege vo = dataList.get(i);
        holder.tv_name.setText(TextTool.textHight(vo.getCollegeName(), keyWord, "#FF472C"));
        // The label is joined to the code first, so the whole string, label included, goes through
        // the same call with the keyword.
        holder.tv_no.setText(TextTool.textHight("院校代码：" + vo.getCollegeCode(), keyWord, "#FF472C"));

        // The listener is rebound on each bind, so a recycled row reports the college currently at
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
        TextView tv_name, tv_no;
    }
}
