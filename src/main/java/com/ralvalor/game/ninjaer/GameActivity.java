/*
 * Runs the full-screen game screen: it hosts the OpenGL view that draws a Game, sends touch state
 * to that Game, and shows overlays for help, pause and game over. The Game gets this activity's
 * Handler and posts msg_game_over when a run ends. The handler then calls gameOver on the UI
 * thread. The field _helpViewShow holds the help state: 0 or 1 while a help page shows, -1 once
 * play starts. The pause, resume, gameOver and gameRestart methods each switch overlay visibility,
 * render mode, ad area and background music together, so a change to one of them usually needs the
 * same change in the others.
 */
package com.ralvalor.game.ninjaer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adview.AdViewLayout;
import com.melverio.activity.MoreHelper;
import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.recommend.RecommendUtil;
import com.ralvalor.game.global.GlobalSession;
import com.ralvalor.game.global.Sounds;
import com.ralvalor.game.layout.GameLayout;
import com.ralvalor.game.opengl.GL2DView;
import com.ralvalor.game.sound.SoundFactory;
import com.ralvalor.game.sound.SoundManager;
import com.ralvalor.game.sound.SoundType;
import com.ralvalor.game.util.CustomizeFontMgr;

import java.text.DecimalFormat;

public class GameActivity extends Activity implements View.OnClickListener{

	/**
	 * Static so that the static playSound and stopBackground can reach it with no instance; it
	 * stays null until onCreate gets past a successful GlobalSession.init.
	 */
	private static SoundManager _soundManager;
	
	private GL2DView _glView;
	private GLTextures _textures;
	private LinearLayout _resumeLayout;
	private TextView _resumeScore;
	private TextView _resumePerfectSlides;
	private TextView _resumeCoin;
	private TextView _resumeLongestFly;
	private TextView _resumeMountain;
	/**
	 * Set by gameOver and cleared by gameRestart; while true, onPause and the back key do not open
	 * the pause overlay.
	 */
	private boolean _isGameOver = false;
	
	private LinearLayout _overLayout;
	private UsernameEdit _username;
	private TextView _overScore;
	private TextView _overPerfectSlides;
	private TextView _overCoin;
	private TextView _overLongestFly;
	private TextView _overMountain;
	
	/**
	 * Only the back key sets this, on the game-over screen, and nothing clears it, so every later
	 * onPause in this activity skips pause().
	 */
	private boolean _isShowPromtDlg = false;
	private ImageView _pauseBtn;
	private ImageView _helpView;
	
	private Game _game;
	/**
	 * Values are 0 for the first help image, 1 for the second, and -1 after startGame; while it is
	 * 0 or higher, touches are not passed to the game and resume keeps the pause button hidden.
	 */
	private int _helpViewShow = 0;
	private boolean _showHelp = false;
	
	 /**
	  * The no-argument Handler binds to the looper of the thread that builds the activity, so
	  * gameOver runs on the UI thread even when the message is posted from the game's side.
	  */
	 Handler _handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case R.id.msg_game_over:
		        		gameOver();
		        		break;
					default:
						break;
				}
			}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Suppress window title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/* Suppress taskbar */
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* Keep screen on */
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// When init fails, no view is set and every field stays null; pause() then does nothing.
		if(GlobalSession.init(this)) {
			_font = new CustomizeFontMgr();
			_font.init(this.getApplicationContext(), "aka.ttf");
			// initView then calls addContentView, which stacks the ad layout over this generated
			// layout, so setContentView has to come first.
			setContentView(new GameLayout(this).gen());
			initView();
			
			
			_resumeLayout = (LinearLayout) findViewById(R.id.resume_layout);
			_overLayout = (LinearLayout) findViewById(R.id.gameover_layout);
			
			ImageButton btn = (ImageButton) findViewById(R.id.over_retry_btn);
			btn.setOnClickListener(this);
			btn = (ImageButton) findViewById(R.id.over_menu_btn);
			btn.setOnClickListener(this);
			btn = (ImageButton) findViewById(R.id.over_score_btn);
			btn.setOnClickListener(this);
			btn = (ImageButton) findViewById(R.id.over_more_btn);
			btn.setOnClickListener(this);
			btn = (ImageButton) findViewById(R.id.resume_btn);
			btn.setOnClickListener(this);
			btn = (ImageButton) findViewById(R.id.resume_retry_btn);
			btn.setOnClickListener(this);
			btn = (ImageButton) findViewById(R.id.resume_menu_btn);
			btn.setOnClickListener(this);
			_pauseBtn = (ImageView) findViewById(R.id.pause_btn);
			_pauseBtn.setOnClickListener(this);
			
			_resumeScore = (TextView) findViewById(R.id.resume_score_value);
			_font.setFont(_resumeScore);
			_resumePerfectSlides = (TextView) findViewById(R.id.resume_perfect_slide_count);
			_font.setFont(_resumePerfectSlides);
			_resumeCoin = (TextView) findViewById(R.id.resume_coins_count);
			_font.setFont(_resumeCoin);
			_resumeLongestFly = (TextView) findViewById(R.id.resume_longest_fly_time);
			_font.setFont(_resumeLongestFly);
			_resumeMountain = (TextView) findViewById(R.id.resume_mountain_index);
			_font.setFont(_resumeMountain);
			
			_username = (UsernameEdit) findViewById(R.id.over_username);
			_font.setFont(_username);
			_overScore = (TextView) findViewById(R.id.over_score_value);
			_font.setFont(_overScore);
			_overPerfectSlides = (TextView) findViewById(R.id.over_perfect_slide_count);
			_font.setFont(_overPerfectSlides);
			_overCoin = (TextView) findViewById(R.id.over_coins_count);
			_font.setFont(_overCoin);
			_overLongestFly = (TextView) findViewById(R.id.over_longest_fly_time);
			_font.setFont(_overLongestFly);
			_overMountain = (TextView) findViewById(R.id.over_mountain_index);
			_font.setFont(_overMountain);
			
			_helpView = (ImageView) findViewById(R.id.help_view);
			_helpView.setOnClickListener(this);
			
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			_soundManager = SoundFactory.getInstance(this.getApplicationContext(),Sounds.ALL_SOUNDS);
			
			// This has to run after setContentView because it looks up game_holder, and it creates
			// _game, which the help branch below uses.
			initViewAndGame();

			_showHelp = GlobalSession.getHelp();
			AdController.initAdArea(this, true);
			
			if(_showHelp) {
				showAd(false);
				_helpView.setVisibility(View.VISIBLE);
				_helpView.setImageResource(R.drawable.help_01);
				_helpViewShow = 0;
				
				// Clearing the session flag means later getHelp calls return false, so the help
				// pages are skipped next time.
				GlobalSession.setHelp(false);
				// With help showing, the sprites stay hidden and the pause button stays gone until
				// the second help click calls startGame.
				_game.showSprites(false);
				_pauseBtn.setVisibility(View.GONE);
			}
			else {
				startGame();
			}
			
		}
	}
	
	private void showAd(boolean show) {
		if(show) {
			findViewById(R.id.ad_area).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.ad_area).setVisibility(View.INVISIBLE);
		}
	}
	
	private void startGame() {
		// Setting -1 ends the help state, so onTouchEvent starts passing touches to the game.
		_helpViewShow = -1;
		if(_game != null) {
			_game.showSprites(true);
		}
		
		_pauseBtn.setVisibility(View.VISIBLE);
		playSound(Sounds.BACKGROUND);
		
		showAd(false);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(_helpViewShow >= 0) {
			return super.onTouchEvent(event);
		}
		
		if(_game != null) {
			// Down sets the touch flag and up or cancel clears it, so the game sees whether a
			// finger is held rather than each single event.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					_game.setTouchFlag(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					_game.setTouchFlag(false);
				default:
					break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	private void initViewAndGame() {
		// One GLTextures object is shared by every Game that initGame creates and by the GL view.
		_textures = new GLTextures();
		
		ViewGroup glHolder = (ViewGroup)findViewById(R.id.game_holder);
		_glView = new GL2DView(this);
		
		// The GL view fills the holder, and initGame must run after it exists because it binds the
		// game to _glView.
		glHolder.addView(_glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		initGame();
	}
	
	private void initGame() {
		// Each call makes a new Game and rebinds the view, so gameRestart starts a run from
		// scratch instead of resetting the old one.
		_game = new Game(getApplicationContext(), _textures, 
				_handler);	
		_glView.bindGame(_game, _textures);
	}
	
	@Override
	protected void onStop() {
		
		if(_isGameOver) {
			_username.clearFocus();
		}
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		
		if(!_isGameOver && !_isShowPromtDlg) {
			pause();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void pause() {
		// _pauseBtn is null only when GlobalSession.init failed, and the other views are null then
		// too.
		if(_pauseBtn == null) {
			return;
		}
		_pauseBtn.setVisibility(View.GONE);
		_resumeLayout.setVisibility(View.VISIBLE);
		showAd(true);
		
		if(_game != null) {
			// The resume overlay shows a snapshot of the stats taken at the moment of pausing.
			_resumeScore.setText(String.valueOf(_game.getScoreValue()));
			_resumePerfectSlides.setText(String.valueOf(_game.getPerfectSlidesCount()));
			_resumeCoin.setText(String.valueOf(_game.getCoinsCount()));
			_resumeLongestFly.setText(formatDistance());
			_resumeMountain.setText(String.valueOf(_game.getMountainIndex()));
			_game.pause();
		}
		
		if(_glView != null) {
			// Switching to on-demand rendering stops the frame loop, and the single requestRender
			// draws the paused frame once.
			_glView.setRenderMode(GL2DView.RENDERMODE_WHEN_DIRTY);
			_glView.requestRender();
		}
		stopBackground(Sounds.BACKGROUND);
	}
	
	private void resume() {
		// While the help overlay still shows, startGame brings the pause button and music later.
		if(_helpViewShow < 0) {
			_pauseBtn.setVisibility(View.VISIBLE);
			playSound(Sounds.BACKGROUND);
		}
		_resumeLayout.setVisibility(View.GONE);
		if(_game != null) {
			_game.resume();
		}
		
		showAd(false);
		
		if(_glView != null) {
			// Continuous mode restarts the frame loop that pause or gameOver stopped.
			_glView.setRenderMode(GL2DView.RENDERMODE_CONTINUOUSLY);
		}
	}
	
	private synchronized void gameOver() {
		// The guard makes repeated msg_game_over messages do nothing until gameRestart clears the
		// flag.
		if(!_isGameOver) {
			
			showAd(true);
			
			RecommendUtil.show(this);
			
			_isGameOver = true;
			_overLayout.setVisibility(View.VISIBLE);
			_pauseBtn.setVisibility(View.GONE);
			if(_game != null) {
				long score = _game.getScoreValue();
				// The score is saved through the username widget before the overlay labels are
				// filled in.
				_username.saveScore(score, 0);
				_overScore.setText(String.valueOf(score));
				_overPerfectSlides.setText(String.valueOf(_game.getPerfectSlidesCount()));
				_overCoin.setText(String.valueOf(_game.getCoinsCount()));
				_overLongestFly.setText(formatDistance());
				_overMountain.setText(String.valueOf(_game.getMountainIndex()));
				_game.pause();
			}
			if(_glView != null) {
				_glView.setRenderMode(GL2DView.RENDERMODE_WHEN_DIRTY);
			}
			_glView.requestRender();
			stopBackground(Sounds.BACKGROUND);
		}
	}
	private String formatDistance() {
		// The distance is divided by 200 and shown with one decimal place; for example, 12340
		// becomes 61.7 and shows as "61.7M". Callers reach this only when _game is non-null.
		float distance = _game.getDistance() / 200.0f;
		DecimalFormat df = new DecimalFormat("0.0");
		StringBuilder sb = new StringBuilder();
		sb.append(df.format(distance)).append("M");
		return sb.toString();
		
	}
	private void gameRestart() {
		// A restart can come from the game-over overlay or the pause overlay, so each branch hides
		// the overlay that is showing.
		if(_isGameOver) {
			_username.clearFocus();
			_isGameOver = false;
			_overLayout.setVisibility(View.GONE);
			_pauseBtn.setVisibility(View.VISIBLE);
		}
		else {
			_pauseBtn.setVisibility(View.VISIBLE);
			_resumeLayout.setVisibility(View.GONE);
		}
		initGame();
		if(_glView != null) {
			_glView.setRenderMode(GL2DView.RENDERMODE_CONTINUOUSLY);
		}
		
		showAd(false);
		
		// The call comes right after initGame has dropped the old Game; System.gc only requests a
		// collection and does not force one.
		System.gc();

		playSound(Sounds.BACKGROUND);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.resume_btn:
				resume();
				break;
			case R.id.pause_btn:
				pause();
				break;
			case R.id.resume_retry_btn:
				gameRestart();
				break;
			case R.id.resume_menu_btn:
				this.finish();
				break;
			case R.id.over_retry_btn:
				gameRestart();
				break;
			case R.id.over_menu_btn:
				this.finish();
				break;
			case R.id.over_score_btn:
				_username.clearFocus();
				startActivity(new Intent(getApplicationContext(),
								HighScoresActivity.class));
				break;
			case R.id.over_more_btn:
				MoreHelper.showMoreGames(this,AdController.INSTANCE , true);
				break;
				
			case R.id.help_view:
				
				// Page 0 moves to the second image and page 1 hides the view and starts play; at
				// -1 the view is already gone, so clicks do nothing.
				if(_helpViewShow == 0) {
					_helpView.setImageResource(R.drawable.help_02);
					_helpViewShow++;
				}
				else if(_helpViewShow == 1) {
					_helpView.setVisibility(View.GONE);
					startGame();
				}
				break;
		}
	}
	
	public static void playSound(SoundType sound) {
		// Only this method checks the session sound setting, so stopBackground still stops music
		// when sound is off.
		if(_soundManager != null && GlobalSession.getSound())
			_soundManager.playSound(sound);
	}
	
	public static void stopBackground(SoundType sound) {
		if( _soundManager!=null ) {
			_soundManager.stopBackground(sound);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// Before game over, back pauses and is consumed. After game over it sets the prompt flag,
		// clears focus and falls through to the default handling. Menu and search are always
		// consumed.
		switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	if(!_isGameOver) {
	        		pause();
	        		result = true;
	        		break;
	        	}
	        	_isShowPromtDlg = true;
	        	_username.clearFocus();
	        	// falls through to the default handling once the game is over
	        default:
	        	result = super.onKeyDown(keyCode, event);
	        	break;
	        case KeyEvent.KEYCODE_MENU:
	        	result = true;
	        	break;
	        case KeyEvent.KEYCODE_SEARCH:
	        	result = true;
	        	break;
	    }
		
		return result;
	}
	
	private CustomizeFontMgr _font;
	public void initView() {

		AdViewLayout adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_KEY");

		// Wrap-content sizing keeps the ad layout at its own size where it sits on top of the game
		// layout.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, //width
				ViewGroup.LayoutParams.WRAP_CONTENT); //height

		this.addContentView(adViewLayout, p);
		
	}
}
