/*
 * Ties analytics to the activity lifecycle. onCreate initialises CAAgent with the manifest's
 * analytics_server meta-data, onResume and onPause turn heartbeats on and off, and onDestroy
 * destroys the buffer.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cocos.analytics.CAAgent;

/**
 * The game screen: a plain Activity, as the game engine is not part of this project.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			CAAgent.init(this, metaData.getString("analytics_server"));
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package always exists, so this is rethrown unchecked rather than
			// handled.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CAAgent.sharedInstance().getEventBuffer().startHeartbeat();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CAAgent.sharedInstance().getEventBuffer().stopHeartbeat();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CAAgent.sharedInstance().getEventBuffer().destroy();
	}
}
