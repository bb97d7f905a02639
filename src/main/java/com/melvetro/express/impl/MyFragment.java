package com.melvetro.express.impl;

import android.annotation.SuppressLint;
import android.app.Fragment;

/**
 * 定义一个继承Fragment的父类
 */
@SuppressLint("NewApi")
public abstract class MyFragment extends Fragment implements ChangeValueInterface {

}
