/*
 * Runnable that LoginResponseHandler hands to TaskExecutor after a successful login. It only calls
 * XmppManager.connectAsync.
 */
package com.velbenor.sports.presenter;

class PostLoginTask implements Runnable {
    final LoginResponseHandler responseHandler;

    PostLoginTask(LoginResponseHandler responseHandler) {
        super();
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        XmppManager.getInstance().connectAsync();
    }

}
