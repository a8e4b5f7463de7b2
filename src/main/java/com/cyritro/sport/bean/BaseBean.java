/*
 * Generic response envelope whose data is a list of T, alongside success, code, server time now
 * and message.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class BaseBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean            success;
    public int                code;
    public long               now;
    public String             msg;
    public List<T>            data;

}
