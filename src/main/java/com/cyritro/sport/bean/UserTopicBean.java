/*
 * Holds one page of UserTopic entries with paging counts and the owner's UserBaseInfo.
 */
package com.cyritro.sport.bean;

import java.util.List;

public class UserTopicBean {
    public int totalCount;
    public int pageNo;
    public int pageSize;
    public List<UserTopic> list;
    public UserBaseInfo userInfo;
}
