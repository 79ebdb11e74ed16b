package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.FullGridView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeHistoryScore;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;

import java.util.List;

/**
 * Shows one group of recommended colleges. Each row carries a badge that is the same for the whole
 * adapter and is chosen by the constructor's type. Apart from the badge, rows show the logo, name,
 * location, 211/985/dual badges and type line, plus a nested full-height grid. That grid gets a
 * new CollegeHistoryScoreListAdapter for every bind whenever the college has history scores.
 * Tapping a row reports its record through OnCollegeListener.
 */
public class CollegeListByTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoCollege> dataList; // 数据
	private OnCollegeListener mListener;
	/**
	 * Values 1, 2 and 3 choose the 冲, 稳 and 保 badge. Any other value leaves the badge as the
	 * layout or a recycled row left it.
	 */
	private int type = 1; //1:冲 2:稳 3:保

	public CollegeListByTypeAdapter(Context mContext, List<VoCollege> dataList, int type) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		this.type = type;
	}

	public void setData(List<VoCollege> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setListener(OnCollegeListener listener) {
		mListener = listener;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.view_college_list_bytype_item, null);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_211 = (TextView) convertView.findViewById(R.id.tv_211);
			holder.tv_985 = (TextView) convertView.findViewById(R.id.tv_985);
			holder.tv_dual = (TextView) convertView.findViewById(R.id.tv_dual);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.gv_score = (FullGridView) convertView.findViewById(R.id.gv_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoCollege vo = dataList.get(position);
		Glide.with(mContext).load(vo.getCoverImage()).into(holder.iv_logo);
		holder.tv_name.setText(vo.getCollegeName());
		holder.tv_addr.setText(vo.getProvince() + "·" + vo.getCity());
		// Every tag is set on each bind so a recycled row drops badges from an earlier college.
		holder.tv_211.setVisibility(vo.is211() ? View.VISIBLE : View.GONE);
		holder.tv_985.setVisibility(vo.is985() ? View.VISIBLE : View.GONE);
		holder.tv_dual.setVisibility(vo.isDual() ? View.VISIBLE : View.GONE);
		holder.tv_type.setText(vo.getCollegeType() + "｜" + vo.getCollegePropertyStr() + "｜" + vo.getCollegeCategory());

		// The switch reads only the adapter-wide type, so every row in one adapter shows the same
		// badge text, background and color.
		switch (type) {
			case 1:
				holder.tv_remark.setBackgroundResource(R.drawable.bg_part_red_small);
				holder.tv_remark.setText("冲");
				holder.tv_remark.setTextColor(Color.parseColor("#FF472C"));
				break;

			case 2:
				holder.tv_remark.setBackgroundResource(R.drawable.bg_part_orange_small);
				holder.tv_remark.setText("稳");
				holder.tv_remark.setTextColor(Color.parseColor("#FF8000"));
				break;

			case 3:
				holder.tv_remark.setBackgroundResource(R.drawable.bg_part_green_small);
				holder.tv_remark.setText("保");
				holder.tv_remark.setTextColor(Color.parseColor("#259F3B"));
				break;

			default:
				break;
		}

		// A new nested adapter is built on every bind. The grid is hidden when the list is null or
		// empty, so a recycled row never shows an earlier college's scores.
		List<VoCollegeHistoryScore> list = vo.getFractionalLineVOS();
		if(null != list && list.size() > 0){
			CollegeHistoryScoreListAdapter adapter = new CollegeHistoryScoreListAdapter(mContext, list);
			holder.gv_score.setAdapter(adapter);
			holder.gv_score.setVisibility(View.VISIBLE);
		} else {
			holder.gv_score.setVisibility(View.GONE);
		}

		//点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != mListener){ //院校详情
					mListener.onCollegeDetail(vo);
				}
			}
		});

		return convertView;
	}

	/**
	 * tv_remark holds the badge, gv_score the nested history grid, and the rest mirror
	 * CollegeListAdapter's row.
	 */
	final static class ViewHolder {
		TextView tv_remark; //冲稳保
		CircleImageView iv_logo;
		TextView tv_name;
		TextView tv_addr;
		TextView tv_211;
		TextView tv_985;
		TextView tv_dual;
		TextView tv_type;
		FullGridView gv_score;
	}
}
