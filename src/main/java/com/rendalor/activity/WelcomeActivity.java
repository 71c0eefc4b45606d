/*
 * Runs an onboarding slideshow in which a ViewPager shows the slide layouts listed in slide_array,
 * a row of dots marks the current page, and a button advances through the slides. WelcomeAdapter
 * inflates each slide by index into the pager. PageChangeListener redraws the dots and switches
 * the button text when the page changes. The button either moves one page forward or, past the
 * last slide, calls finishOnboarding, which clears the first-time flag in SessionManager, opens
 * LoginActivity and closes this screen. slide_array, view_pager, next and layoutDots must be set
 * in onCreate before the adapter or listener touch them.
 */
package com.rendalor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;

public class WelcomeActivity extends AppCompatActivity {
    public static final String TAG = WelcomeActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;

    static {
        //Vector graphics support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Layout ids of the slides in display order; its length sets the page count, the number of
     * dots and the last-page index.
     */
    public int[] slide_array;
    public ViewPager view_pager;
    public Button next;
    public WelcomeAdapter welcomeadapter;
    public LinearLayout layoutDots;
    /**
     * Recreated on every selectitem call, one dot per slide.
     */
    public ImageView[] imageViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the system status bar so the slides fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        CONTEXT = this;
        session = new SessionManager(CONTEXT);

        try {
            //Initialize the views.
            view_pager = (ViewPager) findViewById(R.id.view_pager);
            layoutDots = (LinearLayout) findViewById(R.id.layoutDots);
            next = (Button) findViewById(R.id.btn_next);

            // layouts of all welcome sliders
            slide_array = new int[]{
                    R.layout.welcome_slide5,
                    R.layout.welcome_slide1,
                    R.layout.welcome_slide2,
                    R.layout.welcome_slide3,
                    R.layout.welcome_slide4
            };
            // Draws the dots with the first one marked before the pager is attached, so the
            // indicator is right before any page change is reported.
            selectitem(0);

            //Make the status bar transparent for the immersive look.
            setTransparentStatusBar();

            //Set the view pager adapter, change listeners and button click listeners.
            welcomeadapter = new WelcomeAdapter(this);

            view_pager.setAdapter(welcomeadapter);
            view_pager.addOnPageChangeListener(onPageChangeListener);

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // checking for last page
                    // if last page the login screen will be launched

                    int current = getPositionAfter(1);
                    // getPositionAfter(1) is the next index: with five slides, pressing on index 2
                    // gives 3 and moves the pager, while pressing on index 4 gives 5, which equals
                    // the length, so onboarding ends instead.
                    if (current < slide_array.length) {
                        // move to next screen
                        view_pager.setCurrentItem(current);
                    } else {
                        finishOnboarding();
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Created as a field, so it exists before onCreate runs and holds a reference to this
     * activity.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new PageChangeListener(this);

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public final WelcomeActivity activity;

        public PageChangeListener(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {

            activity.selectitem(position);
            // Index length - 1 is the last slide (4 with five slides), where the button reads the
            // start text; every other page, including one reached by swiping back, restores the
            // next text.
            if (position == activity.slide_array.length - 1) {
                // last page: show the start text on the button
                activity.next.setText(activity.getString(R.string.start));
            } else {
                // still pages are left
                activity.next.setText(activity.getString(R.string.next));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Rebuilds the whole dot row rather than updating it: the old dots are removed, one unselected
     * dot is added per slide, and the dot at position is then switched to the selected drawable. A
     * position outside the slide range throws and is logged, leaving all dots unselected.
     */
    public final void selectitem(int position) {
        try {
            imageViews = new ImageView[slide_array.length];

            //Removes the old dots and starts fresh creation.
            layoutDots.removeAllViews();

            for (int i = 0; i < slide_array.length; i++) {
                //Create a new dot for every page.
                imageViews[i] = new ImageView(this);
                imageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, giving a gap of 10 on each side of every dot.
                params.setMargins(10, 0, 10, 0);
                layoutDots.addView(imageViews[i], params);
            }
            //Show the selected dot.
            imageViews[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final int getPositionAfter(int offset) {
        return view_pager.getCurrentItem() + offset;
    }

    /**
     * Making notification bar transparent
     */
    public final void setTransparentStatusBar() {
        try {
            // The status bar colour call exists only from API 21, so older devices keep the
            // default bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public class WelcomeAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public final WelcomeActivity _context;

        public WelcomeAdapter(WelcomeActivity welcomeActivity) {
            this._context = welcomeActivity;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates without attaching and then adds the view itself, since the pager expects
            // the adapter to place each page in the container.
            View view = inflater.inflate(_context.slide_array[position], container, false);
            container.addView(view);

            // The returned view is the key the pager later hands back to isViewFromObject and
            // destroyItem.
            return view;
        }

        @Override
        public int getCount() {
            return _context.slide_array.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

    /**
     * Moving to the login activity from the welcome activity and finishes the welcome activity.
     */
    public final void finishOnboarding() {
        try {
            // Mark the user as no longer first time and load login activity.
            session.setFirstTimeUser(false);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the login screen
            // does not return to the slides.
            finish();
            ((AppCompatActivity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
