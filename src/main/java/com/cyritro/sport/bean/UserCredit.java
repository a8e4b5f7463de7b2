/*
 * Holds a user's credit balance, spendable credits, bean conversion and the float money value per
 * credit.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class UserCredit implements Serializable {
    /**可用积分*/
    public int credits;
    /**可转换的健业豆*/
    public int creditsToBeans;
    /**每积分抵的钱数*/
    public float perCreditmoney;
    /**可用于消费的积分*/
    public int canUseCredits;
}
