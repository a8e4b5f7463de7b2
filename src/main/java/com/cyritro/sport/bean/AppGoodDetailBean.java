/*
 * Describes a goods item offered for purchase: its price, stock and level-based buying limits,
 * selectable parameters with their property values, and inventory entries whose id, count and
 * price are strings.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppGoodDetailBean implements Serializable {
	public float         currentPrice;
	public String        currentPriceShow;
	public int           canBuyCount;
	public int           inventory;
	public boolean       jyftUserLevelLimit;
	public boolean       jyftUserLevelLimitCanBuy;
	public JyftUserLevelTips     jyftUserLevelTips;
	public String        name;
	/**
	 * Both lists start empty, so a new instance can be iterated without a null check.
	 */
	public List<Param> params = new ArrayList<Param>();
	public List<ItemInventory> detailInventory  = new ArrayList<ItemInventory>();

	public class Param implements Serializable {
		public int			paramId;
		public String		paramName;
		public boolean		isSelected;
		public List<Prop>	props;

		/**
		 * Prop carries mutable UI state (gray, pressed, press count) next to its server data;
		 * Param and Prop are inner classes, so each Prop belongs to a Param, which belongs to an
		 * outer bean.
		 */
		public class Prop implements Serializable {
			public int		propId;
			public String	propValue;
			public boolean	isSetGray;
			public boolean	isPressLight;
			public boolean	isPressSetGray;
			public int propSeq;
			public int listSize;
			public int		sallNum;
			public int		pressNum;	// 点击的次数;
		}
	}
	public class ItemInventory implements Serializable {
	    public String id;
	    public String count;
	    public String price;
	}
	public class JyftUserLevelTips implements Serializable {
	    public String bodyMsg;
	    public String   title;
    }

}
