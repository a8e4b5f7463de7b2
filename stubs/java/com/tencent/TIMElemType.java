// Stand-in for Tencent IM's TIMElemType: the kinds of message element.
package com.tencent;

public enum TIMElemType {
    Text, Custom, GroupSystem
}
