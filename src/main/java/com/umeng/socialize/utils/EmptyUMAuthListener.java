/*
 * A UMAuthListener whose four callbacks all do nothing. ListenerFactory returns it when a caller
 * needs an auth listener that ignores every event.
 */
package com.umeng.socialize.utils;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class EmptyUMAuthListener implements SocializeListeners.UMAuthListener {
  @Override
  public void b(SHARE_MEDIA media) {
  }

  @Override
  public void a(SocializeException e, SHARE_MEDIA media) {
  }

  @Override
  public void a(Bundle bundle, SHARE_MEDIA media) {
  }

  @Override
  public void a(SHARE_MEDIA media) {
  }
}
