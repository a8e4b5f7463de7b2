/*
 * Serializable description of one file-list entry: icon, name, size and a media type from the
 * MEDIA_TYPE constants. m_videos and m_audios hold dotted lowercase extensions that callers can
 * match against names to choose a media type; nothing in this class applies them.
 */
package com.bramelia.wzplayer;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class WzPlayerItemInfo implements Serializable
{
	/**
	 * The fixed value keeps the serialized form compatible when this class is recompiled.
	 */
	private static final long serialVersionUID = -738265888959292655L;
	
	public static final int MEDIA_TYPE_DIR   = 0;
	public static final int MEDIA_TYPE_AUDIO = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	public static final int MEDIA_TYPE_OTHER = 3;
	
	public static final String[] m_videos = { ".wmv", ".avi", ".rm", ".rmvb",
			".mp4", ".mov", ".3gp", ".asf", ".asx", ".mkv", ".m4v", ".flv",
			".mpg", ".dat", ".vob" };
	public static final String[] m_audios = { ".mp3", ".wav", ".wma", ".ogg", ".ape" };
	  
    private Drawable m_icon = null;
    private int      m_filesize = 0;
    private String   m_name = null;
    /**
     * New entries count as MEDIA_TYPE_DIR until setMediaType changes it.
     */
    private int      m_mediatype = MEDIA_TYPE_DIR;
    
    public Drawable getIcon()
    {
    	return m_icon;
    }
    
    public void setIcon(Drawable icon)
    {
    	m_icon = icon;
    }
    
    public String getName()
    {
    	return m_name;
    }
    
    public void setName(String name)
    {
    	m_name=name;
    }
    
    public int getFileSize()
    {
    	return m_filesize;
    }
    
    public void setFileSize(int size )
    {
    	m_filesize = size;
    }
    
    public int getMediaType()
    {
    	return m_mediatype;
    }
    
    public void setMediaType(int type)
    {
    	m_mediatype = type;
    }
}
