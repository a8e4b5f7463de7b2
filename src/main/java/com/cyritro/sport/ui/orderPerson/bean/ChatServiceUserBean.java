package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * The shop's customer-service account, chatted with instead of calling the shop.
 */
public class ChatServiceUserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int userId;
    public String username;
    public String showName;
    public String avatar;
}
