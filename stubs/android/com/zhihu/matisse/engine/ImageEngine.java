// Stand-in for Matisse's ImageEngine (not the real library): empty, since Android's picker draws
// its own thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
