/*
 * Shows the logged-in user's messages and clears the unread counter. onCreate starts two ReadJSON
 * tasks with the static login id, then removes the launcher badge and sets MainActivity.smscount
 * to zero. Each task downloads its URL on a background thread in readURL. Back on the UI thread,
 * onPostExecute parses the yourData array into Nachricht objects, appends them to the shared
 * arrayList and sets a new NachrichtAdapter on the list view.
 */
package de.tordavel.schulungapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class News extends AppCompatActivity {

    static int hasnews=0;
    // the service's JSON methods, over https; the setting points them at another server
    final String SERVICE = System.getProperty("schulungapp.json.url", "https://service-host.example/AndService1.asmx");
    ArrayList<Nachricht> arrayList;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        arrayList= new ArrayList<Nachricht>();
        lv = findViewById(R.id.nachricht_listview);
        final HtmlTextView textView = findViewById(R.id.txt_postfach);
        // onCreate already runs on the UI thread, so the runnable runs at once, and
        // AsyncTask.execute must be called from that thread. The inbox line shows the count from
        // before the reset below.
        runOnUiThread(new Runnable() {
            public void run() {
                new ReadJSON().execute(SERVICE + "/getSchulungnachricht?id=" + LoginActivity.login_id);
                textView.setHtml("Du hast <b>" + MainActivity.smscount + "</b> Nachrichten");
        }
        });
        // Reset notification count to zero:
        runOnUiThread(new Runnable() {
                          public void run() {
                              // The two tasks may finish in either order. This response also
                              // passes through onPostExecute, so any yourData rows it returns join
                              // the same list, and a body without that array shows the error
                              // toast.
                              new ReadJSON().execute(SERVICE + "/lessnachricht?id=" + LoginActivity.login_id);
                              ShortcutBadger.removeCount(News.this);
                              MainActivity.smscount = 0;

                          }
                      });
    }




    class ReadJSON extends AsyncTask<String, Integer, String> {
        Context context;

        @Override
        protected String doInBackground(String... urls) {
            return readURL(urls[0]);

        }

        @Override
        protected void onPostExecute(String content) {
            try {
                Nachricht nachricht;
                // After a network failure readURL returns an empty string, and new JSONObject("")
                // throws JSONException, so a failed download ends in the toast below rather than a
                // crash.
                JSONObject mJsonObject = new JSONObject(content);
                JSONArray mJsonArray = mJsonObject.getJSONArray("yourData");
                for(int i = 0; i<mJsonArray.length(); i++){
                    JSONObject productObject = mJsonArray.getJSONObject(i);


                    // Every message gets the same fixed logo URL rather than an image from the
                    // JSON.
                    nachricht = new Nachricht(
                            productObject.getString("skoda_login_id"),
                            productObject.getString("Nachricht"),
                            productObject.getString("zeitstempel"),
                            productObject.getString("Betreff"),
                            "http://service-host.example/brand_logo.png"
                    );


                    arrayList.add(nachricht);
                }

                // Each completed task builds a new adapter over the same list, so rows from the
                // earlier task stay visible.
                NachrichtAdapter mAdapter = new NachrichtAdapter(getApplicationContext(), R.layout.nachricht_ticket, arrayList);
                lv.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } catch (JSONException ex) {
                ex.printStackTrace();
                Toast.makeText(News.this, "Die Nachrichten konnten nicht geladen werden", Toast.LENGTH_LONG).show();
            }
        }

        private String readURL(String theUrl) {
            StringBuilder content = new StringBuilder();

            try {
                // create a url object
                URL url = new URL(theUrl);

                // create a urlconnection object
                URLConnection urlConnection = url.openConnection();

                // wrap the urlconnection in a bufferedreader, closed also when a read fails
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                    String line;
                    // read from the urlconnection via the bufferedreader
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are rejoined with a newline after each one. On any exception the
                        // text read so far, possibly empty, is returned.
                        content.append(line + "\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content.toString();
        }

        /**
         * Parses with dd-MM-yyyy and formats back with the same pattern, so valid input comes back
         * normalised and unparseable input yields an empty string. The parser is lenient by
         * default, so a day of 32 rolls into the next month.
         */
        public String dateConverter(String result){
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
            Date date;
            String ergebnis="";
            try {
                date = format1.parse(result);
                ergebnis= format1.format(date);

            }catch (ParseException e){
                e.printStackTrace();
            }
            return ergebnis;

        }

        public String getCurrentTime(){

            // Formats today's date as dd.MM.yyyy in the device's default time zone.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd.MM.yyyy");
            Date now = new Date();
            return sdfDate.format(now);
        }
    }

}
