/*
 * Base for models that adds a success check on server replies.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.velbenor.sports.model.info.BaseInfo;

public class BaseModel extends ContextHolder {

    public BaseModel() {
    }

    public BaseModel(Context context) {
        super(context);
    }

    /**
     * True only for a non-null result whose code equals "succeed" exactly; a null code yields
     * false rather than an exception.
     */
    public boolean isSucceed(BaseInfo result) {
        return (
                result != null
                        && "succeed".equals(result.getCode())
        );
    }
}
