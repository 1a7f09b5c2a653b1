/*
 * Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl), written for this project.
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
