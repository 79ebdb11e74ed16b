/*
 * Turns a list of major-type entries into clickable text cells. Entries that also appear in a
 * separately supplied selection list are drawn with the selected background and text color. The
 * caller owns both lists: setSelectData swaps in a new selection reference and triggers a redraw.
 * Clicks are only reported outward through the listener, together with the constructor's type
 * value, so the adapter never changes the selection itself.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoZnMajorType;
import com.calrivan.gaokao.ui.listener.OnAspirationParamListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿推荐参数-专业
 */
public class AspirationParamMajorAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoZnMajorType> dataList; // 数据
	/**
	 * Starts as an empty list so getView can test it before any selection arrives; a null passed
	 * later through setSelectData is also drawn as nothing selected.
	 */
	private List<VoZnMajorType> selectList = new ArrayList<>(); // 已选择的数据
	private OnAspirationParamListener mListener;
	/**
	 * Sent back unchanged in every click callback, so one listener can tell which parameter list a
	 * clicked entry came from.
	 */
	private int type = 0;

	public AspirationParamMajorAdapter(Context mContext, List<VoZnMajorType> dataList, int type) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		this.type = type;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * it show up on the next redraw.
	 */
	public void setSelectData(List<VoZnMajorType> selectList){
		this.selectList = selectList;
		notifyDataSetChanged();
	}

	public void setListener(OnAspirationParamListener listener) {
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
			convertView = inflater.inflate(R.layout.view_aspiration_param_list_item, null);
			holder.tv_param_value = (TextView) convertView.findViewById(R.id.tv_param_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String majorTypeName = dataList.get(position).getMajorTypeName();
		holder.tv_param_value.setText(majorTypeName);

		// Membership is decided by List.contains, so the element type's equals method decides
		// which cells are highlighted. Both branches set the background and the text color, so a
		// recycled cell never keeps the previous row's highlight.
		if(null != selectList && selectList.size() > 0) {
			holder.tv_param_value.setBackgroundResource(selectList.contains(dataList.get(position)) ? R.drawable.bg_param_selected : R.drawable.bg_param);
			holder.tv_param_value.setTextColor(Color.parseColor(selectList.contains(dataList.get(position)) ? "#0D53FF" : "#494E52"));
		} else {
			holder.tv_param_value.setBackgroundResource(R.drawable.bg_param);
			holder.tv_param_value.setTextColor(Color.parseColor("#494E52"));
		}

		// A new listener is attached on every bind so the captured position matches the row now
		// shown in a recycled view; a click does nothing while no listener is set.
		holder.tv_param_value.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != mListener){ //点击事件
					mListener.onParamClick(type,dataList.get(position));
				}
			}
		});

		return convertView;
	}

	final static class ViewHolder {
		TextView tv_param_value;
	}
}
