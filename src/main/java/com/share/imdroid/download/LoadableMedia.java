/*
 * Singleton that plays one local audio file at a time through PlayVoice. Each load stops current
 * playback before starting a new PlayVoice. The context is static and replaced on every
 * getInstance call, and is used for the error toasts.
 */
package com.share.imdroid.download;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.provider.PlayVoice;
import com.share.imdroid.utils.StringUtil;

import java.io.File;

public class LoadableMedia
{
	
    private static LoadableMedia mInstance = null;
    private static Context mContext;

    private PlayVoice pv = null;

    public static LoadableMedia getInstance(Context ctx)
    {
        if (mInstance == null)
        {
            mInstance = new LoadableMedia();
        }
        // Updated on every call, so toasts use the most recent caller's context.
        mContext = ctx;
        return mInstance;
    }
    public void load(String path)
    {
    	File file = null;
    	if (StringUtil.isNullOrEmpty(path))
        {
            Toast.makeText(mContext, mContext.getString(R.string.file_path_error),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
        	// Playback is stopped before the path is checked, so a bad path still ends the current
        	// sound.
        	if(pv != null)
            {
            	stop();
            }
            file = new File(path);
            if ((file.isFile()) && (file.exists()))
            {
                play(file,null);
            }
            else {
            	 Toast.makeText(mContext, mContext.getString(R.string.file_not_exits),
                         Toast.LENGTH_SHORT).show();
       } }
    }
    @Override
	public void finalize() {
		}
    /**
     * 开始播放
     * 
     * @param file
     */
    private void play(File file, MediaPlayer.OnCompletionListener listener)
    {
    	pv = new PlayVoice();
        pv.startPlaying(file.getPath(),listener );
    }
    /**
     * 停止播放
     */
    private void stop()
    {
        if (pv != null && pv.isPlaying())
        {
            pv.stopPlaying();
        }
        // Cleared even when nothing was playing, so getDuration then returns -1.
        pv = null;
    }
    public void destroy() {
    	if (pv != null)
    	{
    		if (pv.isPlaying())
    		{
    			pv.stopPlaying();
    		}
    		pv = null;
    	}
    }
    public int getDuration() {
    	// -1 until a file has been loaded.
    	return pv==null?-1:pv.getDuration();
    }
}
