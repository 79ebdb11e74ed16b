/*
 * Shows a college's enrollment plan as table rows: year, major name, planned number, length of
 * study and tuition. The values come from each record's getters with no formatting. setData
 * replaces the list reference and redraws, and getCount reads that list directly, so it must not
 * be null.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollegePlan;

import java.util.List;

public class CollegePlanAdapter extends BaseAdapter {
	private Context mContext;
	private List<VoCollegePlan> dataList; // 数据

	public CollegePlanAdapter(Context mContext, List<VoCollegePlan> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setData(List<VoCollegePlan> dataList) {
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
			// Inflating with a null root means the parent's layout params are not applied to the
			// row at inflation time.
			convertView = inflater.inflate(R.layout.view_college_plan_list_item, null);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_majorname = (TextView) convertView.findViewById(R.id.tv_majorname);
			holder.tv_plancount = (TextView) convertView.findViewById(R.id.tv_plancount);
			holder.tv_study_year = (TextView) convertView.findViewById(R.id.tv_study_year);
			holder.tv_study_money = (TextView) convertView.findViewById(R.id.tv_study_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoCollegePlan vo = dataList.get(position);
		// The first column, held in tv_code, shows the plan's year.
		holder.tv_code.setText(vo.getHisYear());
		holder.tv_majorname.setText(vo.getMajorName());
		holder.tv_plancount.setText(vo.getPlannedNumber());
		holder.tv_study_year.setText(vo.getLengthOfSchooling());
		// Every column is set on every bind, so a recycled row keeps no value from an earlier
		// plan.
		holder.tv_study_money.setText(vo.getTuition());

		return convertView;
	}

	/**
	 * Keeps the five column views on the row's tag, so rebinding a recycled row only calls the
	 * setters.
	 */
	final static class ViewHolder {
		TextView tv_code;
		TextView tv_majorname;
		TextView tv_plancount;
		TextView tv_study_year;
		TextView tv_study_money;
	}
}
