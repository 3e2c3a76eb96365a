/*
 * Uploads chat attachment files to the server one at a time from a background thread. Callers hand
 * a message to sendAsyncMessage, which queues it, and the single WorkerDaemon thread takes queued
 * messages and posts each file to the voice or image endpoint chosen by the message property. On a
 * successful reply the worker renames the local file to the name the server returned and sets the
 * message status. Each handled message is saved through the chat DAO and then passed to the
 * registered listener. The instance is a lazily created singleton whose worker runs until
 * destroyInstance clears the running flag.
 */
package com.share.imdroid.upload;

import android.content.Context;

import com.share.imdroid.dao.ChatMessageDao;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.mode.ServerResponse;
import com.share.imdroid.net.AsyncHttpClient;
import com.share.imdroid.net.RequestParams;
import com.share.imdroid.provider.ShareApplication;
import com.share.imdroid.service.ConnectionService;
import com.share.imdroid.service.NetworkNotificationListener;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 上传文件到服务器
 *
 */
public class UploadManager {

    private static UploadManager mInstance = null;
    /**
     * Read by the worker loop on every pass; clearing it ends the loop after the current poll or
     * upload.
     */
    private boolean mKeepWorking = true;
    private BlockingQueue<MessageEntiy> mJobQueue = null;
    private WorkerDaemon mWorkerThread = null;
    private ChatMessageDao mChatDao = null;

    private UploadManager() {
        // With a capacity of 200, add in sendAsyncMessage throws IllegalStateException once 200
        // jobs are already waiting.
        mJobQueue = new LinkedBlockingQueue<MessageEntiy>(200);
        mChatDao = ChatMessageDao.getInstance(ApplicationUtil.getApplicationContext());
        mWorkerThread = new WorkerDaemon();
        // The worker starts as soon as the singleton is built, so it is already polling before the
        // first job arrives.
        mWorkerThread.start();
    }

    /**
     * 监听上传完成，包括失败
     */
    private UploadListener mListener;
    /**
     * Only one listener is kept, and setting a new one replaces the old. It is called on the
     * worker thread, not on the caller's thread.
     */
    public void setUploadListener(UploadListener listener){
        mListener = listener;
    }

    public interface UploadListener{
        public void uploadFinish(MessageEntiy entiy);
    }

    /**
     * The null check here is outside the lock, so the synchronized factory repeats it before
     * creating the manager.
     */
    public static UploadManager getInstance() {
        if (mInstance == null) {
            callInstaceFactory(ShareApplication.getInstance().getApplicationContext());
        }
        return mInstance;
    }

    public void destroyInstance() {
        // Clearing the flag ends the worker loop; the interrupt wakes a waiting poll so it stops
        // without the 2-second wait. The next login gets a new manager and worker.
        mKeepWorking = false;
        mInstance = null;
        if (mWorkerThread != null) {
            mWorkerThread.interrupt();
        }
    }

    /**
     * The context argument is not used; the constructor reads the application context itself.
     */
    private synchronized static void callInstaceFactory(Context ctx) {
        assert mInstance == null;
        if (null == mInstance) {
            mInstance = new UploadManager();
        }
    }

    public void sendAsyncMessage(MessageEntiy media) {
        // Messages without a file, or with a null or empty path, are dropped without being queued.
        if(media!=null && media.getFile() != null && !StringUtil.isNullOrEmpty(media.getFile().getPath())) {
            mJobQueue.add(media);
        }
    }

    private class WorkerDaemon extends Thread implements NetworkNotificationListener {
        private AsyncHttpClient mClient;
        private RequestParams mParams;

        private WorkerDaemon() {
            super.setName(UploadManager.class.getSimpleName());
            mClient = AsyncHttpClient.getInstance();
            mParams = new RequestParams();
        }

        @Override
        public void run() {
            ConnectionService.getInstance().registerNetworkNotificationListener(this);
            MessageEntiy msg = null;
            String result = null;
            // 1: voice upload, otherwise image upload
            int type = 1;
            ServerResponse server = null;
            while (mKeepWorking) {
                try {
                    // A 2-second timed poll instead of take lets the loop re-check mKeepWorking
                    // regularly. A timeout yields null, and the loop continues without calling the
                    // listener.
                    msg = mJobQueue.poll(2000, TimeUnit.MILLISECONDS);
                    if(msg == null)
                        continue;
                    // Property 1 selects the voice endpoint; any other value goes to the image
                    // endpoint.
                    type = msg.getProperty();
                    
                    File file = new File(msg.getFile().getPath());
                    // The same params object is reused for every job, so the FILE entry is
                    // overwritten each time.
                    mParams.put("FILE", file);
                    if(type == 1){
                        result = mClient.syncPost(UrlConstant.UPLOAD_VOICE, mParams);
                    }else {
                        result = mClient.syncPost(UrlConstant.UPLOAD_IMG, mParams);
                    }
                    server = JsonUtil.getObject(result, ServerResponse.class);

                    if(server != null && server.isSuccess()){
                        // The server's msg field becomes the new file name in the same folder; for
                        // example, /x/a.amr with msg b.amr gives /x/b.amr.
                        String path = file.getParent()+File.separator+server.getMsg();
                        File target = new File(path);
                        // The rename happens only if the resolved target still lies under the
                        // original folder, so a returned name containing ../ cannot move the file
                        // elsewhere. If the check or the rename fails, the message keeps its old
                        // path and status.
                        if(isInsideFolder(file.getAbsoluteFile().getParentFile(), target) && file.renameTo(target)){
                            msg.getFile().setPath(path);
                            msg.setBody(path);
                            // Judging by how this loop sets them, status 2 marks an uploaded
                            // message and 1 a failed one.
                            msg.setStatus(2);
                            msg.setTime(StringUtil.getCurrentTime());
                        }
                    }else {
                        msg.setStatus(1);
                    }

                    // The DAO is updated before the body is replaced with the server message, so
                    // the stored record keeps the body set above.
                    mChatDao.updateMessage(msg);
                    msg.setBody(server.getMsg());

                } catch (InterruptedException ie) {
                    // An interrupt, such as the one from destroyInstance, skips the listener and
                    // goes straight back to the loop check.
                    continue;
                } catch (Exception e) {
                    // Any other failure marks the message as failed and saves it, and the listener
                    // below is still notified.
                    e.printStackTrace();
                    msg.setStatus(1);
                    mChatDao.updateMessage(msg);
                }

                if(mListener != null){
                    mListener.uploadFinish(msg);
                }
            }
            // Runs only after the loop exits. It releases the HTTP client and removes the network
            // listener registered at the start of run.
            mClient.release();
            ConnectionService.getInstance().unregisterNetworkNotificationListener(this);
        }

        /**
         * Canonical paths resolve .. segments and symbolic links before the prefix check. The
         * added trailing separator keeps /data/a from matching /data/ab.
         */
        private boolean isInsideFolder(File folder, File target) throws IOException {
            if (folder == null) {
                return false;
            }
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        }

        @Override
        public void disconnect() {

        }

        @Override
        public void connect() {

        }
    }

}
