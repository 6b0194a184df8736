package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.MemberResponse;

/**
 * Callback that reports the member dynamic item chosen by the user.
 */
public interface DynamicListener {
    void onDynamicSelected(MemberResponse.Dynamic object);
}
