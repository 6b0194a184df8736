/*
 * Implementation of UMSocialService built on controller class b. Most methods forward either to a
 * method of b (sometimes one with a different name or argument order), to members b_3, f or e, or
 * to field a. Others build a task object (y, z, aa, ab or ac) and start it with c(). Several
 * methods first check for a stored platform value through utils.k; when that value is missing,
 * they call the listener's a() and report -101 without starting a task. c() resolves the active
 * config from a.n() and falls back to the static default i_3.
 */
package com.umeng.socialize.controller.a;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 代码的门面 分享, 删除评论/点赞/关注/分享/等..
 */
public final class x extends b implements UMSocialService {


	static final String h_3 = x.class.getName();

	/**
	 * 默认Config
	 */
	private static com.umeng.socialize.bean.h i_3 = com.umeng.socialize.bean.h.b();

	/**
	 *  保存的实例的Map
	 */
	public volatile static Map<String, com.umeng.socialize.bean.i> g = new HashMap<>();

	/**
	 * @param config
	 * 构造方法
	 */
	public x(final com.umeng.socialize.bean.i config) {
		super(config);
	}

	@Override
	public void d(Context context, SocializeListeners.SocializeClientListener lisenter) {
		com.umeng.socialize.net.utils.a_2.a(com.umeng.socialize.utils.m.a(context));

		final x service = this;
		// The facade is passed twice: as the owning x, whose field a reaches the listener, and as
		// the b controller whose d(Context) supplies the code.
		final y createTask = new y(service, lisenter, service, context);
		createTask.c();
	}

	@Override
	public void a(Context context, SocializeListeners.SocializeClientListener listener) {
		
		super.a(context, listener);
	}

	@Override
	public void b(Context context, SocializeListeners.SocializeClientListener lisenter) {
		
		super.b(context, lisenter);
	}

	@Override
	public void a(Context context, com.umeng.socialize.bean.o socializeUser,
			SocializeListeners.SocializeClientListener listener) {
		
		// Interface method a(...) maps here to b's method b(...). Other overloads also cross names
		// (b to c, e to f), so check the target before editing.
		super.b(context, socializeUser, listener);
	}

	@Override
	public void c(Context context, SocializeListeners.SocializeClientListener listener) {
		
		super.c(context, listener);
	}

	@Override
	public void a(Context context, SocializeListeners.FetchCommetsListener listener,
			long type) {
		
		super.a(context, type, listener);
	}

	@Override
	public void a(Context context, SocializeListeners.UMDataListener listener) {
		
		super.a(context, listener);
	}

	@Override
	public void b(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		
		super.c(context, platform, listener);
	}

	@Override
	public void a(Context context, com.umeng.socialize.bean.f friends,
			SocializeListeners.SocializeClientListener listener) {
		
		super.b(context, friends, listener);
	}

	@Override
	public void e(Context context, SocializeListeners.SocializeClientListener listener) {
		
		super.f(context, listener);
	}

	@Override
	public void a(Context context, UMComment comment,
			SocializeListeners.MulStatusListener listener, SHARE_MEDIA... platforms) {
		
		super.a(context, comment, listener, platforms);
	}

	@Override
	public void a(Context context, SocializeListeners.FetchUserListener lisenter) {
		
       // Task z fetches the user record and may sync stored platform values before it reports to
       // the listener.
       final z task =  new z(this, lisenter, this, context);
       task.c();
	}

	@Override
	public void a(Context activity) {
		b_3.a(activity);

	}

	@Override
	public void b(Context activity) {
		b_3.b(activity);
	}

	@Override
	public void b(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		b_3.b(context, platform, listener);
	}

	@Override
	public void a(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		b_3.a(context, platform, listener);
	}

	@Override
	public void a(Context context, String platformName, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		b_3.a(context, platformName, platform, listener);
	}

	@Override
	public void a(Context context, String appId, String content,
			UMShareMsg shareMedia, SocializeListeners.SnsPostListener listener) {
		b_3.a(context, appId, content, shareMedia, listener);
	}

	@Override
	public void a(Context context, SocializeListeners.MulStatusListener listener,
			SHARE_MEDIA... platforms) {
		b_3.a(context, listener, platforms);
	}

	@Override
	public void a(Context context, String appId, String appToken, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		b_3.a(context, appId, appToken,  platform, listener);
	}

	@Override
	public void a(Context context,
			final SocializeListeners.FetchFriendsListener listener, SHARE_MEDIA platform) {
		// The stored value for the platform is required. When it is empty, the listener gets a()
		// and then -101 with null data, and no task starts.
		final String platformName = com.umeng.socialize.utils.k.e(context, platform);

		if (TextUtils.isEmpty(platformName)) {
			if(listener != null) {
				listener.a();
			}

			if (listener != null) {
				listener.a(-101, null);
			}
			return;
		}

		final aa fetchFanTask = new aa(this, listener, this, context, platform, platformName);
		fetchFanTask.c();

	}

	@Override
	public void a(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {

		super.a(context, platform, listener);
	}

	@Override
	public void a(ShareType type) {

		// These setters write straight into field a. Note that a(String) calls a.b, while
		// c(String) calls a.a.
		a.a(type);

	}

	@Override
	public void a(String content) {

		a.b(content);

	}

	@Override
	public void a(UMImage media) {

		a.a(media);

	}

	@Override
	public boolean a(UMediaObject media) {
		// A null media clears the shared media. A non-null media is stored only if its h() check
		// passes; otherwise nothing changes and false is returned.
		boolean isSuccess = true;
		if (media == null) {
			a.a((UMediaObject)null);
		} else if (media.h()){
		    a.a(media);
        } else {
			com.umeng.socialize.utils.i.e(h_3,"unable set share media.type is no support.");
			isSuccess = false;
		}
        return isSuccess;
 	}



	@Override
	public void a(com.umeng.socialize.bean.h config) {
		
		// A null config is ignored and the current one is kept.
		if(config != null) {
			a.a(config);
		}		
	}

	@Override
	public void b(String title) {
		a.d = title;
	}

	@Override
	public void b(com.umeng.socialize.bean.h config) {
		if (config != null) {
			// Replaces the static fallback that c() returns for every x instance whose a.n() is
			// null; a null config is ignored.
			i_3 = config;
		}
	}

	@Override
	public com.umeng.socialize.bean.h c() {
		final com.umeng.socialize.bean.h retConfig;
		// A non-null a.n() always wins. Otherwise i_3 is returned, and it is rebuilt from h.b()
		// only if it is null.
		if (this.a.n() == null) {
			if (i_3 == null) {
				i_3 = com.umeng.socialize.bean.h.b();
			}
			retConfig = i_3;
		} else {
			retConfig = this.a.n();

		}

		return retConfig;
	}

	@Override
	public boolean d() {
		 // True only when field a exists and its a() is non-null.
		 return a != null && a.a() != null;
	}

	@Override
	public boolean e() {
		
		// False when a is null; otherwise true only for a non-empty a.d().
		return a != null ? !TextUtils.isEmpty(a.d()) : false;
	}


	@Override
	public void a(Activity context, boolean isClean) {
         b_3.a(context, isClean);
	}

	@Override
	public void a(Activity context, SocializeListeners.SnsPostListener listener) {
		 b_3.a(context, listener);
	}

	@Override
	public void a(Context context, boolean bln) {

		super.a(context, bln);
	}

	@Override
	public void a(Context context, int... seq) {
		f.a(context, seq);
	}

	@Override
	public void a(Context context, SocializeListeners.a_2 snsOnAuthListener) {
		f.a(context, snsOnAuthListener);
	}

	@Override
	public void a(Context context, SHARE_MEDIA plafrom, SocializeListeners.UMAuthListener listener) {
		e.a(context, plafrom, listener);
	}

	@Override
	public void a(final Context context, final SHARE_MEDIA platform, final SocializeListeners.MulStatusListener listener, final String ...isBatchAdd) {

		// Without a stored value for the platform, the listener gets a() and then a -101 result
		// built locally. With a null listener, nothing happens.
		if (!com.umeng.socialize.utils.k.b(context, platform)) {
			// 未授权, 直接回调失败
			if(listener != null) {
				listener.a();

				final com.umeng.socialize.bean.d shareResult = new com.umeng.socialize.bean.d(-101);
				listener.a(shareResult, -101, this.a);

			}

		} else {
			// 已经授权了
			final String token = com.umeng.socialize.utils.k.e(context, platform);
			// The entity pairs the platform name with the stored value. Task ab also receives the
			// platform itself and the varargs strings.
			final com.umeng.socialize.bean.e socializeEntity = new com.umeng.socialize.bean.e(platform.toString(), token);
			ab createTask = new ab(this, listener, this, context, socializeEntity, isBatchAdd, platform);
			createTask.c();
		}

	}

	@Override
	public void c(String content) {
		a.a(content);
	}

	@Override
	public void a(Context context, final SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {

		SocializeListeners.UMDataListener umDataListener;
		// A null listener is replaced by utils.d.c(), so the steps below can call it without null
		// checks.
		if(listener == null) {
			umDataListener = com.umeng.socialize.utils.d.c();
		} else {
			umDataListener = listener;
		}

		// FACEBOOK skips this check. For any other platform without a stored value, the method
		// calls b(), reports -101 with no data and starts no task.
		if (!com.umeng.socialize.utils.k.a(context, platform) && platform != SHARE_MEDIA.FACEBOOK) {
			umDataListener.b();
			umDataListener.a(-101, null);
			return;
		}

		// These four platforms use the handler that the config registers under platform.c(). If
		// none is registered, only an error message is written and the listener is never called.
		if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
		|| platform == SHARE_MEDIA.QQ|| platform == SHARE_MEDIA.FACEBOOK) {


			com.umeng.socialize.sso.y ssoHandler = c().a(platform.c());
			if (ssoHandler == null) {
				com.umeng.socialize.utils.i.e("", "请添加" + platform.toString() + "平台");
			} else {
				ssoHandler.a(umDataListener);
			}
		} else {

		// Every other platform goes through task ac, using an entity built from the stored value.
		final String token = com.umeng.socialize.utils.k.e(context, platform);
		final com.umeng.socialize.bean.e socializeEntity = new com.umeng.socialize.bean.e(platform.toString(), token);
		final ac userInfoFetcher = new ac(this, umDataListener, this, context, socializeEntity);
		userInfoFetcher.c();
		}
	}

	@Override
	public boolean a(CallbackConfig.ICallbackListener listener, int type) throws SocializeException {
		// Registration goes to whichever config c() resolves at call time. An instance without its
		// own config therefore follows any later change made by b(h).
		return c().b(listener, type);

	}

	@Override
	public boolean a(CallbackConfig.ICallbackListener listener) throws SocializeException {
		
		return c().b(listener);
	}

	@Override
	public boolean b(CallbackConfig.ICallbackListener listener) {
		
		return c().d(listener);
	}

	@Override
	@Deprecated
	public void a(Activity context, SHARE_MEDIA platform, String content, byte[] image) {
		b_3.a(context, platform, content, image);
	}

	@Override
	@Deprecated
	public void a(Activity context, String image, byte[] appId) {
		b_3.a(context, image, appId);
	}

    @Override
    public void a(SHARE_MEDIA share_media, String appid) {
        // This is a static call on bean class i and is not tied to this instance's config.
        com.umeng.socialize.bean.i.a(share_media, appid);

    }

	@Override
	public void d(String content) {
        // Shorthand for a(SHARE_MEDIA, String) with GENERIC.
        a(SHARE_MEDIA.GENERIC, content);
	}

	@Override
	public void a(Context context, SHARE_MEDIA[] platforms, SocializeListeners.UMDataListener listener) {

		super.a(context, platforms, listener);
	}

	@Override
	public void a(SocializeListeners.UMShareBoardListener listener) {
		b_3.a(listener);
	}

	@Override
	public void a() {
		b_3.a();
	}

	@Override
	public boolean b() {
		return b_3.b();
	}
}
