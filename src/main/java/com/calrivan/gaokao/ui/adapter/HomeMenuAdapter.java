/*
 * Shows home menu entries as rows with an icon and a title. The icon is loaded from the item's
 * image value with Glide. setData replaces the list and redraws. A click passes both the row's
 * position and its VoHomeMenu to OnHomeListener.onHomeMenuClick.
 */
package com.calrivan.gaokao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoHomeMenu;
import com.calrivan.gaokao.ui.listener.OnHomeListener;

import java.util.List;

/**
 * 首页菜单列表
 */
public class HomeMenuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<VoHomeMenu> dataList;
    /**
     * May stay null, which leaves rows inert. It is read at click time.
     */
    private OnHomeListener onHomeListener;

    public HomeMenuAdapter(Context mContext, List<VoHomeMenu> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoHomeMenu> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnHomeListener onHomeListener) {
        this.onHomeListener = onHomeListener;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With no recycled row, one is inflated and its icon and title views are cached in a
        // ViewHolder kept as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_home_menu_list_item, null);

            holder.iv_menu_icon = view.findViewById(R.id.iv_menu_icon);
            holder.tv_menu_title = view.findViewById(R.id.tv_menu_title);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VoHomeMenu vo = dataList.get(i);

        holder.tv_menu_title.setText(vo.getMenuTitle());
        // The icon loads asynchronously. Loading into a recycled view replaces any load still
        // pending for its earlier item.
        Glide.with(mContext).load(vo.getMenuImg()).into(holder.iv_menu_icon);

        // Both position and item are captured at bind time. The listener is rebound on every bind,
        // so a recycled row reports its current slot.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHomeListener != null) {
                    onHomeListener.onHomeMenuClick(i, vo);
                }
            }
        });

        return view;
    }

    static final class ViewHolder {
        ImageView iv_menu_icon;
        TextView tv_menu_title;
    }
}
