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
 * Shows colleges as list rows: a logo loaded with Glide, name, location, college code, the
 * 211/985/dual badges and a type summary line. Tapping a row passes that row's record to the
 * OnCollegeListener, which does nothing when no listener is set. setData replaces the list
 * reference and redraws. getCount reads it directly, so the list must not be null.
 */
public class CollegeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoCollege> dataList; // 数据
	private OnCollegeListener mListener;

	public CollegeListAdapter(Context mContext, List<VoCollege> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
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
			convertView = inflater.inflate(R.layout.view_college_list_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_211 = (TextView) convertView.findViewById(R.id.tv_211);
			holder.tv_985 = (TextView) convertView.findViewById(R.id.tv_985);
			holder.tv_dual = (TextView) convertView.findViewById(R.id.tv_dual);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_college_code = (TextView) convertView.findViewById(R.id.tv_college_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoCollege vo = dataList.get(position);
		// The image is loaded into the recycled logo view, so a new row's image replaces the
		// previous one.
		Glide.with(mContext).load(vo.getCoverImage()).into(holder.iv_logo);
		holder.tv_name.setText(vo.getCollegeName());
		// Province and city are joined with a middle dot, for example "A·B".
		holder.tv_addr.setText(vo.getProvince() + "·" + vo.getCity());
		holder.tv_college_code.setText("院校代码：" + vo.getCollegeCode());
		// Tags use GONE rather than INVISIBLE, so missing tags take no space. Setting every tag on
		// every bind also clears tags a recycled row showed for an earlier college.
		holder.tv_211.setVisibility(vo.is211() ? View.VISIBLE : View.GONE);
		holder.tv_985.setVisibility(vo.is985() ? View.VISIBLE : View.GONE);
		holder.tv_dual.setVisibility(vo.isDual() ? View.VISIBLE : View.GONE);
		// College type, property and category are joined with full-width bars, for example
		// "X｜Y｜Z".
		holder.tv_type.setText(vo.getCollegeType() + "｜" + vo.getCollegePropertyStr() + "｜" + vo.getCollegeCategory());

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
	 * Caches one row's views on the row's tag so recycling avoids repeated lookups.
	 */
	final static class ViewHolder {
		CircleImageView iv_logo;
		TextView tv_name;
		TextView tv_addr;
		TextView tv_college_code;
		TextView tv_211;
		TextView tv_985;
		TextView tv_dual;
		TextView tv_type;
	}
}
