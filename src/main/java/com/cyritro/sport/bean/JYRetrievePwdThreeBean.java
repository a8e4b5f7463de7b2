/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.cyritro.sport.bean;

public class JYRetrievePwdThreeBean {
}
