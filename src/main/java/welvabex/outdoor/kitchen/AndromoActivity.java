/*
 * onCreate runs the subclass hooks in a fixed order: the platform setup, then setContentView(),
 * then the action bar, where isToolbarEnabled() and isParentReachable() decide between hiding it
 * and showing Up. The names from getParentClassNamesArray() drive Up handling, and through
 * NavigationChecker the reachability check that subclasses may use. The other abstract hooks are
 * not called by this class's own code.
 */
package welvabex.outdoor.kitchen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the screen through its setContentView() hook, gives it the
 * action bar with an Up arrow when its parent is reachable, and handles Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Tells whether a screen's parent, named by getParentClassNamesArray(), exists. */
    public static class NavigationChecker {
        /**
         * Tries each name in order and answers true at the first that Class.forName loads, which
         * also initialises that class; an empty array, or names that all fail to load, give false.
         */
        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class.forName(className);
                    return true;
                } catch (ClassNotFoundException ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Called by onCreate right after super.onCreate and before the action bar is touched, so views
     * a subclass builds here exist when its own onCreate continues.
     */
    protected abstract void setContentView();

    protected abstract boolean isParentReachable();

    /**
     * Order matters: Up opens the first name that loads and skips the rest.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, as under a theme that supplies none, the screen gets neither the Up
        // arrow nor hiding.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up walks the parent names the way NavigationChecker does; a detail screen naming only
        // its gallery class starts that gallery. If no name loads, the item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    // Clears the screens above an existing instance of the parent in the task, so
                    // Up doesn't stack a second copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Keeps this screen off the back stack once its parent is showing.
                    finish();
                    return true;
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
