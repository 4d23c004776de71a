package com.example.anyochargestake;

import android.app.Activity;

/**
 * 应用程序测试类
 */
public class Test extends Activity{
}
