/*
 * Runnable that starts an asynchronous connect on the shared XmppManager instance when it runs.
 */
package com.velbenor.sports.receiver;

import com.velbenor.sports.presenter.XmppManager;

class NetworkChangeTask implements Runnable {
    final NetworkStateReceiver receiver;

    NetworkChangeTask(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        XmppManager.getInstance().connectAsync();
    }
}
