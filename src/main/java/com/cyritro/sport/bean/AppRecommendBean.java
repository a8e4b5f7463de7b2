/*
 * Holds a share link, its text and the rules shown for sharing.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class AppRecommendBean implements Serializable {
	private static final long serialVersionUID = 1L;
    public String shareUrl;
    public String shareTxt;
    public String shareRule;
}
