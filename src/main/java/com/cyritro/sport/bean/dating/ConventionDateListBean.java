/*
 * Serializable day entry: display text, weekday, two long date values and a today flag.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;

public class ConventionDateListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String dateShow;
	public String week;
	public long date;
	public boolean today;
	public long dateStamp;
}
