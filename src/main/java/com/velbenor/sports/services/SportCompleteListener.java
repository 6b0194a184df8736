/*
 * Completion callback that, once the sport record exists on the server, calls
 * service.uploadPoints(false) to send the points not yet uploaded.
 */
package com.velbenor.sports.services;

import com.velbenor.sports.model.callback.CompleteListener;

/**
 * 定时保存：运动记录在服务端建好后上传未上传的GPS点
 */
class SportCompleteListener implements CompleteListener {
    final SportService.ServiceHandler handler;
    final SportService service;

    SportCompleteListener(SportService.ServiceHandler handler, SportService service) {
        this.handler = handler;
        this.service = service;
    }

    @Override
    public void onComplete() {
        service.uploadPoints(false);
    }
}
