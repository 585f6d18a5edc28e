/*
 * Declares an image engine type for the Matisse picker.
 */
package com.telvomex.yirenanmo.utils;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideLoadEngine implements ImageEngine {
}
