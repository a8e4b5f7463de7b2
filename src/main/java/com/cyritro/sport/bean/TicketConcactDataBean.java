/*
 * Holds the list of card types offered when choosing a ticket contact.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**购票信息页面联系人选择类型(1:身份证,2:港澳通行证,4:护照,8:台湾通行证)*/
public class TicketConcactDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<TicketConcactData> cardtype;

    /**
     * Each entry pairs a display name with an int id from 1, 2, 4 or 8, plus type and value
     * strings; nothing here checks the id.
     */
    public class TicketConcactData implements Serializable{
        private static final long serialVersionUID = 1L;
        /**身份证,港澳通行证,护照,台湾通行证*/
        public String name;
        /**1,2,4,8*/
        public int id;
        public String type;

        public String value;
    }
}
