package com.cyritro.sport.bean.guansai;

import java.io.Serializable;

/**
 * 摇一摇接口
 *
 *
 */
public class DrataNorBean implements Serializable {
    /** 倒计时 多少秒 */
    public int leaveTime;
    /** 旁白 */
    public String title;
    /** 奖品 */
    public String award;
    /** 当前在线用户数 */
    public String tvOnLineUserNum;
}
