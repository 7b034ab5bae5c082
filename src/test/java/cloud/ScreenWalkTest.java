/*
 * Walks the app from the sign-in screen to the dashboard, its location popup, a card, settings,
 * app info and the rate dialog, on a phone configured as 360 x 740 dp with native graphics. At
 * each screen, check walks the visible view tree and fails on the first text, picture or clickable
 * view that is 0 px in either size or lies outside the display. Below a scrolling container, only
 * the horizontal bounds are checked. Every tap goes through touch, which checks its target the
 * same way before clicking it, and shown finds a view by its text and climbs to the ancestor that
 * takes the press. The main looper is idled before each check and around each touch, so pending
 * layout and posted work are done.
 */
package cloud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 39: on a 360 x 740 dp phone, the screens within three touches of the start show every control and text
 * that their code uses at a size above 0 px and inside the window, and each touch lands on a view so shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Runs once for the class; the whole walk shares this one cloud.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void screensWithinThreeTouchesOfTheStartShowWhatTheirCodeUses() throws Exception {
        SignedIn.online();
        // setup() takes the activity through create, start and resume, so its window is laid out
        // before it is checked.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        check("sign-in", launcher.getWindow().getDecorView());
        // The sign-in button only has to start some activity; the walk then signs in through
        // SignedIn.signIn rather than through that started screen.
        touch(((LoginFragment) launcher.getCurrentDetailFragment()).loginButton);
        assertNotNull(SignedIn.nextStarted(5000));

        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        check("dashboard", dashboard.getWindow().getDecorView());

        // The spinner's drop-down shows in a popup window, outside the dashboard's view tree, so
        // its content view is taken from the latest popup and checked on its own.
        touch(dashboard.locationSpinner);
        View locations = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        check("locations", locations);
        // If no visible "Cabin" text exists, shown returns null and touch fails with "nothing to
        // touch".
        touch(shown(locations, "Cabin"));
        SignedIn.settle();
        check("dashboard-cabin", dashboard.getWindow().getDecorView());
        // The tap goes to the parent of the first dashboard view, the container around the card.
        touch((View) ((View) dashboard.mainCardFragment.dashboardViews.get(0)).getParent());
        PrimaryCardActivity card = SignedIn.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        check("card", card.getWindow().getDecorView());

        touch(dashboard.findViewById(R.id.dashboard_settings));
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        check("settings", settings.getWindow().getDecorView());
        // shown climbs from the row's text to the view that takes the press, so the row itself is
        // clicked.
        touch(shown(settings.getWindow().getDecorView(), "App settings and info"));
        SignedIn.settle();
        check("app-info", settings.getWindow().getDecorView());
        touch(settings.findViewById(R.id.rate_text_view));
        // The rate dialog is a DialogFragment found by its tag; its dialog has its own window, so
        // that window's decor view is the one checked.
        DialogFragment rate = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment");
        check("rate", rate.getDialog().getWindow().getDecorView());
    }

    /** Taps the view as a user does (a list row through its list): it must show inside the screen first. */
    private static void touch(View view) {
        // Fails with a message instead of a NullPointerException when a lookup found nothing.
        assertNotNull("nothing to touch", view);
        // Idles first, so that pending layout has moved the view to its final place before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Checked as not scrolled: a touched view must lie fully inside the screen in both
        // directions, even inside a list.
        checkView("touch", view, false);
        // A list row is tapped through its list with the row's position and id; performItemClick
        // returns false when the list has no item click listener, which fails the assertion.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            assertTrue(describe(view) + " takes no touch", list.performItemClick(view, position, list.getItemIdAtPosition(position)));
        } else {
            assertTrue(describe(view) + " takes no touch", view.performClick());
        }
        // Lets the click's posted work run before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view around the shown text that takes touches, as a user presses it. */
    private static View shown(View view, String text) {
        // A hidden view ends the search down this branch, so text under an invisible or gone
        // parent is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters with any CharSequence, so a styled text still matches
        // a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs to the first clickable ancestor, but stops at a list row, which touch sends
            // through its list, or at the root. For example, a TextView inside a clickable row
            // layout returns that row layout.
            while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Searches depth-first in child order, and the first match wins; for a view that is not a
        // ViewGroup the loop runs zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails naming the first shown control or text that is 0 px wide or high or lies outside the screen; below it
     * only inside a list or a scroll view, which the user scrolls.
     */
    private static void check(String screen, View view) {
        // Idles so that posted layout has run before sizes and places are read.
        shadowOf(Looper.getMainLooper()).idle();
        walk(screen, view, false);
    }

    private static void walk(String screen, View view, boolean scrolled) {
        // Skips a view that is not visible and everything below it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        checkView(screen, view, scrolled);
        // Once a scroll container or list is passed, scrolled stays true for all its descendants;
        // the container itself was checked with the flag it received, so it must fit the screen.
        boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof RecyclerView || view instanceof AbsListView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            walk(screen, ((ViewGroup) view).getChildAt(i), scrolls);
        }
    }

    /** A text or hint, a picture, or a view that takes touches. */
    private static void checkView(String screen, View view, boolean scrolled) {
        // && binds tighter than ||, so only a TextView with text or a hint, an ImageView with a
        // drawable, or a clickable view is checked; plain layouts are passed over.
        if (!(view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null || view.isClickable())) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Display size in px from the view's resources, the same units as getWidth and
        // getLocationOnScreen.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // For example, a view 100 px wide at x = 300 on a screen 360 px wide fails, because 300 +
        // 100 > 360; a view that only overflows vertically passes when scrolled is true.
        if (view.getWidth() == 0 || view.getHeight() == 0 || at[0] < 0 || at[0] + view.getWidth() > width
                || !scrolled && (at[1] < 0 || at[1] + view.getHeight() > height)) {
            fail(screen + ": " + describe(view) + " at " + at[0] + "," + at[1] + " is " + view.getWidth() + " x " + view.getHeight()
                    + " px on a screen of " + width + " x " + height);
        }
    }

    private static String describe(View view) {
        // Views without an id get no name prefix, so a message reads as an optional resource entry
        // name, the class name, then any text in quotes.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return id + view.getClass().getSimpleName() + text;
    }
}
