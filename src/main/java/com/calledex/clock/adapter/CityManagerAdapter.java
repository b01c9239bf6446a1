/*
 * Binds each Weather entry of a list the caller owns to an item_city_manager row. The selected
 * city is read from PreferenceUtils on every bind, so the location icon follows the latest choice.
 * Both click handlers change state elsewhere, in the preference or the database, and then rebind
 * every row with notifyDataSetChanged, since a new selected city affects two rows and a removal
 * shifts every later position.
 */
package com.calledex.clock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.Weather;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.PreferenceUtils;

import java.util.List;

/**
 * Stored weather cities, one row each with today's weather. A tap makes the city the weather city
 * (marked by the location icon); the delete icon removes the city and its weather.
 */
public class CityManagerAdapter extends RecyclerView.Adapter<CityManagerAdapter.CityViewHolder> {
    private Context context;
    /**
     * This is the caller's list object, so a removal here shrinks the caller's list too.
     */
    private List<Weather> weathers;

    public CityManagerAdapter(Context context, List<Weather> weathers) {
        this.context = context;
        this.weathers = weathers;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, int position) {
        final Weather weather = weathers.get(position);
        holder.textCity.setText(weather.getCity());
        // Only the city equal to the stored weather city gets the left drawable; 0 clears it on
        // the others, which matters because rows are recycled.
        holder.textCity.setCompoundDrawablesWithIntrinsicBounds(weather.getCity().equals(PreferenceUtils.getWeatherCity()) ? R.mipmap.ic_location : 0, 0, 0, 0);
        // A range such as "10/20" is shown as "10～20"; a missing temperature shows empty text.
        holder.textTemp.setText(weather.getTemp() == null ? "" : weather.getTemp().replace("/", "～"));
        // The icon is chosen by a key built from the weather id; wid 7 gives "wid7".
        CommonUtils.stringToDrawWeather(holder.imgWeather, "wid" + weather.getWid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.addWeatherCity(weather.getCity());
                notifyDataSetChanged();
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city's Weather rows and its CityAndDate row are both removed before the list
                // changes.
                DbHelperImpl dbHelper = new DbHelperImpl();
                dbHelper.removeWeatherByCity(weather.getCity());
                dbHelper.removeCityAndDate(weather.getCity());
                // Removes the captured element rather than a position, because the position bound
                // earlier may be stale after other removals.
                weathers.remove(weather);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return weathers == null ? 0 : weathers.size();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView textCity;
        TextView textTemp;
        ImageView imgWeather;
        ImageView imgDelete;

        CityViewHolder(View itemView) {
            super(itemView);
            textCity = itemView.findViewById(R.id.text_city);
            textTemp = itemView.findViewById(R.id.text_temp);
            imgWeather = itemView.findViewById(R.id.img_weather);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }
}
