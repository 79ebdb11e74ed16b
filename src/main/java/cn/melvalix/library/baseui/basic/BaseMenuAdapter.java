/*
 * Adapter that shows each string of an array as a menu row. Tapping a row calls
 * BaseMenuDialog.dismissDialog and then reports the row's index to the OnMenuSignleListener set
 * through setListener.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;

/**
 * 菜单选项适配器：点击一项回调其下标并关闭菜单
 */
public class BaseMenuAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mDatas;
    private OnMenuSignleListener mListener;

    public BaseMenuAdapter(Context context, String[] datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setListener(OnMenuSignleListener l) {
        this.mListener = l;
    }

    @Override
    public int getCount() {
        return mDatas.length;
    }

    @Override
    public Object getItem(int position) {
        return mDatas[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, since rows are plain strings.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only new ones are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_menu_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(mDatas[position]);
        // The click listener is replaced on every bind, so a recycled row reports its current
        // position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuDialog.dismissDialog();
                // With no listener set, a tap only dismisses.
                if (mListener != null) {
                    mListener.onMenuSingleClick(position);
                }
            }
        });
        return convertView;
    }
}
