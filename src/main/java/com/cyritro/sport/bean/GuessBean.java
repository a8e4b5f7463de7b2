package com.cyritro.sport.bean;

import com.cyritro.sport.bean.guansai.YumatchBean;

/**
 * Keeps only guessCount; the response's code, msg, now and success are not stored here.
 */
public class GuessBean {
   /*
   params	参数说明
       code	int	1成功 0、其他失败
       msg	string	描述
       now	long	当前时间
       success	bool	true/false
       guessCount	Object	竞猜信息
	    */

    public YumatchBean.YuMatchGuessCount guessCount;
}
