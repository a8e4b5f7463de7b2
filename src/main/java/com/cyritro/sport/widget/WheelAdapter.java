package com.cyritro.sport.widget;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {

	/**
	 * 返回该wheel view总的Item个数
	 */
	public int getItemsCount();

	/**
	 * 返回指定位置的Item字符串
	 */
	public String getItem(int position);

	/**
	 * 返回该adapter中字符串的最大长度
	 * @return返回最大字符串的长度值
	 */
	public int getMaximumLength();
}
