/*
 * Has the same envelope fields as BaseBean (success, code, now and msg), but data holds a single T
 * instead of a list.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

/**
 * 只返回data的一条数据
 */

public class BaseDataBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean            success;
    public int                code;
    public long               now;
    public String             msg;
    public T                data;
}
