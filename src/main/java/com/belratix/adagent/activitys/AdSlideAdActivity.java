/*
 * Declares an empty Activity subclass that adds nothing to Activity itself.
 */
package com.belratix.adagent.activitys;

import android.app.Activity;

public class AdSlideAdActivity extends Activity {
}
