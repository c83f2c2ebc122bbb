/*
 * Shows the static information screen: loads the layout, finds its expandable list and attaches an
 * ExbandableListViewAdapter built with this activity, which it also uses to start the browser.
 */
package de.tordavel.schulungapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;

public class Informationen extends AppCompatActivity {
    ExpandableListView expandableListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        expandableListView = findViewById(R.id.exbandablelistview);
        ExbandableListViewAdapter exbandableListViewAdapter = new ExbandableListViewAdapter(this);
        expandableListView.setAdapter(exbandableListViewAdapter);
    }
}
