/*
 * Runs as an unbound Android service that, once login is authorized, starts the connection service
 * and turns incoming XMPP packets into stored records, sounds, UI handler messages or status-bar
 * notifications. The nested listeners route presence, chat, invitation and roster events through
 * static helpers, so all state here is static and shared between the service instance and those
 * listeners. A screen attaches a Handler with setHandler and names its open chat with setChatId.
 * Which of these are set decides whether a new message goes to the handler, to a notification or
 * to registered MessageCallBack observers. The DAOs are assigned only in onStartCommand, which
 * must run before the listeners save anything.
 */
package com.share.imdroid.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.ChatMessageDao;
import com.share.imdroid.dao.ConversationDao;
import com.share.imdroid.dao.RelationShipDao;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.upload.UploadManager;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.SoundUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.InvitationListener;

public class ShareService extends Service implements NetworkNotificationListener {
    /**
     * Static so that the static nested listeners can save through them; they stay null until
     * onStartCommand runs.
     */
    private static RelationShipDao mShipDao;
    private static ChatMessageDao mChatDao;
    private static ConversationDao mConversionDao;
    private static NotificationManager mNotificationManager;
    private static Notification mNotification;
    
    /**
     * A null value means no screen is attached, and both notifyUi overloads then drop their
     * message silently.
     */
    private static Handler mHandler;
    /**
     * Sender JID of the chat that is currently open, or null when none is; processMessage compares
     * it with each message's source.
     */
    private static String mChatId;
    
    /**
     * Set in onCreate and used by the static helpers for notifications and for string lookups in
     * packet filtering.
     */
    private static Context mContext;
    
    private UploadManager mUpLoader;

    /**
     * Returning null means clients cannot bind, so the service only runs when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Passing null detaches the UI, so new messages without an open chat fall back to status-bar
     * notifications.
     */
    public static void setHandler(Handler hand) {
         mHandler = hand;
    }

    public static void setChatId(String id) {
        mChatId = id;
    }
    
    /**
     * Stops itself right away without a login. Otherwise it registers for network callbacks before
     * starting the connection service, so it is already listening when that service starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        if(!ShareCookie.isLoginAuth()) {
            this.stopSelf();
        } else {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            ConnectionService.getInstance().registerNetworkNotificationListener(this);
            ConnectionService.getInstance().start();
            ApplicationUtil.setCacheClearAlarm();
            mUpLoader = UploadManager.getInstance();
        }
    }

    /**
     * Titles the notification with the local part of the sender JID. It posts nothing when no
     * login activity class is available. A property of 0 shows the message body, and any other
     * value shows the voice-message string.
     */
    private static void notifiGlobalMessage(MessageEntiy message) {
        String from = StringUtils.parseName(message.getSrc());
        mNotification = new Notification(R.drawable.notify_newmessage, from, System.currentTimeMillis());
        Class<?> classz = AppClassInfoFactory.getInstance().getActLoginClass();
        if (classz != null) {
            Intent it = new Intent(mContext, classz);
            it.putExtra("_chatjid", "_chatjid");
            // Request code 0 with no flags gives every notification the same PendingIntent
            // identity, so an existing matching PendingIntent is reused rather than duplicated.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, it, 0);
            if (message.getProperty() == 0) {
                mNotification.setLatestEventInfo(mContext, from, message.getBody(), contentIntent);
            } else {
                mNotification.setLatestEventInfo(mContext, from, mContext.getString(R.string.message_voice), contentIntent);
            }
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
            // The sender JID is the tag and 0 is the id, so a second message from the same sender
            // replaces the first notification, while different senders get separate ones.
            mNotificationManager.notify(message.getSrc(), 0, mNotification);
        }
    }

    /**
     * Fetches the DAOs on every start command. When already authenticated, it calls connect() so
     * an attached handler receives 1.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mChatDao = ChatMessageDao.getInstance(getBaseContext());
        mShipDao = RelationShipDao.getInstance(getBaseContext());
        mConversionDao = ConversationDao.getInstance(getBaseContext());
        if (PushConnection.isAuthenticated()) {
            connect();
        }
        SoundUtil.getInstance();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears the login flag first, so a later onCreate stops immediately until login is authorized
     * again; then it tears down notifications, uploads, the connection and sound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareCookie.setLoginAuth(false);
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
        if (mUpLoader != null) {
            mUpLoader.destroyInstance();
        }
        ConnectionService.getInstance().onDestroy();
        SoundUtil.getInstance().release();
    }

    /**
     * Prunes references whose callbacks have been garbage-collected while delivering to the rest;
     * a null set means nobody ever registered.
     */
    private static void notifyObserver(MessageEntiy message) {
        Iterator<WeakReference<MessageCallBack>> obs;
        if (mObservers != null) {
            obs = mObservers.iterator();
            while (obs.hasNext()) {
                WeakReference<MessageCallBack> ref = obs.next();
                MessageCallBack ob = ref.get();
                if (ob == null) {
                    obs.remove();
                    continue;
                }
                ob.onMessageReceived(message);
            }
        }
    }

    /**
     * A sender already in the roster is accepted automatically by replying with a subscribed
     * presence. Anyone else is stored as a type-0 relationship request, and the handler gets 4
     * once the save succeeds.
     */
    private static void processRelationShip(String fromJid) {
        if (PushControl.getInstance().checkUserFromRoster(fromJid)) {
            Presence presence = new Presence(Presence.Type.subscribed);
            presence.setTo(fromJid);
            PushConnection.getXmppConnection().sendPacket(presence);
        } else {
            SoundUtil.getInstance().playNotifySound();
            MessageEntiy message = new MessageEntiy();
            message.setType(0);
            message.setSrc(fromJid);
            message.setDst(ShareCookie.getLoginJid());
            message.setTime(StringUtil.getCurrentTime());
            long row = mShipDao.saveMessage(message);
            if (row != -1) {
                notifyUi(4);
            }
        }
    }

    /**
     * Nothing happens unless the chat save returns a row other than -1. With no open chat, the
     * message is counted as 1, stored as a conversation, and shown as a notification or sent to
     * the handler as 5. With an open chat it is stored and passed to observers. If mChatId is
     * "a@x" and the message is from "b@x", the number becomes 1, the handler gets 5 with "b@x",
     * and observers are still called. A message from "a@x" keeps its number unchanged.
     */
    private static void processMessage(MessageEntiy message) {
        long row = mChatDao.saveMessage(message);
        if (row != -1) {
            SoundUtil.getInstance().playMessageSound();
            if (mChatId == null) {
                message.setNumber(1);
                mConversionDao.saveMessage(message);
                if (mHandler == null) {
                    notifiGlobalMessage(message);
                } else {
                    notifyUi(5, message);
                }
            } else {
                if(!mChatId.equals(message.getSrc())) {
                    message.setNumber(1);
                    notifyUi(5, message);
                }
                mConversionDao.saveMessage(message);
                notifyObserver(message);
            }
        }
    }

    @Override
    public void connect() {
        notifyUi(1);
    }

    @Override
    public void disconnect() {
        notifyUi(0);
    }

    /**
     * Handler codes used here: 0 disconnected, 1 connected or contacts changed, 2 other presence,
     * 4 relationship or invitation saved, 5 new message.
     */
    protected static void notifyUi(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    protected static void notifyUi(int what, MessageEntiy message) {
        if (mHandler != null) {
            // The message's obj is the sender JID string, not the MessageEntiy itself.
            Message msg = mHandler.obtainMessage(what, message.getSrc());
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Stores a group invitation as a type-1 relationship record, with the room as source and the
     * reason as body, then signals 4 if the save succeeded.
     */
    public static class MulInviteListener implements InvitationListener {

        @Override
        public void invitationReceived(Connection conn, String room, String inviter, String reason, String password, org.jivesoftware.smack.packet.Message message) {
            SoundUtil.getInstance().playNotifySound();
            MessageEntiy messageet = new MessageEntiy();
            messageet.setType(1);
            messageet.setSrc(room);
            messageet.setDst(ShareCookie.getLoginJid());
            messageet.setTime(StringUtil.getCurrentTime());
            messageet.setBody(reason);
            long row = mShipDao.saveMessage(messageet);
            if (row != -1) {
                notifyUi(4);
            }
        }
    }

    public static class ShareListener implements PacketListener {

        @Override
        public void processPacket(Packet packet) {
            // Every incoming packet postpones the keepalive, since received traffic already shows
            // the connection is alive.
            PushConnection.getXmppConnection().skipKeepalive();
            if (packet instanceof Presence) {
                Presence presence = (Presence) packet;
                if (presence.getType() == Presence.Type.subscribe) {
                    String fromjid = StringUtils.parseBareAddress(presence.getFrom());
                    processRelationShip(fromjid);
                } else if (presence.getType() == Presence.Type.subscribed) {
                    notifyUi(1);
                } else if (presence.getType() == Presence.Type.unsubscribe) {
                    // Unlike the subscribe branch, this passes the full sender address, resource
                    // included, to deleteFriend.
                    PushControl.getInstance().deleteFriend(presence.getFrom());
                } else {
                    notifyUi(2);
                }
            } else if (packet instanceof org.jivesoftware.smack.packet.Message) {
                org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message) packet;
                String from = StringUtils.parseBareAddress(msg.getFrom());
                String resc = StringUtils.parseResource(msg.getFrom());
                String to = StringUtils.parseBareAddress(msg.getTo());
                FileMetadata file = null;
                // Attached file metadata arrives as JSON in the "property" packet property. A
                // parse failure is printed and leaves file null, so the message is kept as plain
                // text.
                if (msg.getProperty("property") != null) {
                    String fobjstr = msg.getProperty("property").toString();
                    try {
                        file = JsonUtil.getObject(fobjstr, FileMetadata.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String body = msg.getBody();
                // Messages with a null or empty body are dropped entirely, even when they carry
                // file metadata.
                if (!StringUtil.isNullOrEmpty(body)) {
                    MessageEntiy message = new MessageEntiy();
                    if (file != null) {
                        message.setFile(file);
                        message.setProperty(file.getType());
                    }
                    // Message types other than chat and groupchat leave the entity's type unset.
                    if (msg.getType() == org.jivesoftware.smack.packet.Message.Type.chat) {
                        message.setType(0);
                    } else if (msg.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {
                        message.setType(1);
                    }
                    // parseResource yields an empty string for an address without a resource, and
                    // in that case no nickname is set.
                    if (!resc.equals("")) {
                        message.setNickname(resc);
                    }
                    message.setBody(body);
                    message.setSrc(from);
                    message.setDst(to);
                    message.setTime(StringUtil.getCurrentTime());
                    // Skips messages whose resource equals the local part of the login JID. It
                    // also skips four chat-room notices, matched by their exact localized text.
                    if(!resc.equals(StringUtils.parseName(ShareCookie.getLoginJid())) &&
                            !body.equals(mContext.getString(R.string.chat_room_unlock)) &&
                            !body.equals(mContext.getString(R.string.chat_room_ioin)) &&
                            !body.equals(mContext.getString(R.string.chat_room_anonymous)) &&
                            !body.equals(mContext.getString(R.string.chat_room_ban))) {
                        processMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Non-empty additions or deletions send 1 to the handler; updates and presence changes are
     * ignored.
     */
    public static class ShareRosterListener implements RosterListener {

        @Override
        public void entriesAdded(Collection<String> list) {
            if (list.size() > 0) {
                notifyUi(1);
            }
        }

        @Override
        public void entriesDeleted(Collection<String> list) {
            if (list.size() > 0) {
                notifyUi(1);
            }
        }

        @Override
        public void entriesUpdated(Collection<String> list) {
        }

        @Override
        public void presenceChanged(Presence presence) {
        }
    }

    public interface MessageCallBack {
        void onMessageReceived(MessageEntiy message);
    }

    /**
     * Weak references keep registration from holding callbacks in memory; notifyObserver removes
     * cleared entries. The set is created lazily on first registration.
     */
    private static Set<WeakReference<MessageCallBack>> mObservers;

    public static void registerCallBack(MessageCallBack handle) {
        if (mObservers == null) {
            mObservers = new HashSet<WeakReference<MessageCallBack>>();
        }
        synchronized (mObservers) {
            // the set holds weak references, so compare against the referents
            for (WeakReference<MessageCallBack> ref : mObservers) {
                if (ref.get() == handle)
                    return;
            }
            mObservers.add(new WeakReference<MessageCallBack>(handle));
        }
    }

    /**
     * Removes every entry pointing at this callback, and does nothing if no callback was ever
     * registered.
     */
    public static void unRegisterCallBack(MessageCallBack handle) {
        if (mObservers == null)
            return;
        synchronized (mObservers) {
            Iterator<WeakReference<MessageCallBack>> obs = mObservers.iterator();
            while (obs.hasNext()) {
                if (obs.next().get() == handle)
                    obs.remove();
            }
        }
    }
}
