// Stand-in for the Alivc live recorder SDK's watermark settings.
package com.alibaba.livecloud.model;

public class AlivcWatermark {
}
