package de.tordavel.schulungapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationenTest {

    @Test
    public void contractEntryOpensThePdfAndOtherEntriesOpenNothing() {
        Informationen activity = Robolectric.buildActivity(Informationen.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.exbandablelistview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(5, adapter.getGroupCount());
        list.expandGroup(1);

        TextView other = (TextView) adapter.getChildView(1, 4, false, null, list);
        other.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        TextView contract = (TextView) adapter.getChildView(1, 5, false, null, list);
        assertTrue(contract.getText().toString().contains("unterschriebener Rahmenvertrag"));
        contract.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.training-host.example/roadshow_schulung_2015/download/Rahmenvertrag.pdf",
                intent.getDataString());
    }
}
