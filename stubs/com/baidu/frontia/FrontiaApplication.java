// Stand-in for Baidu Frontia's application class.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
