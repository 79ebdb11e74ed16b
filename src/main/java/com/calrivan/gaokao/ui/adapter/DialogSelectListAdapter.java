/*
 * Shows string options for a selection dialog and marks the ones found in selectList. The option
 * list is fixed at construction, while setData swaps only the selection and redraws. A click
 * reports the constructor's type, whether the option should now be selected, and the option
 * itself. The adapter never changes its own selection on a click; only setData does.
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
import com.calrivan.gaokao.ui.listener.OnDialogSelectListener;

import java.util.List;

/**
 * 公共弹窗列表
 */
public class DialogSelectListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> dataList;
    /**
     * May be null or empty, which means nothing is selected. Matching uses contains, which
     * compares strings with equals.
     */
    private List<String> selectList;
    /**
     * May stay null, and clicks then do nothing. It is read at click time.
     */
    private OnDialogSelectListener mListener;
    /**
     * Passed back unchanged with every click. The adapter itself never reads it for anything else.
     */
    private int type = 0;

    public DialogSelectListAdapter(Context mContext, int type, List<String> dataList, List<String> selectList) {
        this.mContext = mContext;
        this.type = type;
        this.dataList = dataList;
        this.selectList = selectList;
    }

    public void setData(List<String> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    public void setListener(OnDialogSelectListener mListener) {
        this.mListener = mListener;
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
        if (view == null) {
            holder = new ViewHolder();
            // The text view is looked up once per inflated row and cached through the tag, so
            // recycled rows skip the lookup.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_aspiration_param_list_item, null);

            holder.tv_title = view.findViewById(R.id.tv_param_value);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String vo = dataList.get(i);
        holder.tv_title.setText(vo);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The second argument is the requested new state: an option already in the
                    // selection reports false, and any other option reports true. E.g. with
                    // selection [A], clicking A gives false and clicking B gives true. With a null
                    // or empty selection, every click gives true.
                    if (selectList != null && selectList.size() > 0) {
                        mListener.onDialogSelect(type, !selectList.contains(vo), vo);
                    } else {
                        mListener.onDialogSelect(type, true, vo);
                    }
                }
            }
        });

        // Background and text color are both set on every bind, selected or not, so a recycled row
        // drops the look of its previous option.
        holder.tv_title.setBackgroundResource(selectList != null && selectList.contains(vo) ? R.drawable.bg_param_ai_selected : R.drawable.bg_param);
        holder.tv_title.setTextColor(Color.parseColor(selectList != null && selectList.contains(vo) ? "#FF472C" : "#999999"));

        return view;
    }

    static final class ViewHolder {
        TextView tv_title;
    }
}
