/*
 * Runs the title screen: if GlobalSession initializes, it inflates the cover layout, routes every
 * button click through onClick, loads the shared sound manager and sets up the ad area. The static
 * playSound and stopBackground let other classes use that sound manager without holding this
 * activity. The sound button flips a flag kept both in this activity and in GlobalSession, and the
 * mute icon follows it.
 */
package com.ralvalor.game.ninjaer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melverio.activity.MoreHelper;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.recommend.RecommendUtil;
import com.ralvalor.game.global.GlobalSession;
import com.ralvalor.game.global.Sounds;
import com.ralvalor.game.sound.SoundFactory;
import com.ralvalor.game.sound.SoundManager;
import com.ralvalor.game.sound.SoundType;

public class CoverActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so other screens can play sounds after this activity is gone; it stays null until an
     * onCreate with a successful init, and both static helpers check for that.
     */
    private static SoundManager _soundManager;
    private boolean _sound;
    private ImageView _soundBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When init returns false nothing below runs: no layout, no listeners, no sound manager
        // and no ad area.
        if (GlobalSession.init(this)) {
            setContentView(R.layout.cover);

            ImageButton btn = (ImageButton) findViewById(R.id.play_btn);
            btn.setOnClickListener(this);
            btn = (ImageButton) findViewById(R.id.scores_btn);
            btn.setOnClickListener(this);
            btn = (ImageButton) findViewById(R.id.help_btn);
            btn.setOnClickListener(this);
            btn = (ImageButton) findViewById(R.id.more_btn);
            btn.setOnClickListener(this);
            _soundBtn = (ImageView) findViewById(R.id.sound);
            _soundBtn.setOnClickListener(this);
            ImageView achivBtn = (ImageView) findViewById(R.id.achievement);
            achivBtn.setOnClickListener(this);

            // Lets the hardware volume keys control the music stream that game sounds play on,
            // rather than the ringer.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            _soundManager = SoundFactory.getInstance(getApplicationContext(), Sounds.ALL_SOUNDS);

            // Seeds the local flag from the session; the sound button case later writes it back,
            // keeping both in step.
            _sound = GlobalSession.getSound();
            if (!_sound) {
                _soundBtn.setImageResource(R.drawable.mute);
            }

            RecommendUtil.fetch(this);

            AdController.initAdArea(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static void playSound(SoundType name) {
        // Reads the session flag rather than _sound, so callers without an instance see the
        // current setting.
        if (_soundManager != null && GlobalSession.getSound()) {
            _soundManager.playSound(name);
        }
    }

    public static void stopBackground(SoundType soundName) {
        if (_soundManager != null) {
            _soundManager.stopBackground(soundName);
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before the sound case toggles the flag: muting still plays a
        // click, while unmuting from silence plays none.
        playSound(Sounds.BTN_CLICK);

        switch (v.getId()) {
        case R.id.play_btn:
            startActivity(new Intent(getApplicationContext(), GameActivity.class));
            break;
        case R.id.scores_btn:
            startActivity(new Intent(getApplicationContext(), HighScoresActivity.class));
            break;
        case R.id.help_btn:
            startActivity(new Intent(getApplicationContext(), HelpActivity.class));
            break;
        case R.id.more_btn:
            // Passes the shared ad controller so the more-games screen can show ads the same way.
            MoreHelper.showMoreGames(this, AdController.INSTANCE, true);
            break;
        case R.id.achievement:
            startActivity(new Intent(getApplicationContext(), AchievementListActivity.class));
            break;
        case R.id.sound:
            _sound = !_sound;
            GlobalSession.setSound(_sound);
            if (!_sound) {
                _soundBtn.setImageResource(R.drawable.mute);
            } else {
                _soundBtn.setImageResource(R.drawable.sound);
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Consumes the search key so it does not open the system search from this screen.
        case KeyEvent.KEYCODE_SEARCH:
            // do nothing.
            return true;
        // Consumes the menu key; this activity builds no options menu.
        case KeyEvent.KEYCODE_MENU:
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
