/*
 * Wraps a city name with its first letter for the letter-indexed city list; getCitys builds the
 * whole sorted list from the database rows.
 */
package com.calledex.clock.ui.weather;

import com.calledex.clock.dao.City;
import com.calledex.clock.dao.DbHelperImpl;
import com.nanchen.wavesidebar.FirstLetterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityModel {
    private String index;
    private String name;

    public CityModel(String name) {
        // The index is computed once here, so the side bar can compare it directly with a touched
        // letter.
        this.index = FirstLetterUtil.getFirstLetter(name);
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public static List<CityModel> getCitys() {
        DbHelperImpl dbHelper = new DbHelperImpl();
        List<City> cityList = dbHelper.queryCityList();
        List<CityModel> cityModels = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            cityModels.add(new CityModel(cityList.get(i).getName()));
        }
        // Sorting with LetterComparator sets the order that both the displayed list and the
        // side-bar search follow.
        Collections.sort(cityModels, new LetterComparator());
        return cityModels;
    }
}
