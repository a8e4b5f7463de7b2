/*
 * Serializable sign-in record: background image, continuity count, today's flag, a reward text, a
 * list of rewards, and per-day statuses held as ConventionSignStutasBean.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;
import java.util.ArrayList;

public class ConventionSignRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bkimg;
    public int continuity;
    public boolean todayRegistration;
    public String reward;
    public ArrayList<Reward> rewardList;
    public ArrayList<ConventionSignStutasBean> dayList;
    
    /**
     * Inner class; each Reward carries a hidden reference to its ConventionSignRecordBean.
     */
    public class Reward implements Serializable {
        private static final long serialVersionUID = 1L;
        public int status;
        public String name;
        public String descript;
        public int prizeId;
    }
}
