// Stand-in for the Aliyun identity SDK's IdentityCallback (not the real library).
package com.aliyun.identity.platform.api;

public interface IdentityCallback {
    boolean response(IdentityResponse response);
}
