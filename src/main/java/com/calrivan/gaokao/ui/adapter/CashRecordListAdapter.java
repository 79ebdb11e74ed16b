/*
 * Fills each row of a cash-record list with the user's avatar, nickname, formatted phone number, a
 * points-and-money line, a status text in a color supplied by the record, and the creation time.
 * The ViewHolder caches the looked-up views, so rebinding a recycled row only calls the setters.
 * setData replaces the list reference and redraws. getCount reads that list directly, so it must
 * not be null.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCashRecord;

import java.util.List;

public class CashRecordListAdapter extends BaseAdapter {

	private Context mContext;
	private List<VoCashRecord> dataList; // 数据

	public CashRecordListAdapter(Context mContext, List<VoCashRecord> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
	}

	public void setData(List<VoCashRecord> dataList) {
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
			convertView = inflater.inflate(R.layout.view_cash_record_list_item, null);
			holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VoCashRecord vo = dataList.get(position);
		// Glide is tied to the adapter's context and loads into the recycled image view, which
		// replaces whatever image an earlier row left there.
		Glide.with(mContext).load(vo.getAvatar()).into(holder.iv_avatar);
		holder.tv_nickname.setText(vo.getUserName());
		holder.tv_phone.setText(vo.getPhoneFormat());
		// Money is appended only when its string is non-empty and not exactly "0". For example,
		// integral 20 with money "3" gives "+20分  +3元", while money "0" or an empty string gives
		// "+20分".
		if(!TextUtils.isEmpty(vo.getMoney())&&!vo.getMoney().equals("0")){
			holder.tv_integral.setText("+" +vo.getIntegral() + "分  +" + vo.getMoney() + "元");
		}else {
			holder.tv_integral.setText("+" +vo.getIntegral()+"分");
		}
		holder.tv_status.setText(vo.getStatusDesc());
		// The color comes from the record as a string and goes through Color.parseColor, which
		// throws IllegalArgumentException for text it cannot parse.
		holder.tv_status.setTextColor(Color.parseColor(vo.getStatusColor()));
		holder.tv_createtime.setText(vo.getCreateTime());

		return convertView;
	}

	final static class ViewHolder {
		CircleImageView iv_avatar;
		TextView tv_nickname;
		TextView tv_integral;
		TextView tv_phone;
		TextView tv_status;
		TextView tv_createtime;
	}
}
