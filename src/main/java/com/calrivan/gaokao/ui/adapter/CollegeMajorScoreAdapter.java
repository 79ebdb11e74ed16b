/*
 * Lists a college's majors with their lowest rank and lowest score. Before display, each major
 * name is split so that a trailing bracketed note appears in a separate, optional label. Tapping a
 * row's major area reports the full, unsplit major name and its major type name through
 * OnCollegeMajorScoreListener. setData swaps the list and redraws.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollegeMajorScore;
import com.calrivan.gaokao.ui.listener.OnCollegeMajorScoreListener;

import java.util.List;

public class CollegeMajorScoreAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoCollegeMajorScore> dataList; // 数据
	private OnCollegeMajorScoreListener mListener;

	public CollegeMajorScoreAdapter(Context mContext, List<VoCollegeMajorScore> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setData(List<VoCollegeMajorScore> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setListener(OnCollegeMajorScoreListener listener) {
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
			convertView = inflater.inflate(R.layout.view_college_major_score_list_item, null);
			holder.ll_major = (LinearLayout) convertView.findViewById(R.id.ll_major);
			holder.tv_majorname = (TextView) convertView.findViewById(R.id.tv_majorname); //专业名称
			holder.tv_lowestSection = (TextView) convertView.findViewById(R.id.tv_lowestSection); //最低位次
			holder.tv_lowestScore = (TextView) convertView.findViewById(R.id.tv_lowestScore); //最低分
			holder.tv_majorname_desc = (TextView) convertView.findViewById(R.id.tv_majorname_desc); //专业名称备注
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoCollegeMajorScore vo = dataList.get(position);
		String majorName = vo.getMajorName();
		// Stays empty when the name has no bracket, which later hides the note label.
		String majorNameDesc = ""; //专业名称备注

		//处理专业名称
		if(majorName.contains("(")){
			int start = majorName.indexOf("(");
			String desc = majorName.substring(start);
			desc = desc.replace("(", "");
			desc = desc.replace(")", "");

			majorNameDesc = desc;
			majorName = majorName.substring(0, start);
		}

		// Full-width brackets are checked after the ASCII cut, on what is left of the name, and
		// they overwrite the note. For example, "A（x）(y)" first becomes "A（x）" with note "y", then
		// "A" with note "x".
		if(majorName.contains("（")){
			int start = majorName.indexOf("（");
			String desc = majorName.substring(start);
			desc = desc.replace("（", "");
			desc = desc.replace("）", "");

			majorNameDesc = desc;
			majorName = majorName.substring(0, start);
		}

		holder.tv_majorname.setText(majorName); //专业名称

		//专业名称备注
		if(TextUtils.isEmpty(majorNameDesc)){
			holder.tv_majorname_desc.setVisibility(View.GONE);
		} else {
			holder.tv_majorname_desc.setText(majorNameDesc);
			holder.tv_majorname_desc.setVisibility(View.VISIBLE);
		}
		holder.tv_lowestSection.setText(vo.getLowestSection()); //最低位次
		holder.tv_lowestScore.setText(vo.getLowestScore()); //最低分

		//点击事件
		holder.ll_major.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != mListener){
					mListener.onMajorScoreDetailClick(vo.getMajorName(), vo.getMajorTypeName());
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's views on the row's tag so recycled rows skip the lookups.
	 */
	final static class ViewHolder {
		LinearLayout ll_major;
		TextView tv_majorname; //专业名称
		TextView tv_majorname_desc; //专业名称备注
		TextView tv_lowestSection; //最低位次
		TextView tv_lowestScore; //最低分
	}
}
