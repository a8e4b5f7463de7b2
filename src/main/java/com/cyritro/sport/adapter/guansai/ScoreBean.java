/*
 * Carries one day's match results for GuansaiScoreAdapter: scoreDate heads the group and each
 * ScoreItem fills one child row.
 */
package com.cyritro.sport.adapter.guansai;

import java.io.Serializable;
import java.util.List;

public class ScoreBean  implements Serializable {
     public String scoreDate;
     public List<ScoreItem> scoreItem;

     public  class ScoreItem implements Serializable{
         public int awayTeamGoal;
         public int homeTeamGoal;
         public String awayLogo;
         public String homeLogo;
         public String awayTeamName;
         public String homeTeamName;
         public String startTime;
         /**
          * Read as epoch milliseconds and shown as HH:mm.
          */
         public long endTime;
     }
}
