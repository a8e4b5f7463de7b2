/*
 * Plain holder for one charge entry: a float cost plus int diamond value, added diamond value and
 * id. Each field is public and is also read and written directly by its matching getter and
 * setter.
 */
package com.cyritro.sport.bean;

public class LiveChargeBean {

	/**
	 * A float, unlike the three int fields, so a cost can keep a fractional part.
	 */
	public float diamondCost;
	public int diamondValue;
	public int addDiamondValue;
	public int id;
	public float getDiamondCost() {
		return diamondCost;
	}
	public void setDiamondCost(float diamondCost) {
		this.diamondCost = diamondCost;
	}
	public int getDiamondValue() {
		return diamondValue;
	}
	public void setDiamondValue(int diamondValue) {
		this.diamondValue = diamondValue;
	}
	public int getAddDiamondValue() {
		return addDiamondValue;
	}
	public void setAddDiamondValue(int addDiamondValue) {
		this.addDiamondValue = addDiamondValue;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

}
