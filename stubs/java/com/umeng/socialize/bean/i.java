// Stand-in for com.umeng.socialize.bean.SocializeEntity of the Umeng social SDK (no Maven package),
// under the obfuscated name the project writes: the social service's entity, named by its descriptor.
package com.umeng.socialize.bean;

public class i {
    public final String descriptor;

    public i(String descriptor) {
        this.descriptor = descriptor;
    }
}
