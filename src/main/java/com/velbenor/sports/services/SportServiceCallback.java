/*
 * Completion listener holding a SportService and one of its ServiceHandlers; each onComplete call
 * asks the service to uploadPoints with false.
 */
package com.velbenor.sports.services;

import com.velbenor.sports.model.callback.CompleteListener;

class SportServiceCallback implements CompleteListener {
	final SportService.ServiceHandler listener;
	final SportService service;

	SportServiceCallback(SportService.ServiceHandler eventHandler,
			SportService service) {
		listener = eventHandler;
		this.service = service;
	}

	@Override
	public void onComplete() {
		service.uploadPoints(false);
	}
}
