/*
 * Binds VoMoniCollege records to college rows showing a logo, the name, badges, a location and
 * type line, the score range, the major count and the college code. The search keyword set through
 * setKeyWord applies to the name only, and both setData and setKeyWord redraw. Each row has two
 * click targets: the whole row calls onCollegeDetail, and the major-count label calls
 * onCollegeMajors with the position. Rows are recycled through a ViewHolder tag, so every bind
 * resets all text, visibility and listeners.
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

import cn.melvalix.library.baseui.util.TextTool;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoMoniCollege;
import com.calrivan.gaokao.ui.listener.OnMoniCollegeListener;

import java.util.List;

public class MoniCollegeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMoniCollege> dataList;
    private OnMoniCollegeListener mListener;
    /**
     * Empty by default, so names are shown plain until setKeyWord supplies a non-empty value.
     */
    private String keyword = "";

    public MoniCollegeListAdapter(Context mContext, List<VoMoniCollege> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoMoniCollege> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Changing only the keyword redraws the rows with the same data list.
     */
    public void setKeyWord(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setListener(OnMoniCollegeListener listener) {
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

        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_moni_college_list_item, null);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            holder.tv_addr = itemView.findViewById(R.id.tv_addr);
            holder.iv_logo = itemView.findViewById(R.id.iv_logo);
            holder.tv_211 = itemView.findViewById(R.id.tv_211);
            holder.tv_985 = itemView.findViewById(R.id.tv_985);
            holder.tv_dual = itemView.findViewById(R.id.tv_dual);
            holder.tv_type = itemView.findViewById(R.id.tv_type);
            holder.tv_score = itemView.findViewById(R.id.tv_score);
            holder.tv_majors_num = itemView.findViewById(R.id.tv_majors_num);
            holder.tv_college_code = itemView.findViewById(R.id.tv_college_code);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        final VoMoniCollege vo = dataList.get(position);

        // Glide loads the cover image into the logo on every bind, replacing the image request of
        // whatever college the recycled row showed before; Glide.with(mContext) ties the request
        // to that context's lifecycle.
        Glide.with(mContext).load(vo.getCoverImage()).into(holder.iv_logo);

        String collegeName = vo.getCollegeName();
        // TextUtils.isEmpty treats null and "" alike, so clearing the keyword with either value
        // returns the name to plain text.
        if (TextUtils.isEmpty(keyword)) {
            holder.tv_name.setText(collegeName);
        } else {
            holder.tv_name.setText(TextTool.textHight(collegeName, keyword, "#FF472C"));
        }

        // Each badge is set to VISIBLE or GONE explicitly because a recycled row may still show a
        // badge from its previous college; GONE also frees the badge's space.
        holder.tv_211.setVisibility(vo.is211() ? View.VISIBLE : View.GONE);
        holder.tv_985.setVisibility(vo.is985() ? View.VISIBLE : View.GONE);
        holder.tv_dual.setVisibility(vo.isDual() ? View.VISIBLE : View.GONE);

        // Province, property and category are joined in that order with full-width "｜" separators.
        holder.tv_type.setText(vo.getProvince() + "｜"
                + vo.getCollegePropertyStr() + "｜"
                + vo.getCollegeCategory());

        // The year and the two marks are inserted as returned; for example, a lowest mark of 520
        // and a highest of 610 end the line with "520分/610分".
        holder.tv_score.setText(vo.getHisYear() + "年最低/最高分：" + vo.getLowestMark() + "分/" + vo.getTheHighestScore() + "分");

        holder.tv_majors_num.setText("选专业(" + vo.getNumberOfSpecialties() + ")");

        holder.tv_college_code.setText("院校代码：" + vo.getCollegeCode());

        // Reattached per bind so the detail callback receives this row's current college.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onCollegeDetail(vo);
            }
        });

        // The label has its own click listener, so a tap on it goes to onCollegeMajors instead of
        // the row's onCollegeDetail.
        holder.tv_majors_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onCollegeMajors(position, vo);
            }
        });

        return itemView;
    }


    static final class ViewHolder {
        TextView tv_name;
        TextView tv_addr;
        ImageView iv_logo;
        TextView tv_211;
        TextView tv_985;
        TextView tv_dual;
        TextView tv_type;
        TextView tv_score;
        TextView tv_majors_num;
        TextView tv_college_code;
    }
}
