/*
 * Binds a ranked list of colleges to list rows, one row per VoCollege in the order given. getView
 * reuses a recycled row through its ViewHolder, fills in logo, name, location, badges and type
 * line, and numbers the row from its position. Clicks go to the listener set by setListener.
 * setData swaps the whole list and redraws, so rank numbers follow list order, not any field of
 * the college.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;

import java.util.List;

/**
 * 学校排行列表
 */
public class CollegeRankListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null before the list first asks for its count, because getCount and getItem read
     * it directly. setData replaces it as a whole.
     */
    private List<VoCollege> dataList;
    /**
     * May stay null, and clicks are then ignored. It is read at click time, so a listener set
     * after rows are bound still gets later clicks.
     */
    private OnCollegeListener mListener;

    public CollegeRankListAdapter(Context mContext, List<VoCollege> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoCollege> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnCollegeListener mListener) {
        this.mListener = mListener;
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
        // The id is only the position. After setData, the same id can refer to a different
        // college.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle. One is inflated and its child views are
        // cached in a ViewHolder stored as the tag, so later binds skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_college_rank_list_item, null);

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_addr = view.findViewById(R.id.tv_addr);
            holder.iv_logo = view.findViewById(R.id.iv_logo);
            holder.tv_211 = view.findViewById(R.id.tv_211);
            holder.tv_985 = view.findViewById(R.id.tv_985);
            holder.tv_dual = view.findViewById(R.id.tv_dual);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_order = view.findViewById(R.id.tv_order);
            holder.tv_avgscore = view.findViewById(R.id.tv_avgscore);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VoCollege vo = dataList.get(i);

        // Glide loads the image asynchronously. Loading into a recycled ImageView replaces any
        // load still pending for its earlier college.
        Glide.with(mContext).load(vo.getCoverImage()).into(holder.iv_logo);
        holder.tv_name.setText(vo.getCollegeName());
        // Province and city are joined with a middle dot, e.g. province A and city B give "A·B".
        holder.tv_addr.setText(vo.getProvince() + "·" + vo.getCity());
        // Each badge is set in both directions, because a recycled row keeps the visibility left
        // by the college it showed before.
        holder.tv_211.setVisibility(vo.is211() ? View.VISIBLE : View.GONE);
        holder.tv_985.setVisibility(vo.is985() ? View.VISIBLE : View.GONE);
        holder.tv_dual.setVisibility(vo.isDual() ? View.VISIBLE : View.GONE);
        holder.tv_type.setText(vo.getCollegeType() + "｜" + vo.getCollegePropertyStr() + "｜" + vo.getCollegeCategory());
        // Rank is position plus one, e.g. index 0 shows "1" and index 9 shows "10".
        holder.tv_order.setText((i + 1) + "");

        // The listener is replaced on every bind, so a recycled row reports the college now at
        // this position, not the one it was first created for.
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
        CircleImageView iv_logo;
        TextView tv_name, tv_addr, tv_order, tv_avgscore, tv_211, tv_985, tv_dual, tv_type;
    }
}
