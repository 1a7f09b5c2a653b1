package com.draverix.e.service;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义的service
 */
public class MyJPushCommonService extends JCommonService {
}
