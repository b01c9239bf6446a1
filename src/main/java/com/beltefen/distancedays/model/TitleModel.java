/*
 * Pairs a category id with a title string, both private.
 */
package com.beltefen.distancedays.model;

public class TitleModel {
    private int categoryId;
    private String title;
}
