/*
 * Shows two help images in one view. Next switches to the second image and shows the back button,
 * and back does the opposite. The menu button closes the screen. Creating it also clears the
 * session help flag, so the game screen's own help pages are skipped afterwards.
 */
package com.ralvalor.game.ninjaer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralvalor.game.global.GlobalSession;

public class HelpActivity extends Activity implements View.OnClickListener{
	
	private ImageButton _backBtn;
	private ImageButton _nextBtn;
	private ImageView _help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// If session init fails, no layout is set and every field stays null.
		if(GlobalSession.init(this)) {
			setContentView(R.layout.help);
			ImageButton btn = (ImageButton) findViewById(R.id.menu_btn);
			btn.setOnClickListener(this);
			_nextBtn = (ImageButton) findViewById(R.id.next_btn);
			_nextBtn.setOnClickListener(this);
			_backBtn = (ImageButton) findViewById(R.id.back_btn);
			_backBtn.setOnClickListener(this);
			
			_help = (ImageView) findViewById(R.id.help);
			
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
			GlobalSession.setHelp(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.menu_btn:
				this.finish();
				break;
			case R.id.next_btn:
				// Only one of next and back is visible at a time, and each click swaps them so the
				// user sees the one that leads to the other page.
				_help.setImageResource(R.drawable.help_02);
				_nextBtn.setVisibility(View.GONE);
				_backBtn.setVisibility(View.VISIBLE);
				break;
			case R.id.back_btn:
				_help.setImageResource(R.drawable.help_01);
				_nextBtn.setVisibility(View.VISIBLE);
				_backBtn.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		switch (keyCode) {
	        // Menu and search are consumed here, while back goes to the default handling.
	        case KeyEvent.KEYCODE_MENU:
	        case KeyEvent.KEYCODE_SEARCH:
	    		result = true;
	        	break;
	        default:
	        	result = super.onKeyDown(keyCode, event);
	        	break;
	    }
		
		return result;
	}
}
