package com.cyritro.sport.fragment.dating;

/**
 * 此类用于约战的数据获取
 */
public class ConventionDataHelper {
	/**
	 * None of these loaders takes parameters or returns a result.
	 */
	public void getAllDataList() {// 约战列表
	}

	public void getMyDataList() {// 我的约战列表
	}

	public void getMyTeam() {// 获得所发布球队信息
	}

	public void getConventionDetailInfor() {// 应邀约战详细
	}

}
