/*
 * Shows the home menu of five image buttons and asks for confirmation before exiting on the back
 * key. Every tap repaints all five buttons so that only the tapped one shows its hover image.
 * Every button except about-app then opens its own screen and finishes this one. The exit dialog
 * is built once during setup and shown again on each back press: YES finishes the activity and NO
 * only closes the dialog.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.solvirix.depression.inapp.StartUpActivity;

/********************************************
 * This class is used for entering Home screen
 *******************************************/
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * Built once in Intialize and reused by onKeyDown; each show() makes and displays a new dialog
     * from the same settings.
     */
    AlertDialog.Builder ExitAlertDialog;

    ImageView img_about, img_depression, img_gallery, img_achievements, img_levels, img_Slide;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home);
        Intialize();
    }

    private void Intialize() {


        img_about = (ImageView) findViewById(R.id.imgaboutapp);
        img_depression = (ImageView) findViewById(R.id.imgaboutdepression);
        img_gallery = (ImageView) findViewById(R.id.imggallery);
        img_achievements = (ImageView) findViewById(R.id.imgachievements);
        img_levels = (ImageView) findViewById(R.id.imglevels);

        img_about.setOnClickListener(this);
        img_depression.setOnClickListener(this);
        img_gallery.setOnClickListener(this);
        img_achievements.setOnClickListener(this);
        img_levels.setOnClickListener(this);

        // image slider............

        img_Slide = (ImageView) this.findViewById(R.id.imgslide);

        ExitAlertDialog = new AlertDialog.Builder(this);
        ExitAlertDialog.setTitle("               Exit!");
        ExitAlertDialog
                .setMessage("Do you want to Exit from Application");
        ExitAlertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stop the activity
                        finish();
                    }
                });
        ExitAlertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NO closes only the dialog and leaves the home screen as it was.
                        dialog.cancel();
                    }
                });


    }



    @Override
    public void onClick(View v) {
        // Each case sets all five images rather than only the tapped one, so the previous
        // highlight is cleared whichever button had it.
        switch (v.getId()) {
            case R.id.imgaboutapp:
                // About-app only moves the highlight; it opens no screen and keeps this activity
                // running.
                img_about.setImageResource(R.drawable.about_apphover);
                img_depression.setImageResource(R.drawable.about_depressionbutton);
                img_gallery.setImageResource(R.drawable.avatar_button);
                img_achievements.setImageResource(R.drawable.achievements_button);
                img_levels.setImageResource(R.drawable.levels_button);


                break;
            case R.id.imgaboutdepression:
                img_about.setImageResource(R.drawable.about_app);
                img_depression.setImageResource(R.drawable.about_depressionhover);
                img_gallery.setImageResource(R.drawable.avatar_button);
                img_achievements.setImageResource(R.drawable.achievements_button);
                img_levels.setImageResource(R.drawable.levels_button);

                // Starting the next screen before finish() means the user never sees an empty back
                // stack between the two screens.
                Intent intent = new Intent(this, AboutDepressionActivity.class);
                startActivity(intent);
                // finish() takes the home screen off the back stack, so back on the opened screen
                // does not come back here.
                finish();
                break;
            case R.id.imggallery:
                img_about.setImageResource(R.drawable.about_app);
                img_depression.setImageResource(R.drawable.about_depressionbutton);
                img_gallery.setImageResource(R.drawable.avatar_buttonhover);
                img_achievements.setImageResource(R.drawable.achievements_button);
                img_levels.setImageResource(R.drawable.levels_button);
                Intent intent2 = new Intent(this, AvatarActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.imgachievements:
                img_about.setImageResource(R.drawable.about_app);
                img_depression.setImageResource(R.drawable.about_depressionbutton);
                img_gallery.setImageResource(R.drawable.avatar_button);
                img_achievements.setImageResource(R.drawable.achievements_buttonhover);
                img_levels.setImageResource(R.drawable.levels_button);
                Intent intent3 = new Intent(this, AchievementsActivity.class);
                startActivity(intent3);
                finish();
                break;
            case R.id.imglevels:
                img_about.setImageResource(R.drawable.about_app);
                img_depression.setImageResource(R.drawable.about_depressionbutton);
                img_gallery.setImageResource(R.drawable.avatar_button);
                img_achievements.setImageResource(R.drawable.achievements_button);
                img_levels.setImageResource(R.drawable.levels_buttonhover);
                // The levels button leads to StartUpActivity in the inapp package.
                Intent intent4 = new Intent(this, StartUpActivity.class);
                startActivity(intent4);
                finish();
                break;


        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is caught; every other key goes to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitAlertDialog.show();
            // consume the key so the activity waits for the dialog's answer
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
