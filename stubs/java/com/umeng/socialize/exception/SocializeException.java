// Stand-in for com.umeng.socialize.exception.SocializeException of the Umeng social SDK (no Maven package).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
