/*
 * Holds the sliding puzzle's shared static state: the list of pieces and the current blank piece.
 * swapItems trades id and bitmap between the blank and a clicked piece, then makes the clicked
 * piece the new blank. getInversions counts the inversions in a sequence, leaving zeros out.
 */
package com.cyritro.sport.fragment.dating;

import java.util.ArrayList;
import java.util.List;

public class GameUtil {


	/**
	 * 拼图元素集合
	 */
	public  static  List<ItemBean> mItemBeans = new ArrayList<ItemBean>();

	/**
	 * 空白拼图
	 */
	public  static ItemBean mBlankItemBean = new ItemBean();

	/**
	 *  item交换
	 * @param blankItem 空白小方块
	 * @param currentItem   当前点击的item
	 */
	public static void swapItems(ItemBean blankItem,ItemBean currentItem){
		//第一次交换id，借助临时变量
		ItemBean bean_temp = new ItemBean();
		bean_temp.setBitmapId(blankItem.getBitmapId());
		blankItem.setBitmapId(currentItem.getBitmapId());
		currentItem.setBitmapId(bean_temp.getBitmapId());
		//第二次交换图片
		bean_temp.setBitmap(blankItem.getBitmap());
		blankItem.setBitmap(currentItem.getBitmap());
		currentItem.setBitmap(bean_temp.getBitmap());
		// The piece objects stay where they are in the list and only their contents move. Marking
		// the clicked object as blank is what moves the blank to that position.
		GameUtil.mBlankItemBean=currentItem;
	}

	/**
	 * 获得图片的逆序值，以此值判断拼图是否有解
	 */
	public static int getInversions(List<Integer> datas) {
		int inversions = 0;
		int inversionCount = 0;
		for (int i = 0; i < datas.size(); i++) {
			int j = i + 1;
			inversionCount = 0;
			//统计当前元素之后比它小的非零元素个数
			for (; j < datas.size(); j++) {
				int temp = datas.get(i);
				// Zeros are skipped only on the right-hand side. For example, [3,0,1,2] gives 2:
				// the value 3 exceeds 1 and 2, and no other pair counts.
				if (datas.get(j) != 0&&datas.get(j)<temp) {
					inversionCount += 1;
				}
			}
			//总和
			inversions += inversionCount;
		}
		return inversions;
	}
}
