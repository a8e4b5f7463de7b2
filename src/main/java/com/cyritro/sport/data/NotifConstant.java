/*
 * Declares a public class with no fields or methods.
 */
package com.cyritro.sport.data;

public class NotifConstant {

}
