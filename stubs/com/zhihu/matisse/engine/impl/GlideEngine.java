package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Glide image engine (the library is not served by any registry). Matisse draws its
 * thumbnails through it; here the system picker draws its own, so the engine has nothing to do and is only
 * handed to SelectionCreator.imageEngine.
 */
public class GlideEngine {
}
