/*
 * Declares four setup hooks: view init, listeners, logic and the layout resource id.
 */
package com.cyritro.sport.interfacedefine;

public interface ExecuteTransactions {
	/**
	 * 初始化视图
	 */
	void initView();
	/**
	 * 设置监听
	 */
	void setListener();
	/**
	 * 逻辑处理
	 */
	void processLogic();
	/**
	 * 设置渲染视图
	 */
	int setLayoutId();
}
