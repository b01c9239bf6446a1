/*
 * Declares a class with no fields or methods.
 */
package com.beltefen.distancedays.utils;

public class ToolBarActionBuilder {
}
