package com.share.imdroid.download;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.DownloadDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Resumable single-file HTTP download on its own thread; progress goes to a Handler and is saved
 * through DownloadDao.
 */
public class HttpDownloader {
	private String url;
	private String localfile=ShareCookie.getDownloadPath();
	private static final int PAUSE=0;
	private static final int DOWNLOADING=1;
	/**
	 * setState(PAUSE) stops the loop after the current 4 KB chunk.
	 */
	public int state=DOWNLOADING;
	private int filesize=0;
	private int compeleteSize;
	private Handler handler;
	private ProgressBar bar;
	private TextView jingdu;
	private String filename;
	public HttpDownloader(Handler handler,ProgressBar probar,TextView jindu,String filename){
		this.bar=probar;
		this.jingdu=jindu;
		this.handler=handler;
		this.filename=filename;
	}
	
	/** Sends progress and the end to a row bound anew. */
	public void setViews(Handler handler,ProgressBar probar,TextView jindu){
		this.handler=handler;
		this.bar=probar;
		this.jingdu=jindu;
	}

	public void setState(int state){
		this.state=state;
	}
	
	public void download(String url,final DownloadDao dao){
		this.url=url;
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// IOExceptions from the thread are only printed; no message reaches the
					// handler. The downloader is then paused, so a row bound again starts it anew.
					getConnection(dao);
				} catch (IOException e) {
					e.printStackTrace();
					state=PAUSE;
				}
			}			
		}).start();
	}
	
	private void getConnection(DownloadDao dao) throws IOException {
		URL connurl=new URL(url);
		HttpURLConnection connection=(HttpURLConnection) connurl.openConnection();
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");
		try {
		if(dao.isfirst(url)){
			filesize=connection.getContentLength();
			dao.updateFileSize(filesize, url);
			saveFile(connection.getInputStream(),0,dao);
		}else{
			// Stored as "completed:total", e.g. "4096:10000" resumes with Range bytes=4096-10000
			// and writes from offset 4096.
			String[] temp=dao.getFilesize(url).split(":");
			filesize=Integer.parseInt(temp[1]);
			compeleteSize=Integer.parseInt(temp[0]);
			connection.setRequestProperty("Range", "bytes="+temp[0]+"-"+temp[1]);
			saveFile(connection.getInputStream(),Integer.parseInt(temp[0]),dao);
		}
		} finally {
			connection.disconnect();
		}
	}
	private void saveFile(InputStream inputstream,int start,DownloadDao dao) throws IOException {
		String fileName=localfile+filename;
		File file=new File(fileName);
		if (!file.exists()) {//如果目标文件不可用，则创建这个文件
			file.createNewFile();
		}
		RandomAccessFile randomAccessFile=new RandomAccessFile(fileName, "rwd");
		try {
		// The file gets its full length up front, so writes at any offset happen in place.
		randomAccessFile.setLength(filesize);//设置文件长度
		randomAccessFile.seek(start);//讲指针拨到指定的位置
		byte[] buffer=new byte[1024*4];//saveFile的一次循环读取4kB为一缓冲单位
		int length=-1;
		// "pro" and "text" are put before each message: setViews may hand the download to another row.
		HashMap<String, Object> temp=new HashMap<String, Object>();
		temp.put("filesize", filesize);
		while((length=inputstream.read(buffer))!=-1){
			randomAccessFile.write(buffer,0,length);/*开始写入文件，从缓冲区下标0加载到length位置*/
			compeleteSize+=length;
			// Progress is saved after every chunk. Below filesize the handler gets DOWNLOADING
			// with the byte count; at or past it, PAUSE with the url, and the row is marked
			// complete.
			dao.updataInfos(compeleteSize, url);
			if(compeleteSize<filesize){
				temp.put("pro", bar);
				temp.put("text", jingdu);
				Message message=Message.obtain();
				message.what=DOWNLOADING;
				message.obj=temp;
				message.arg1=compeleteSize;
				handler.sendMessage(message);
			}else{
				Message msg = Message.obtain();
				msg.what = PAUSE;
				msg.obj = url;
				handler.sendMessage(msg);
				dao.updateComplete(url);
			}
			if(state==PAUSE){
				return;
			}
		}
		// The end of the file, or the server closed the connection before it: no longer running.
		state=PAUSE;
		} finally {
			try {
				inputstream.close();
			} finally {
				randomAccessFile.close();
			}
		}
	}
}
