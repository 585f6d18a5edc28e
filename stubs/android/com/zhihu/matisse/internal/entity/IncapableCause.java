// Stand-in for Matisse's IncapableCause (not the real library): why an item can't be picked.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
