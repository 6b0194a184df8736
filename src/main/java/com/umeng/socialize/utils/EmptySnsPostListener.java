/*
 * A SnsPostListener whose two callbacks ignore their arguments, handed out by ListenerFactory as a
 * do-nothing listener.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class EmptySnsPostListener implements SocializeListeners.SnsPostListener {
  @Override
  public void a() {
  }

  @Override
  public void a(SHARE_MEDIA media, int eCode, com.umeng.socialize.bean.i content) {
  }
}
