/*
 * Posted to the UI thread by LoadPushMessagesTask, it hands the chat model's message queue to the
 * activity.
 */
package com.velbenor.sports.presenter;

class RefreshPushListTask implements Runnable {

	final LoadPushMessagesTask task;
	
	RefreshPushListTask(LoadPushMessagesTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.presenter.activity.showMessages(task.presenter.pushModel.getPushMessageQueue());
	}
}
