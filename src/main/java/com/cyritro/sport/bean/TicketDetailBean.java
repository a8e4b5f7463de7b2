/*
 * Holds the tickets available for a match, each with seat, region, color, price and remaining
 * count.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class TicketDetailBean implements Serializable {
    public List<TicketDetail> tickets;

    public class TicketDetail implements Serializable {

        public int ticketId;
        /**
         * Starts false; nothing in this class sets it.
         */
        public boolean isSelectedLocked = false;
        public String fieldName;
        public int seatId;
        /** F1 */
        public String regionCode;
        /** 1 */
        public int regionNo;

        /**
         * 颜色显示：01A9CE
         */
        public String color;
        public float price;
        /**
         * A plain int with no lower bound enforced here.
         */
        public int remineCount;
    }
}
