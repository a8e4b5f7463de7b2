/*
 * Groups a category's ids and name with an image, a YouXuanBean and a NecessaryBean, serializable
 * under a fixed serialVersionUID; it has no toString.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

public class YouPinBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** classId : 18 */
	public int classId;
	/** classType : 1 */
	public int classType;
	/** className : 运动装备 */
	public String className;
	/** mBean : */
	public YouXuanBean mBean;
	/** image : */
	public ImageInfor image;
	/** goodsId : 0 */
	public int goodsId;

	public NecessaryBean necessaryBean;
}
