/*
 * A single-method callback that returns an id string for a given Context.
 */
package com.app.mid;

import android.content.Context;

/** Supplies the device id in place of Mid's own (see Mid.setMid). */
public interface MidListener {

	String getMidSync(Context context);
}
