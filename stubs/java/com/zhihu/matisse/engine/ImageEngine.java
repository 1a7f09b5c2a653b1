/*
 * Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine), written for this project: the
 * image loader Matisse's album screen would draw with; the system picker draws its own.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
