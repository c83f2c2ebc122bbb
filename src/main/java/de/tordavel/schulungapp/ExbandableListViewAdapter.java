/*
 * Feeds an expandable list with a fixed set of German information texts: five headings in
 * groupNames, each matched by index to a row of texts in childNames. The list view asks for counts
 * and items through the count and get methods, then builds rows through getGroupView and
 * getChildView. Both create a new TextView on every call and ignore the recycled view. Children
 * are not selectable, so the only tap handling is the listener each child view sets on itself,
 * which acts for one entry.
 */
package de.tordavel.schulungapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class ExbandableListViewAdapter extends BaseExpandableListAdapter {
            /**
             * Heading order must stay aligned with the outer array of childNames, since
             * getChildrenCount reads the inner array at the same index.
             */
            String[] groupNames = {"Vergütung", "Wichtige Hinweise", "Ausgabe/Umtausch Promotion - Kleidung", "Aktionskleidung / Schulungsordner 2018", "Gepäck Abreisetag"};
            /**
             * Each string is one child row, and strings joined with + form a single row. In group
             * 1 the fourth row carries the list heading plus the first item, and the last row
             * carries two items. That gives 7 rows, with the signed-contract line at index 5.
             */
            String[][] childNames = {
                    { "\t\nFür die Teilnehmer werden wir die anfallenden Benzinkosten (Tankbelege aufbewahren!) erstatten. " +
                            "Weiterhin vergüten wir 0,08 EUR pro gefahrenem Kilometer. Die Schulung wird mit 55,00 Euro pro Schulungstag vergütet.\n"
                    },
                    { "\t\nAlle Schulungsteilnehmer werden nach einer von uns vorgegebenen Zimmerordnung in Doppelzimmern untergebracht. Die Zimmerordnung muss " +
                            "eingehalten werden, da alle Extras wie z.B. Mini-Bar pro Zimmer erfasst und vom Teilnehmer selbst bezahlt werden müssen.\n\n","Die Kosten für Getränke und " +
                            "Speisen außerhalb des Rahmenprogramms der Schulung müssen ebenfalls selbst getragen werden.\n\n",  "Während der Schulungstage erwarten wir " +
                            "ein gepflegtes \"casual\" - Outfit. Da wir uns auch im Freien aufhalten werden, bitte unbedingt auch an warme Sachen, eine dicke Jacke und " +
                            "festes Schuhwerk denken! Für die Abende empfehlen wir Euch bequeme Kleidung.\n\n", "Folgende Unterlagen sind unbedingt zur Schulung mitzubringen:\n\n" +
                            "•  eine Kopie Eures Gewerbescheins\n", "•  eine Kopie Eurer Umsatzsteuerbescheinigung (aktuell aus dem Jahr 2018)\n",
                            "•  unterschriebener Rahmenvertrag\n", "•  Euren Führerschein\n" + "•  Euren Personalausweis\n" },
                    {"\nDie Promotion – Kleidung findet Ihr bei Eurer Anreise auf Eurem Zimmer. Wir möchten Euch bitten, sofort nach dem Einchecken im Hotel die Kleidung einmal anzuprobieren. Sollte Euch etwas nicht passen, könnt Ihr die betreffenden Kleidungsstücke, sofern Ersatz vorhanden ist, am Sonntag, Montag oder Dienstag zu den angegebenen Zeiten im Kleidungsraum umtauschen.\n"},
                    {"\nWICHTIG!!! Wir möchten die Promotoren des vergangenen Jahres bitten, die vollständige Aktionskleidung und den Schulungsordner zur Schulung mitzubringen.\n\n"},
                    {"\nAm Abreistage müssen die Zimmer voraussichtlich vor dem Beginn der Schulung um 08:30 Uhr geräumt werden. Aus diesem Grund haben wir eine Gepäckannahme für Euch eingerichtet, wo Ihr Euer Gepäck bis zur Abreise zwischen lagern könnt.\n\n"}
            };
            /**
             * Used to create every row view and to start the browser; Informationen passes its
             * activity here.
             */
            Context context;
            public ExbandableListViewAdapter(Context context) {
                this.context = context;
            }
            @Override
            public int getGroupCount() {
                return groupNames.length;
            }
            @Override
            public int getChildrenCount(int groupPosition) {
                return childNames[groupPosition].length;
            }
            @Override
            public Object getGroup(int groupPosition) {
                return groupNames[groupPosition];
            }
            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return childNames[groupPosition][childPosition];
            }
            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }
            @Override
            public long getChildId(int groupPosition, int childPosition) {
                // Child ids restart at 0 in every group, so they are unique only within a group;
                // hasStableIds returning false tells the list view not to rely on them.
                return childPosition;
            }
            @Override
            public boolean hasStableIds() {
                return false;
            }
            @Override
            public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
                final TextView textView = new TextView(context);
                textView.setText(groupNames[groupPosition]);
                // Padding is left, top, right, bottom in pixels, so headings are indented 150
                // pixels and child rows 100.
                textView.setPadding(150,20,0,50);
                textView.setTypeface(Typeface.create("skodapro_regular", Typeface.BOLD));
                textView.setBackgroundColor(0xFF4BA82E);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18f);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                return textView;
            }
            @Override
            public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
                final TextView textView = new TextView(context);
                // LinkMovementMethod together with the web-URL mask makes any address inside a
                // child text tappable. The mask is set before setText so that the text is scanned
                // when it is assigned.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setAutoLinkMask(Linkify.WEB_URLS);
                textView.setText(childNames[groupPosition][childPosition]);
                textView.setTypeface(Typeface.create("skodapro_regular", Typeface.NORMAL));
                textView.setPadding(100,0,0,0);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(16f);
                // the contract entry is highlighted and opens the PDF when tapped
                if ((groupPosition==1) && (childPosition==5)){
                    // Uses the same color as the header background from getGroupView.
                    textView.setTextColor(0xFF4BA82E);
                }
                textView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The positions are captured as final values when the view is built, so
                        // the listener knows its row; every other row gets a listener that does
                        // nothing.
                        if ((groupPosition==1) && (childPosition==5)) {
                            textView.setTextColor(0xFF4BA82E);
                            // ACTION_VIEW with an http URI lets the system choose a browser or
                            // other handler for the document.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.training-host.example/roadshow_schulung_2015/download/Rahmenvertrag.pdf"));
                            context.startActivity(browserIntent);
                        }
                    }
                });
                return textView;
            }
            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Returning false keeps the list view from treating child rows as selectable,
                // while taps still reach the listener set in getChildView.
                return false;
            }
        }
