/*
 * Binds dataList to rows by each model's type: type 2 rows inflate item_city_hot and fill a
 * horizontal strip from hotList, and every other type inflates item_city_list with a letter header
 * and a name. The owner sets the public fields (hotList, the selection indexes, the listener),
 * which this class only reads while binding. Taps on any entry go to onItemClickListener.
 */
package com.velmetia.cityselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmetia.cityselect.R;
import com.velmetia.cityselect.model.CityInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's list: row 0 (type 2) holds the common entries side by side, the other rows one
 * entry each under its index letter. The selected entry is drawn in the highlight colour.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CityInfoModel model);
    }

    private static final int HIGHLIGHT = Color.parseColor("#368AFC");
    private static final int NORMAL = Color.parseColor("#333333");

    public final Context context;
    public final List<CityInfoModel> dataList;
    /**
     * Kept apart from dataList; its entries appear only inside the type 2 row.
     */
    public List<CityInfoModel> hotList = new ArrayList<>();
    public String selectedName;
    /**
     * Adapter position of the highlighted normal row, next to the hotList index of the highlighted
     * hot entry; -1 highlights nothing. selectedName is not read here.
     */
    public int selectedPosition = -1;
    public int hotSelectedPosition = -1;
    public OnItemClickListener onItemClickListener;

    public CityListAdapter(Context context, List<CityInfoModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.item_city_hot : R.layout.item_city_list;
        // An anonymous holder is enough because views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityInfoModel model = dataList.get(position);
        View item = holder.itemView;
        if (model.getType() == 2) {
            LinearLayout hot = item.findViewById(R.id.ll_hot);
            // The strip is rebuilt from scratch on each bind, so a recycled row never keeps
            // earlier entries.
            hot.removeAllViews();
            for (int i = 0; i < hotList.size(); i++) {
                CityInfoModel entry = hotList.get(i);
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_city_hot_entry, hot, false);
                tv.setText(entry.getCityName());
                tv.setTextColor(i == hotSelectedPosition ? HIGHLIGHT : NORMAL);
                tv.setOnClickListener(v -> click(entry));
                hot.addView(tv);
            }
            return;
        }
        TextView letter = item.findViewById(R.id.tv_letter);
        // The letter shows only on the first row of each sortId group, e.g. sortIds a, a, b put
        // headers on rows 0 and 2; equals is case-sensitive, so A and a count as different groups.
        boolean first = position == 0 || !model.getSortId().equals(dataList.get(position - 1).getSortId());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortId().toUpperCase());
        TextView name = item.findViewById(R.id.tv_name);
        name.setText(model.getCityName());
        name.setTextColor(position == selectedPosition ? HIGHLIGHT : NORMAL);
        name.setOnClickListener(v -> click(model));
    }

    private void click(CityInfoModel model) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(model);
        }
    }
}
