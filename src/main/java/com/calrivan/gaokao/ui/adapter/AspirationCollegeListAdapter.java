/*
 * Builds the rows of the chosen-college list, recycling row views through a ViewHolder stored as
 * the view tag. Each row shows a numbered slot, logo, name, badges, a score line, the college code
 * and, when present, a nested grid of chosen majors. The isEdit flag switches every row between
 * two modes. In edit mode, tapping the row or its checkbox reports onDelSelect; otherwise the row
 * reports onCollegeDetail and the 修改 label reports onCollegeMajors. setData and setEditStatus both
 * redraw the list, and clicks do nothing while no listener is set.
 */
package com.calrivan.gaokao.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.FullGridView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoAspirationCollege;
import com.calrivan.gaokao.ui.listener.OnAspirationCollegeListener;

import java.util.List;

public class AspirationCollegeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; getCount and getView throw if it is null.
     */
    private List<VoAspirationCollege> dataList;
    /**
     * Changed only through setEditStatus, which redraws every row so click handlers and checkbox
     * visibility follow the new mode.
     */
    private boolean isEdit = false;
    private OnAspirationCollegeListener mListener;

    public AspirationCollegeListAdapter(Context mContext, List<VoAspirationCollege> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<VoAspirationCollege> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setListener(OnAspirationCollegeListener listener) {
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
        // The position doubles as the id, so ids shift when the data changes.
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById; the row stores it with
     * setTag and getView reads it back.
     */
    static final class ViewHolder {
        TextView tv_no;
        CircleImageView iv_logo;
        TextView tv_name;
        TextView tv_addr;
        TextView tv_211;
        TextView tv_985;
        TextView tv_dual;
        TextView tv_type;
        TextView tv_score;
        TextView tv_more;
        TextView tv_college_code;
        ImageView iv_aspiration_type;
        FullGridView gv_majors;
        ImageView iv_status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered. A recycled row keeps its old
        // listeners and visibilities, so every field below is reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_aspiration_college_list_item, null);
            holder.tv_no = row.findViewById(R.id.tv_no);
            holder.tv_name = row.findViewById(R.id.tv_name);
            holder.tv_addr = row.findViewById(R.id.tv_addr);
            holder.iv_logo = row.findViewById(R.id.iv_logo);
            holder.tv_211 = row.findViewById(R.id.tv_211);
            holder.tv_985 = row.findViewById(R.id.tv_985);
            holder.tv_dual = row.findViewById(R.id.tv_dual);
            holder.tv_type = row.findViewById(R.id.tv_type);
            holder.tv_score = row.findViewById(R.id.tv_score);
            holder.tv_more = row.findViewById(R.id.tv_more);
            holder.tv_college_code = row.findViewById(R.id.tv_college_code);
            holder.iv_aspiration_type = row.findViewById(R.id.iv_aspiration_type);
            holder.gv_majors = row.findViewById(R.id.gv_majors);
            holder.iv_status = row.findViewById(R.id.iv_status);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        //设置数据
        final VoAspirationCollege vo = dataList.get(position);

        // Slot numbers are 1-based and padded to two digits: position 0 gives 志愿01, position 8
        // gives 志愿09 and position 9 gives 志愿10.
        holder.tv_no.setText("志愿" + ((position < 9) ? "0" : "") + (position + 1));

        Glide.with(mContext)
                .load(vo.getCoverImage())
                .into(holder.iv_logo);
        holder.tv_name.setText(vo.getCollegeName());
        holder.tv_211.setVisibility(vo.is211() ? View.VISIBLE : View.GONE);
        holder.tv_985.setVisibility(vo.is985() ? View.VISIBLE : View.GONE);
        holder.tv_dual.setVisibility(vo.isDual() ? View.VISIBLE : View.GONE);
        holder.tv_type.setText(vo.getProvince() + "｜" + vo.getCollegeProperty() + "｜" + vo.getCollegeCategory());
        holder.tv_score.setText(vo.getHisYear() + "年最低/最高分：" + vo.getLowestMark() + "分/" + vo.getTheHighestScore() + "分");

        // A new nested adapter is created on each bind. The grid is hidden when majorNames is null
        // or empty, so a recycled row does not show another college's majors.
        if (vo.getMajorNames() != null && vo.getMajorNames().size() > 0) {
            holder.gv_majors.setAdapter(new AspirationCollegeSelectMajorListAdapter(mContext, vo.getMajorNames()));
            holder.gv_majors.setVisibility(View.VISIBLE);
        } else {
            holder.gv_majors.setVisibility(View.GONE);
        }

        holder.tv_more.setText("修改");
        holder.tv_college_code.setText("院校代码：" + vo.getCollegeCode());

        // A type of "1" picks the AI marker and any other value picks the other marker. equals is
        // called on the type itself, so a null type throws here.
        holder.iv_aspiration_type.setImageResource(vo.getVoluntaryFillingType().equals("1") ? R.drawable.ic_remark_ai : R.drawable.ic_remark_moni);

        // Both branches replace the row and label listeners on every bind, so a recycled row never
        // keeps the other mode's handler. In edit mode tv_more gets an empty listener, so it stops
        // reporting onCollegeMajors.
        if (isEdit) {
            holder.iv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDelSelect(position,vo);
                    }
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDelSelect(position,vo);
                    }
                }
            });
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCollegeDetail(vo);
                    }
                }
            });
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCollegeMajors(position, vo);
                    }
                }
            });
        }

        // Grey text shows 修改 as inactive in edit mode and blue shows it otherwise. The checkbox is
        // visible only in edit mode, and its image follows vo.isCheck.
        holder.tv_more.setTextColor(Color.parseColor(isEdit ? "#999999" : "#0D53FF"));
        holder.iv_status.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.iv_status.setImageResource(vo.isCheck() ? R.drawable.ic_cb_checked : R.drawable.ic_cb_unchecked);
        return row;
    }

}
