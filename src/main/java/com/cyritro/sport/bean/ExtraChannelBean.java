/*
 * Carries two plain strings, expExtraH5 and expTemplate, and no logic.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class ExtraChannelBean implements Serializable{

	public String expExtraH5;

	public String expTemplate;
}
