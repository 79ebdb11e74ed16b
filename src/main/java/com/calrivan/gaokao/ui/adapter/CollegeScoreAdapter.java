/*
 * Shows a college's admission score records as list rows, one per VoCollegeScore. Each row shows
 * province, year, type name, batch, highest, average and lowest score, lowest rank and selection
 * level. The list is fixed at construction and there is no setter, so to change rows you either
 * change that same list object or build a new adapter. Rows have no click handling.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollegeScore;

import java.util.List;

/**
 * 院校分数线列表
 */
public class CollegeScoreAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read directly by getCount and getView, so it must be non-null. The field holds the caller's
     * own list object, so outside edits to it appear after the next redraw.
     */
    private List<VoCollegeScore> dataList;

    public CollegeScoreAdapter(Context mContext, List<VoCollegeScore> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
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
        // The id is the position, so it identifies a row slot, not a particular score record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // When there is no recycled row, a new one is inflated and its nine text views are cached
        // in a ViewHolder stored as the view's tag. A recycled row takes its holder back from the
        // tag instead.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_college_score_list_item, null);

            holder.tv_province = view.findViewById(R.id.tv_province);
            holder.tv_year = view.findViewById(R.id.tv_year);
            holder.tv_typename = view.findViewById(R.id.tv_typename);
            holder.tv_batchname = view.findViewById(R.id.tv_batchname);
            holder.tv_high_score = view.findViewById(R.id.tv_high_score);
            holder.tv_avg_score = view.findViewById(R.id.tv_avg_score);
            holder.tv_lower_score = view.findViewById(R.id.tv_lower_score);
            holder.tv_lower_score_rank = view.findViewById(R.id.tv_lower_score_rank);
            holder.tv_selectionLevel = view.findViewById(R.id.tv_selectionLevel);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every text view in the holder is reassigned on each bind, so a recycled row never keeps
        // a value from the record it showed before.
        VoCollegeScore vo = dataList.get(i);
        holder.tv_province.setText(vo.getProvince());
        holder.tv_year.setText(vo.getHisYear());
        holder.tv_typename.setText(vo.getTypeName());
        holder.tv_batchname.setText(vo.getAdmissionBatch());
        holder.tv_high_score.setText(vo.getHighestScore());
        holder.tv_avg_score.setText(vo.getAverageScore());
        holder.tv_lower_score.setText(vo.getLowestScore());
        holder.tv_lower_score_rank.setText(vo.getLowestRank());
        holder.tv_selectionLevel.setText(vo.getSelectionLevel());

        return view;
    }

    static final class ViewHolder {
        TextView tv_province, tv_year, tv_typename, tv_batchname, tv_high_score, tv_avg_score, tv_lower_score, tv_lower_score_rank, tv_selectionLevel;
    }
}
