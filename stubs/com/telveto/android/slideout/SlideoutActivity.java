/*
 * Stand-in for the slide-out menu library, which no registry serves. prepare() keeps a picture of
 * a view of the calling screen; the activity then shows the menu (whatever a subclass adds to
 * slideout_placeholder) with that picture moved aside, so that `width` pixels of it stay in view.
 * Its resources (layout slideout and the ids in R) ship in the app's res/ with R's numbers.
 */
package com.telveto.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

public class SlideoutActivity extends FragmentActivity {

	private static Bitmap cover;
	private static int coverWidth;

	public static void prepare(Activity activity, int id, int width) {
		View view = activity.findViewById(id);
		cover = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(cover));
		coverWidth = width;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slideout);
		ImageView coverView = (ImageView) findViewById(R.id.slidedout_cover);
		coverView.setImageBitmap(cover);
		coverView.setTranslationX(getResources().getDisplayMetrics().widthPixels - coverWidth);
	}
}
