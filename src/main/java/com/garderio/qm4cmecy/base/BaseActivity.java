package com.garderio.qm4cmecy.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of both screens: the support library's FragmentActivity, for getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {

}
