/*
 * Prints the start screen's title and then each gallery title, indented by two spaces. It asserts
 * nothing and fails only if the screen can't be built.
 */
package welvabex.outdoor.kitchen;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what its start screen lists: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = start.findViewById(android.R.id.content);
        // The ListView is the content frame's only child, as MainActivity sets it directly.
        ListAdapter galleries = ((ListView) content.getChildAt(0)).getAdapter();
        System.out.println(start.getTitle());
        for (int i = 0; i < galleries.getCount(); i++) {
            System.out.println("  " + galleries.getItem(i));
        }
    }
}
