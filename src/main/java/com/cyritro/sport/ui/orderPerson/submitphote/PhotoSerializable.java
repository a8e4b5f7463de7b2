/*
 * A Serializable wrapper that carries a PhotoInfo list in Intent extras and Bundles under TAG;
 * getList returns a new empty list when none was set.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSerializable implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PhotoInfo> list ;
	
	public static final String TAG = "photo_serializable";
	public List<PhotoInfo> getList() {
		return list==null?new ArrayList<PhotoInfo>():list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
	

}
