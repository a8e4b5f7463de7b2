/*
 * Describes one courier company that can be offered for selection, with a numeric choice flag.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * 功能:物流公司 <br>
 */
public class Express implements Serializable {
	public String comName;
	public String comId;
	public int isSelected;//0未选中;1:选中
}
