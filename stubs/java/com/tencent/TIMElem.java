// Stand-in for Tencent IM's TIMElem: one element of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
