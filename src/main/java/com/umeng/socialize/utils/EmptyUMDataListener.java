/*
 * A UMDataListener whose start and result callbacks ignore all input, returned by ListenerFactory.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

final class EmptyUMDataListener implements SocializeListeners.UMDataListener {
  @Override
  public void b() {
  }

  @Override
  public void a(int status, Map<String, Object> data) {
  }
}
