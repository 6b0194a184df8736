/*
 * Keeps one process-wide XMPP chat connection through a singleton. init stores the application
 * context and chat store, and connectAsync hands XmppConnectTask to TaskExecutor, which builds a
 * fresh connection and calls connect2. connect2 connects, logs in as the signed-in member, drains
 * offline messages into the chat store, announces availability and attaches chat and presence
 * listeners. A failed connect, and a closed connection other than a stream conflict, schedule
 * ReconnectTask on a new Timer after reconnectDelay; it calls connectAsync again, so each retry
 * rebuilds the whole connection. Live chat messages flow from ChatListener to ChatMessageListener.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.Confict;
import com.velbenor.sports.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.AdHocCommandDataProvider;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

/**
 * 即时消息管理类 统一管理
 * 
 */
public class XmppManager {

	/**
	 * The singleton is created eagerly and the private constructor leaves all state empty, so init
	 * must run before connect2, which reads context and chatStore.
	 */
	public static XmppManager instance = new XmppManager();
	/**
	 * Matches only Presence packets; the AndFilter wraps a single type filter, so it behaves the
	 * same as that filter alone.
	 */
	private PacketFilter presenceFilter = new AndFilter(new PacketTypeFilter(Presence.class));
	private ChatListener chatListener;
	private PresenceListener presenceListener;
	/**
	 * Holds the Timer of the most recently scheduled retry; each retry path assigns a new Timer
	 * here.
	 */
	private Timer reconnectTimer;
	/**
	 * This is a fixed wait in milliseconds before each reconnect attempt. It does not grow, so
	 * while connects keep failing a new attempt is queued about every 2 s.
	 */
	private long reconnectDelay = 2000;
	private Context context;
	/**
	 * Set by XmppConnectTask before connect2 runs; disconnect removes it from the old connection,
	 * so a deliberate teardown does not reach connectionClosed and schedule a retry.
	 */
	ConnectionStateListener connectionListener;
	/**
	 * Receives every incoming online and offline message; created in init, so it is null until
	 * init has run.
	 */
	ChatManager chatStore;

	
	public static XmppManager getInstance() {

		return instance;
	}

	
	 /**
	  * Package-visible so XmppConnectTask can install a new connection. It is null before the
	  * first connect and again after disconnect.
	  */
	 XMPPConnection connection;

	
	public XMPPConnection getConnection() {
		// When no connection exists this only queues an asynchronous connect and still returns
		// null; the new connection appears later, once XmppConnectTask has run on the executor.
		if (connection == null)
			connectAsync();

		return connection;
	}

	
	private XmppManager() {
	}

	/**
	 * 初始化
	 * 
	 * @param c
	 */
	public void init(Context c) {
		// Keeps the application context rather than the caller's, so this long-lived singleton
		// does not hold on to an activity.
		context = c.getApplicationContext();
		chatStore = new ChatManager(context);
	}

	/**
	 * 建立连接
	 */
	public void connectAsync() {
		// Each call queues a full rebuild: XmppConnectTask first disconnects any current
		// connection, so calling this while connected drops that session and replaces it.
		TaskExecutor.execute(new XmppConnectTask(this));

	}

	/**
	 * 是否已经连接
	 * 
	 * @return
	 */
	public boolean isConnected2() {
		// Returns false both before any connection exists and when one exists but is not
		// connected.
		return connection != null && connection.isConnected();
	}

	/**
	 * 连接服务器
	 */
	public void connect2() {
		// Runs on the executor thread from XmppConnectTask and blocks on the network. It expects
		// that task to have just set connection and connectionListener, since getConnection would
		// otherwise only queue another connect and return null.
		try {
			getConnection().connect();
			if (getConnection().isConnected()) {
				// The state listener is attached only once connected, so connection-state
				// callbacks, and the reconnects they schedule, start from this point.
				getConnection().addConnectionListener(connectionListener);

				// Credentials come from the stored member and the saved password. The JID is the
				// numeric user id at the chat domain; user 42 gives 42@ plus the domain, and
				// parseName keeps only 42 for login.
				long userId = SessionManager.getInstance().loadMember(context).getUserId();
				String passwd = new AppPrefs(context).getPassword();
				String userNameComplete = userId + "@im.example";
				
			
				getConnection().login(StringUtils.parseName(userNameComplete),passwd);

				// 接收离线消息
				receiveOfflineMessages();
				// Offline messages are fetched before this available presence is sent, and the
				// configuration turned automatic presence off. Under the offline-message protocol
				// the server pushes stored messages by itself once it sees initial presence. This
				// order lets them be read and deleted through OfflineMessageManager instead.
				Presence presence = new Presence(Presence.Type.available);
				getConnection().sendPacket(presence);
				// A new ChatListener is created on every successful login and added to the new
				// connection's chat manager, so each chat on it gets a ChatMessageListener.
				chatListener = new ChatListener();
				getConnection().getChatManager().addChatListener(chatListener);
				presenceListener = new PresenceListener();
				getConnection().addPacketListener(presenceListener,presenceFilter);
			} else {
				// connect() returned without throwing but the connection is not up; this path
				// retries after reconnectDelay without checking the session token.
				reconnectTimer = new Timer();
				reconnectTimer.schedule(new ReconnectTask(), reconnectDelay);
			}
		} catch (XMPPException e) {
			e.printStackTrace();
			// A connect or login failure retries only while the session still has a token. Without
			// one, the manager stays disconnected until connectAsync is called again.
			if (SessionManager.getInstance().hasToken(context)) {
				reconnectTimer = new Timer();
				reconnectTimer.schedule(new ReconnectTask(), reconnectDelay);
			}
		}
	}

	/**
	 * 接收离线消息
	 */
	public void receiveOfflineMessages() {

		// Drains the server's offline queue into chatStore, then asks the server to delete it. An
		// exception anywhere skips the delete, so the messages stay on the server for the next
		// login.
		try {
			OfflineMessageManager offlineMessageManager = new OfflineMessageManager(connection);
			Iterator<Message> it = offlineMessageManager.getMessages();
			while (it.hasNext()) {
				Message message = it.next();
				// Offline messages take the same path into chatStore as live ones but, unlike
				// ChatMessageListener, are not posted on EventBus.
				chatStore.handleIncomingMessage(message);
				AppLog.error("收到离线消息, "+ "Received from 【" + message.getFrom() + "】 message: "
						+ message.getBody());
			}
			offlineMessageManager.deleteMessages();
		} catch (XMPPException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registers parsers with Smack's ProviderManager, keyed by element name and namespace, so
	 * incoming IQ and extension packets of these kinds become typed objects. XmppConnectTask calls
	 * it for every rebuild, before connect2.
	 */
	public void registerProviders(ProviderManager pm) {

		pm.addIQProvider("query", "jabber:iq:private", new PrivateDataManager.PrivateDataIQProvider());
		// Time and Version are loaded by class name, so a build without those classes still
		// connects. A missing Time class logs a warning, while a missing Version class is passed
		// over silently.
		try {
			pm.addIQProvider("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.packet.Time"));
		} catch (ClassNotFoundException e) {
			Log.w("TestClient", "Can't load class for org.jivesoftware.smackx.packet.Time");
		}
		pm.addExtensionProvider("x", "jabber:x:roster", new RosterExchangeProvider());
		pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());

		// Each chat-state element needs its own registration because the key is element plus
		// namespace; the same provider class parses all five.
		pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
		pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new XHTMLExtensionProvider());
		pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());

		pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());

		pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());

		pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());

		try {
			pm.addIQProvider("query", "jabber:iq:version", Class.forName("org.jivesoftware.smackx.packet.Version"));
		} catch (ClassNotFoundException e) {
		}
		pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());
		pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageInfo.Provider());
		pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
		pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
		pm.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup", new SharedGroupsInfo.Provider());

		pm.addExtensionProvider("addresses", "http://jabber.org/protocol/address", new MultipleAddressesProvider());

		pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new BytestreamsProvider());

		pm.addIQProvider("query", "jabber:iq:privacy", new PrivacyProvider());
		pm.addIQProvider("command", "http://jabber.org/protocol/commands", new AdHocCommandDataProvider());
		pm.addExtensionProvider("malformed-action", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.MalformedActionError());
		pm.addExtensionProvider("bad-locale", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadLocaleError());
		pm.addExtensionProvider("bad-payload", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadPayloadError());
		pm.addExtensionProvider("bad-sessionid", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadSessionIDError());
		pm.addExtensionProvider("session-expired", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.SessionExpiredError());
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		// The listener must be removed before disconnect, because connectionClosed schedules a
		// reconnect. Without this, a deliberate disconnect, including the one XmppConnectTask does
		// first, would queue yet another rebuild.
		if (connection != null) {
			if (connectionListener != null) {
				connection.removeConnectionListener(connectionListener);
			}
			connection.disconnect();
			// Nulled so isConnected2 reports false and getConnection starts a fresh connect.
			connection = null;
		}
	}

	/**
	 * Turns Smack connection events into retries. A normal close or an error close schedules
	 * ReconnectTask after reconnectDelay. A stream conflict error, which the server sends when
	 * another session takes over the same address, instead posts a Confict event on EventBus and
	 * schedules no retry. The remaining callbacks only log.
	 */
	class ConnectionStateListener implements ConnectionListener {

		@Override
		public void connectionClosed() {
			// Fires on a normal close; since disconnect removes this listener first, this path
			// only covers closes that disconnect did not start.
			reconnectTimer = new Timer();
			reconnectTimer.schedule(new ReconnectTask(), reconnectDelay);
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			Log.i("connection", "connectionClosedOnError");
			Log.i("connection--", e.toString());
			// Matches on the exception's exact message text; any other wording, including a null
			// message, takes the retry branch.
			if (!"stream:error (conflict)".equals(e.getMessage())) {
				reconnectTimer = new Timer();
				reconnectTimer.schedule(new ReconnectTask(), reconnectDelay);
			} else {
				EventBus.getDefault().post(new Confict());

			}

		}

		@Override
		public void reconnectingIn(int i) {
			Log.i("connection", "reconnectingIn");

		}

		@Override
		public void reconnectionSuccessful() {
			Log.i("connection", "reconnectionSuccessful");

		}

		@Override
		public void reconnectionFailed(Exception exception) {
			Log.i("connection", "reconnectionFailed");

		}

	}

	/**
	 * Logs the XML of every presence packet that passes presenceFilter after login.
	 */
	private class PresenceListener implements PacketListener {

		@Override
		public void processPacket(Packet packet) {
			if (packet instanceof Presence) {
				AppLog.info(packet.toXML());
				Presence presence = (Presence) packet;
				String from = presence.getFrom();
				String to = presence.getTo();
				if (presence.getType().equals(Presence.Type.subscribe)) {

				} else if (presence.getType().equals(Presence.Type.subscribed)) {

				} else if (presence.getType().equals(Presence.Type.unsubscribe)) {

				} else if (presence.getType().equals(Presence.Type.unsubscribed)) {

				} else if (presence.getType().equals(Presence.Type.unavailable)) {

				}
			}

		}
	}

	/**
	 * 重连
	 */
	private class ReconnectTask extends TimerTask {
		/**
		 * Runs on the Timer's own thread, and an uncaught exception would end that thread.
		 * connectAsync only queues work on TaskExecutor, so the rebuild itself runs elsewhere.
		 */
		public void run() {
			try {
				connectAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	   /**
	    * Saves files offered through Smack file transfer into a folder under the public Downloads
	    * directory. The constructor creates that folder if needed and registers this handler with
	    * a FileTransferManager on the current connection. Each request is accepted and received on
	    * the calling thread, which polls once a second and logs progress until the transfer ends.
	    */
	   private class FileTransferHandler implements FileTransferListener {

	        private static final String SAVE_DIR_NAME = "GTalkSMS";
	        private String requestor;
	        private FileTransferManager transferManager = null;
	        private String logTag = "filetransfer";
	        private File downloadsDir = Environment
	                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	        private File saveDir = new File(downloadsDir, SAVE_DIR_NAME);

	        public FileTransferHandler(Context context) {
	            System.out.println("-----dir:" + saveDir.getAbsolutePath());
	            if (!saveDir.exists()) {
	                boolean result = saveDir.mkdirs();
	            }
	            // Needs a live connection: getConnection returns null while a connect is only
	            // queued.
	            transferManager = new FileTransferManager(XmppManager.this.getConnection());
	            transferManager.addFileTransferListener(this);
	        }

	        public FileTransferManager getTransferManager() {
	            return transferManager;
	        }

	        private void logInfo(String msg) {
	            Log.i(logTag, msg);
	        }

	        @Override
	        public void fileTransferRequest(FileTransferRequest request) {
	            requestor = request.getRequestor();
	            // When external storage is not mounted read/write, the request is neither accepted
	            // nor rejected here; only a log line is written.
	            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	                logInfo("External Media not mounted read/write");
	                return;
	            }
	            if (!saveDir.isDirectory()) {
	                logInfo("The directory " + saveDir.getAbsolutePath()
	                        + " is not a directory");
	            } else {
	                // 只取文件名，防止路径跳出保存目录
	                File file = new File(saveDir, new File(request.getFileName()).getName());
	                // An existing file with the same name is deleted so the incoming file takes
	                // its place.
	                if (file.exists()) {
	                    logInfo("The file " + file.getAbsolutePath() + " already exists");
	                    file.delete();
	                }
	                IncomingFileTransfer transfer = request.accept();
	                // Size is logged in whole KB by integer division; 2047 bytes prints as 1 KB.
	                logInfo("File transfer: " + file.getName() + " - "
	                        + request.getFileSize() / 1024 + " KB");
	                try {
	                    transfer.recieveFile(file);
	                    logInfo("File transfer: " + file.getName() + " - "
	                            + transfer.getStatus());
	                    // Blocks this thread until the transfer reports done, checking once a
	                    // second; an error status ends the method early after logging.
	                    while (!transfer.isDone()) {
	                        if (transfer.getStatus().equals(FileTransfer.Status.in_progress)) {
	                            // Progress runs from 0 to 1; scaling by 10000, truncating to int
	                            // and dividing by 100.0 keeps two decimals. For example, 0.123456
	                            // becomes 1234 and then 12.34%.
	                            double percent = (int) (transfer.getProgress() * 10000) / 100.0;
	                            logInfo("File transfer: " + file.getName() + " - "
	                                    + percent + "%");
	                        } else if (transfer.getStatus().equals(FileTransfer.Status.error)) {
	                            logInfo(describeError(transfer));
	                            return;
	                        }
	                        Thread.sleep(1000);
	                    }
	                    // Done also covers end states other than success, so only the complete
	                    // status is logged as a saved file.
	                    if (transfer.getStatus().equals(FileTransfer.Status.complete)) {
	                        logInfo("File transfer complete. File saved as "
	                                + file.getAbsolutePath());
	                    } else {
	                        logInfo(describeError(transfer));
	                    }
	                } catch (Exception e) {
	                    // Any exception, including an interrupted sleep, is logged and the request
	                    // is dropped.
	                    String msg = "Cannot receive the file because an error occured during the process."
	                            + e;
	                    Log.e(logTag, msg, e);
	                    logInfo(msg);
	                }
	            }
	        }

	        public File getSaveDir() {
	            return saveDir;
	        }

	        public String describeError(FileTransfer transfer) {
	            // Appends the transfer's error and exception text when present; with neither it
	            // returns the base sentence alone.
	            String msg = "Cannot process the file because an error occured during the process.";
	            if (transfer.getError() != null)
	                msg += transfer.getError();
	            if (transfer.getException() != null)
	                msg += transfer.getException();
	            return msg;
	        }
	    }
	 /**
	  * Attached to the chat manager after each login. Every chat, whether opened locally or
	  * started by an incoming message, gets its own ChatMessageListener, so live chat messages
	  * reach chatStore and EventBus.
	  */
	 class ChatListener implements ChatManagerListener {
	        /**
	         * The constructor is private, but the enclosing XmppManager can still call it, and
	         * connect2 does so after each login.
	         */
	        private ChatListener() {
	        }

	        @Override
	        public void chatCreated(Chat chat, boolean createByUser) {
	            chat.addMessageListener(new ChatMessageListener(this));
	        }
	    }
	
	

}
