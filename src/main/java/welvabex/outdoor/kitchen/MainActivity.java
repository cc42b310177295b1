/*
 * Builds a plain ListView of gallery titles resolved from TITLES. A tap starts the gallery class
 * at the same position in GALLERIES, and Up from a gallery leads back here.
 */
package welvabex.outdoor.kitchen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The app's start, which the galleries name as their parent: lists them and opens the one tapped. */
public class MainActivity extends AppCompatActivity {
    /**
     * Parallel to TITLES: the row showing TITLES[i] opens GALLERIES[i], so both arrays must keep
     * the same order and length. For example, row 2 shows Gallery117792's title and opens
     * Gallery117792.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery117726.class, Gallery117727.class, Gallery117792.class, Gallery117793.class,
            Gallery117795.class, Gallery117796.class, Gallery117800.class, Gallery117807.class};
    private static final int[] TITLES = {
            R.string.Gallery117726_activity_title, R.string.Gallery117727_activity_title,
            R.string.Gallery117792_activity_title, R.string.Gallery117793_activity_title,
            R.string.Gallery117795_activity_title, R.string.Gallery117796_activity_title,
            R.string.Gallery117800_activity_title, R.string.Gallery117807_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            // Titles are turned into strings once, when the screen is created, for the adapter.
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds titles in TITLES order, so the tapped position indexes
                // GALLERIES directly.
                startActivity(new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        setContentView(list);
    }
}
