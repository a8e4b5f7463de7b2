/*
 * Wraps the list of ticket holders, each with an id, a certificate type and number with a display
 * form, a name, phone, seat and selection flags.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购票人信息
 */

public class BuyPersonBean implements Serializable {
    public List<ticketholder> ticketholders;

    /**
     * Inner, non-static class in which selected and haveTicket are booleans next to the server
     * fields, and showMsg is text.
     */
    public class ticketholder implements Serializable {
        public int id;
        // 证件类型
        public int certificate;
        public int positonIs;
        public String certNum;
        public String certNumShow;
        public String name;
        public String people;
        public String phone;
        public String sitNum;
        public boolean selected;
        public boolean haveTicket;
        public String  showMsg;
    }
}
