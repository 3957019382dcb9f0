/*
 * An Application subclass whose onCreate only calls Frontia's own application setup.
 */
package com.ixlaria.cordova.share;

import com.baidu.frontia.FrontiaApplication;

public class MyApplication extends FrontiaApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
