/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.cyritro.sport.utils;

public class AnsyToGet {
}
