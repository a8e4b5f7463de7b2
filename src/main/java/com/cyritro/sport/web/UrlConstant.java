/*
 * Holds two fixed HTTPS page addresses as shared string constants.
 */
package com.cyritro.sport.web;

public class UrlConstant {

    public static final String STRATEGY = "https://web.sport.example/ftweb/guoji/15661.jhtml";
    public static final String PROTOCAL = "https://web.sport.example/ftweb/guoji/17022.jhtml";
}
