/*
 * Builds a city picker from an inflated layout that holds a RecyclerView, a fast index strip and
 * an index label, and wires them together in the three-argument constructor that both shorter
 * constructors delegate to. The list draws from displayList through a CityListAdapter, with
 * sourceList kept alongside it. The item touch callback, the item click listener and the fast
 * index listener are each handed this view instance.
 */
package com.velmetia.cityselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmetia.cityselect.R;
import com.velmetia.cityselect.adapter.CityListAdapter;
import com.velmetia.cityselect.listener.CityItemTouchListener;
import com.velmetia.cityselect.listener.OnCitySelectListener;
import com.velmetia.cityselect.model.CityInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CitySelectView extends ConstraintLayout {

    public Context context;
    public RecyclerView recyclerView;
    public FastIndexView fastIndexView;
    public TextView tvIndex;

    public LinearLayoutManager layoutManager;
    public CityListAdapter adapter;
    public List<CityInfoModel> sourceList;
    public List<CityInfoModel> displayList;
    /**
     * Stays null until setOnCitySelectListener is called.
     */
    public OnCitySelectListener citySelectListener;

    public Timer timer;
    public TimerTask timerTask;


    public void setOnCitySelectListener(OnCitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        View.inflate(context, R.layout.layout_city_select_view, this);

        recyclerView = findViewById(R.id.recyclerview);
        fastIndexView = findViewById(R.id.fastIndexView);
        tvIndex = findViewById(R.id.tv_index);

        // The lists are created before the adapter so that the adapter receives a non-null
        // displayList.
        displayList = new ArrayList<>();
        sourceList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this.context);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new CityItemTouchListener(this.context, new CitySelectTouchCallback(this)));
        adapter = new CityListAdapter(this.context, displayList);
        adapter.onItemClickListener = new CityItemClickListener(this);

        recyclerView.setAdapter(adapter);


        fastIndexView.setListener(new CitySelectFastIndexListener(this));


    }


}
