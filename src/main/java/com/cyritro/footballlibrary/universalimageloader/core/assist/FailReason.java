package com.cyritro.footballlibrary.universalimageloader.core.assist;

/**
 * Why an image could not be shown.
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
