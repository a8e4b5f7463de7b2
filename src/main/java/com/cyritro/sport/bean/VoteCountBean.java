/*
 * Serializable holder for one vote count in a public int.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class VoteCountBean implements Serializable {

	public int voteCount;

	
}
