// Stand-in for Tencent IM's TIMGroupSystemElemType: kinds of group system notice.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
