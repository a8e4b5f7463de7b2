/*
 * Wraps a single int result; it declares no serialVersionUID, so the JVM computes one.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class ResultBean implements Serializable
{
	public int result;
}
