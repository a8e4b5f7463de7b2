/*
 * Serializable name and status pair used as one entry of dayList.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;

public class ConventionSignStutasBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public int status;
}
