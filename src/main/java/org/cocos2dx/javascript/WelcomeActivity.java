/*
 * Plays a splash animation by swapping ImageView drawables, then opens AppActivity. A background
 * thread posts each frame's drawable id to a main-thread handler with arg1 1, 60 ms apart. After
 * the last frame it waits 200 ms and posts arg1 2, which launches AppActivity with no transition
 * and finishes. With 25 frames, that is about 25×60+200 = 1700 ms.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.a7477.game001.R;

public class WelcomeActivity extends Activity {
	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		imageView = findViewById(R.id.wel_iv);
		// Started after imageView is assigned, because the handler dereferences it for every
		// frame.
		splashThread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts whichever sleep is running, so the thread returns without posting the launch
		// message.
		splashThread.interrupt();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages already queued can still arrive after finish; they are dropped here.
			if (isFinishing() || isDestroyed())
				return;
			if (msg.arg1 == 1)
				imageView.setImageResource((Integer) msg.obj);
			else if (msg.arg1 == 2) {
				startActivity(new Intent(WelcomeActivity.this, AppActivity.class));
				WelcomeActivity.this.overridePendingTransition(0, 0);
				WelcomeActivity.this.finish();
			}
		}

	};
	Thread splashThread = new Thread(new Runnable() {

		@Override
		public void run() {
			// Only the even-numbered frames are used, from wel_2 to wel_50.
			int[] arr = new int[] { R.drawable.wel_2, R.drawable.wel_4, R.drawable.wel_6, R.drawable.wel_8, R.drawable.wel_10, R.drawable.wel_12, R.drawable.wel_14,
					R.drawable.wel_16, R.drawable.wel_18, R.drawable.wel_20, R.drawable.wel_22, R.drawable.wel_24, R.drawable.wel_26, R.drawable.wel_28, R.drawable.wel_30,
					R.drawable.wel_32, R.drawable.wel_34, R.drawable.wel_36, R.drawable.wel_38, R.drawable.wel_40, R.drawable.wel_42, R.drawable.wel_44, R.drawable.wel_46,
					R.drawable.wel_48, R.drawable.wel_50 };

			for (int i = 0; i < arr.length; i++) {

				try {
					Thread.sleep(60);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
				Message message = handler.obtainMessage();
				message.obj = arr[i];
				message.arg1 = 1;
				handler.sendMessage(message);
			}

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			Message message = handler.obtainMessage();
			message.arg1 = 2;
			handler.sendMessage(message);
		}
	});
}
