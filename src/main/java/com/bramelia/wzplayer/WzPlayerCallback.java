/*
 * Listener for a WzPlayerV1's close, open (file, video flag, duration) and seek position events.
 */
package com.bramelia.wzplayer;

public interface WzPlayerCallback
{
    public void On_WZP_Close(WzPlayerV1 player);
    public void On_WZP_Open(WzPlayerV1 player, String file, boolean has_video, double duration);
    public void On_WZP_SeekChnage(WzPlayerV1 player, double pos);
}
