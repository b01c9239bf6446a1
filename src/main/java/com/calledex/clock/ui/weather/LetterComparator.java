/*
 * Sorting with this groups cities by their index string and puts the groups in the order section
 * headers need.
 */
package com.calledex.clock.ui.weather;

import java.util.Comparator;

/**
 * Orders cities by index letter, "#" after the letters, then by name within a letter.
 */
public class LetterComparator implements Comparator<CityModel> {

    @Override
    public int compare(CityModel l, CityModel r) {
        if (!l.getIndex().equals(r.getIndex())) {
            // Checked before compareTo because plain string order puts '#' before letters. For
            // example, index '#' against 'A' returns 1, so '#' goes last.
            if ("#".equals(l.getIndex())) {
                return 1;
            }
            if ("#".equals(r.getIndex())) {
                return -1;
            }
            return l.getIndex().compareTo(r.getIndex());
        }
        return l.getName().compareTo(r.getName());
    }
}
