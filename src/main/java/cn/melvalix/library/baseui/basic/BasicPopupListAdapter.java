/*
 * Backs the popup list grid with one row per string. A row click reports its index, its text and
 * the owning TextView to the OnPopupListListener. The TextView's text is captured once, at
 * construction, to pick the highlighted row. For the five listed labels the first row is
 * highlighted; otherwise it is the row whose text equals the captured text. A divider line is
 * shown on every row except the last.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnPopupListListener;

import java.util.List;

/**
 * 弹出框
 */

public class BasicPopupListAdapter extends BaseAdapter {

    private Context mContext;
    private OnPopupListListener mListener;
    private List<String> mDatas;
    /**
     * Snapshot taken in the constructor; later changes to the TextView's text do not change the
     * highlight.
     */
    private String currentText = "";
    private TextView textView;

    public BasicPopupListAdapter(Context mContext, List<String> datas, TextView textView) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.textView = textView;
        currentText = textView.getText().toString();
    }

    public void setListener(OnPopupListListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the row views only when there is no recycled view; a recycled view
        // reuses its ViewHolder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pop_list_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mDatas.get(position));
        // A new listener is set on each bind and captures this position, so a recycled row reports
        // the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPopupSelect(position, mDatas.get(position),textView);
                }
            }
        });

        // For example, with currentText "地区", row 0 gets #0D53FF and all other rows #333333. With
        // currentText "B" and data {"A","B"}, row 1 is highlighted. When nothing matches, no row
        // is highlighted.
        if (currentText.equals("全国") || currentText.equals("地区") || currentText.equals("性质")
                || currentText.equals("类别") || currentText.equals("资质")) {
            holder.tv_name.setTextColor(Color.parseColor(position == 0 ? "#0D53FF" : "#333333"));
        } else {
            holder.tv_name.setTextColor(Color.parseColor(currentText.equals(mDatas.get(position)) ? "#0D53FF" : "#333333"));
        }

        // With 3 items, rows 0 and 1 show the line and row 2 hides it.
        holder.view_line.setVisibility(position < mDatas.size()-1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static final class ViewHolder {
        TextView tv_name;
        View view_line;
    }
}
