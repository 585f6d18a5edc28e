// Stand-in for the Aliyun identity SDK's IdentityResponse (not the real library): 1000 = passed.
package com.aliyun.identity.platform.api;

public class IdentityResponse {
    public int code;
}
