/*
 * Rebuilds the chat connection on the executor thread. It drops any existing connection and
 * creates a fresh state listener. It then builds a TLS-enabled configuration from the host:port in
 * ApiUrls.CHAT_SERVER, installs a new XMPPConnection, registers packet providers and calls
 * connect2 to connect and log in.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiUrls;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;

class XmppConnectTask implements Runnable {
	final XmppManager owner;

	XmppConnectTask(XmppManager xmppManager) {
		owner = xmppManager;
	}

	@Override
	public void run() {
		// disconnect removes the old state listener before closing, so tearing down the previous
		// connection does not schedule a retry of its own.
		owner.disconnect();
		owner.connectionListener= owner.new ConnectionStateListener();

		// 关闭DEBUG，不显示数据流
		XMPPConnection.DEBUG_ENABLED = false;
		Connection.DEBUG_ENABLED = false;
		// 配置服务器地址，端口等参数
		String[] server = ApiUrls.CHAT_SERVER.split(":");
		ConnectionConfiguration config = new ConnectionConfiguration(
				server[0], Integer.parseInt(server[1]),
				"im.example");

		// 登录时不自动发送在线状态
		config.setSendPresence(false);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		// This is a global Smack setting: every request waiting for a reply gives up after 8000
		// ms, which also bounds the login and offline-message calls in connect2.
		SmackConfiguration.setPacketReplyTimeout(8000);
		owner.connection = new XMPPConnection(config);
		ProviderManager pm = ProviderManager.getInstance();
		owner.registerProviders(pm);

		owner.connect2();
	}

}
