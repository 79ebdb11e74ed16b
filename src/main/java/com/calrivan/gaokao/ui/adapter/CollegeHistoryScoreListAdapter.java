/*
 * Shows a college's admission lines by year, one row per record: the year, the lowest score with
 * its rank, and the provincial control line. CollegeListByTypeAdapter builds a new instance of
 * this adapter for each college row it binds, to fill that row's nested score grid. setData swaps
 * the list and redraws.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollegeHistoryScore;

import java.util.List;

public class CollegeHistoryScoreListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoCollegeHistoryScore> dataList; // 数据

	public CollegeHistoryScoreListAdapter(Context mContext, List<VoCollegeHistoryScore> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setData(List<VoCollegeHistoryScore> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.view_college_history_score_list_item, null);
			holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			holder.tv_lower_score = (TextView) convertView.findViewById(R.id.tv_lower_score);
			holder.tv_province_line = (TextView) convertView.findViewById(R.id.tv_province_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoCollegeHistoryScore vo = dataList.get(position);
		holder.tv_year.setText(vo.getHisYear());
		// Joins two values into a single label. For example, lowest score 600 and rank 1200 give
		// "最低分 600 / 位次 1200".
		holder.tv_lower_score.setText("最低分 " + vo.getLowestScore() + " / 位次 " + vo.getLowestRank());
		// The control line is prefixed with its label, for example "省控线 520".
		holder.tv_province_line.setText("省控线 " + vo.getProvincialControlLine());

		return convertView;
	}

	/**
	 * Holds the looked-up views on the inflated row through setTag, so a recycled row is rebound
	 * without calling findViewById again.
	 */
	final static class ViewHolder {
		TextView tv_year; //年份
		TextView tv_high_score; //最高分
		TextView tv_lower_score; //最低分
		TextView tv_lower_score_rank; //最低分位次
		TextView tv_province_line; //省控线
	}
}
