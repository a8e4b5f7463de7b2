package com.cyritro.sport.ui;

/**
 * Lets one listener serve several wheel views, told apart by wheelId.
 */
public interface OnWheelViewSelected {
	/**
	 * @param wheelId 返回当前是哪个wheelView 的指示符
	 * @param selectedId 被选中的id
	 */
    public void onSelected(int wheelId,int selectedId);
}
