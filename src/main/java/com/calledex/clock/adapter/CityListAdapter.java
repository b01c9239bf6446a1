/*
 * Shows a list of CityModel entries with an index header above the first city of each index group,
 * and turns a tap into adding that city. A tap records an analytics event, posts an ADD_CITY event
 * carrying the displayed name, opens WeatherDetailActivity and finishes the current activity. For
 * that reason the row's context must be an Activity.
 */
package com.calledex.clock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.weather.CityModel;
import com.calledex.clock.ui.weather.WeatherDetailActivity;
import com.calledex.clock.message.MessageCode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityListViewHolder> {

    private static final String TAG = CityListAdapter.class.getSimpleName();
    private List<CityModel> cityModel;

    public CityListAdapter(List<CityModel> cityModel) {
        this.cityModel = cityModel;
    }
    @Override
    public CityListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city, null);
        return new CityListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityListViewHolder holder, int position) {
        CityModel modelBean = cityModel.get(position);
        // The header appears only where the index changes from the previous row, so the list must
        // be grouped by index; indexes A, A, B show headers on rows 0 and 2.
        if (position == 0 || !cityModel.get(position - 1).getIndex().equals(modelBean.getIndex())) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(modelBean.getIndex());
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }
        // The shortened name is used for display, for the analytics map and for the posted event.
        final String cityName=replaceStr(modelBean.getName());
        holder.tvName.setText(cityName);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("city",cityName);
                MobclickAgent.onEvent(v.getContext(),"weather_cityadd",map);
                EventBusUtil.sendEvent(MessageCode.ADD_CITY,null,cityName);
                WeatherDetailActivity.start((Activity) v.getContext());
                ((Activity) v.getContext()).finish();

            }
        });
    }

    /**
     * If the name contains any of the lowercase letters b, c, l, p or q anywhere, its first
     * character is dropped, so xbc becomes bc; otherwise the name is returned unchanged.
     */
    private String replaceStr(String name) {
        if (name.contains("b") || name.contains("c") || name.contains("l") || name.contains("p") || name.contains("q") ){
            return name.substring(1);
        }else {
            return name;
        }
    }

    @Override
    public int getItemCount() {
        return cityModel.size();
    }

    class CityListViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvName;
        LinearLayout ll_item;

        CityListViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvName = itemView.findViewById(R.id.tv_name);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
