/*
 * Shows a per-user schedule for six fixed dates, one button per date, loaded as JSON from a web
 * service into a ListView. onCreate binds the views. When today's date string equals one of the
 * six dates, it marks that button and loads that date at once. The six button handlers do the same
 * on tap: they clear the list, color the tapped button darknis and the rest colorPrimary. Each
 * load creates a ReadJSON task that downloads the URL off the main thread with readURL and, back
 * on the main thread, turns the yourData array into Product rows. The shared latest field lets
 * only the most recently created task fill arrayList, so quick taps on different buttons don't mix
 * days.
 */
package de.tordavel.schulungapp;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zeitplan extends AppCompatActivity {

    /**
     * Rows for the ListView. Each button handler clears it and ReadJSON.onPostExecute appends to
     * it, both on the main thread, and it is handed to every new adapter.
     */
    ArrayList<Product> arrayList;
    ListView lv;

    Button so, mo, di, mi, don , fr ;
    ImageView header_zeiplan;
    /**
     * Set to each ReadJSON as it is constructed; onPostExecute compares itself against it and
     * drops the results of any task that has been superseded.
     */
    ReadJSON latest;
    // the service's JSON methods, over https; the setting points them at another server
    final String SERVICE = System.getProperty("schulungapp.json.url", "https://android-develop.schulung.example/AndService1.asmx");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zeitplan);

        arrayList = new ArrayList<>();
        lv = findViewById(R.id.list_woche);

        so = findViewById(R.id.so_btn);
        mo = findViewById(R.id.mo_btn);
        di = findViewById(R.id.di_btn);
        mi = findViewById(R.id.mi_btn);
        don = findViewById(R.id.do_btn);
        fr = findViewById(R.id.fr_btn);

        // If today is one of the training days, highlight its button and load its schedule
        if (Objects.equals(getCurrentTime().trim(), "18.02.2018")) {
            // Runs only when today, formatted by getCurrentTime in the device's default time zone,
            // equals this literal. On any other day no branch matches and the list stays empty
            // until a button is tapped.
            so.setBackgroundColor(Color.WHITE);
            so.setTextColor(Color.BLACK);
            // onCreate already runs on the main thread, so runOnUiThread executes the Runnable
            // immediately; AsyncTask.execute has to be called from the main thread.
            runOnUiThread(new Runnable() {
            @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=18.02.2018");}}); }

        if (Objects.equals(getCurrentTime().trim(), "19.02.2018")) {
            mo.setBackgroundColor(Color.WHITE);
            mo.setTextColor(Color.BLACK);
            runOnUiThread(new Runnable() {
                @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=19.02.2018");}}); }

        if (Objects.equals(getCurrentTime().trim(), "20.02.2018")) {
            // Unlike the first two branches, the remaining four set only a gray background and
            // leave the text color unchanged.
            di.setBackgroundColor(Color.GRAY);
            runOnUiThread(new Runnable() {
                @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=20.02.2018"); }}); }

        if (Objects.equals(getCurrentTime().trim(), "21.02.2018")) {
            mi.setBackgroundColor(Color.GRAY);
            runOnUiThread(new Runnable() {
                @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=21.02.2018"); }}); }

        if (Objects.equals(getCurrentTime().trim(), "22.02.2018")) {
            don.setBackgroundColor(Color.GRAY);
            runOnUiThread(new Runnable() {
                @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=22.02.2018"); }}); }

        if (Objects.equals(getCurrentTime().trim(), "23.02.2018")) {
            fr.setBackgroundColor(Color.GRAY);
            runOnUiThread(new Runnable() {
                @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=23.02.2018"); }}); }



    }

    /**
     * Clears the previous rows so the new response is not appended to them, then starts the load
     * and highlights only this button. The new ReadJSON replaces latest, so an earlier load that
     * is still running is ignored when it finishes and cannot refill the cleared list.
     */
    public void son_btn(View view) {   arrayList.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=18.02.2018"); }
        });
        so.setBackgroundColor(this.getResources().getColor(R.color.darknis)); mo.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        di.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mi.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        don.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); fr.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); }

    /**
     * Same steps as son_btn; only the date literal and which button gets darknis differ, and the
     * other four handlers below follow the same pattern.
     */
    public void mo_btn(View view) { arrayList.clear();
        runOnUiThread(new Runnable() {
            @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=19.02.2018"); }
        });
        so.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mo.setBackgroundColor(this.getResources().getColor(R.color.darknis));
        di.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mi.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        don.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); fr.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); }

    public void di_btn(View view) { arrayList.clear();
        runOnUiThread(new Runnable() {
            @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=20.02.2018"); }
        });
        so.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mo.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        di.setBackgroundColor(this.getResources().getColor(R.color.darknis)); mi.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        don.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); fr.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));}

    public void mi_btn(View view) { arrayList.clear();
        runOnUiThread(new Runnable() {
            @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=21.02.2018"); }
        });
        so.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mo.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        di.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mi.setBackgroundColor(this.getResources().getColor(R.color.darknis));
        don.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); fr.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); }

    public void do_btn(View view) { arrayList.clear();
        runOnUiThread(new Runnable() {
            @Override public void run() {
                new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=22.02.2018"); }
        });
        so.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mo.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        di.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mi.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        don.setBackgroundColor(this.getResources().getColor(R.color.darknis)); fr.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); }

    public void fr_btn(View view) { arrayList.clear();
        runOnUiThread(new Runnable() {
            @Override public void run() { new ReadJSON().execute(SERVICE + "/getZeitPlanWithDate?id="+LoginActivity.login_id +"&date=23.02.2018"); }
        });
        so.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mo.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        di.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); mi.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        don.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary)); fr.setBackgroundColor(this.getResources().getColor(R.color.darknis));}

    /**
     * Returns the whole response body as text, with a newline appended after each line. Any
     * exception from a bad URL, the connection or a read is only printed, and whatever was read so
     * far is returned, possibly an empty string. onPostExecute then fails to parse that text and
     * shows the error toast.
     */
    private static String readURL(String theUrl){
        StringBuilder content = new StringBuilder();
        try
        {
            URL url = new URL(theUrl);
            URLConnection urlConnection = url.openConnection();
            // try-with-resources closes the reader, and with it the connection's input stream,
            // even when a read throws.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                String line;
                while ((line = bufferedReader.readLine()) != null)
                {
                    content.append(line + "\n");
                }
            }
        }
        catch(Exception e){ e.printStackTrace(); }
        return content.toString();
    }

    /**
     * Parses a dd-MM-yyyy string and formats it back with the same pattern, so "5-2-2018" becomes
     * "05-02-2018". The default lenient parsing rolls impossible days over, turning "31-02-2018"
     * into "03-03-2018". On a ParseException it returns the empty string.
     */
    public String dateConverter(String result){
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
        Date d = null;
        String ergebnis = "";
        try { d = format1.parse(result);
            ergebnis = format1.format(d);}
        catch (ParseException e) { e.printStackTrace(); }
        return ergebnis;
    }

    /**
     * Today's date in the default time zone, with a two-digit day, a two-digit month and a
     * four-digit year separated by dots, the same shape as onCreate's date literals.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd.MM.yyyy");
        Date now = new Date();
        return sdfDate.format(now);
    }
    /**
     * The String parameter is the request URL and the result is the raw response text.
     * doInBackground runs on a worker thread and onPostExecute on the main thread, where arrayList
     * and lv may be touched. Every caller here constructs the task on the main thread, so the
     * initializer's write to latest happens there too.
     */
    class ReadJSON extends AsyncTask<String, Integer, String>{
        Context context;
        { latest = this; } // only the day asked for last is shown

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is fetched; every caller passes exactly one.
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            if (this != latest) return; // another day was tapped since

            try {


                // The response must be a JSON object with an array under yourData. A missing key
                // or malformed text throws JSONException and ends in the toast below.
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.getJSONArray("yourData");
                for (int i=0;i<jsonArray.length();i++){


                    JSONObject productObject = jsonArray.getJSONObject(i);

                    // Bilddatei is kept as the image reference only when it starts with http; any
                    // other value becomes null.
                    String image = productObject.getString("Bilddatei");
                    productObject.getString("name");
                    if(!image.startsWith("http"))
                        image = null;

                    if(jsonArray!=null) {
                        // Each value is HTML-escaped before it is joined to the bold label markup,
                        // so characters such as < or & from the service stay text instead of
                        // changing the markup. getString throws JSONException when a key is
                        // absent, which stops the whole loop and shows the toast. Start and Ende
                        // need at least five characters and Datum at least eleven: a Start of
                        // 08:30:00 is cut to 08:30.
                        arrayList.add(new Product(
                                "<b>Name:</b><br>" + TextUtils.htmlEncode(productObject.getString("name")),
                                "<b>Art:</b><br>" + TextUtils.htmlEncode(productObject.getString("Art")),
                                "<b>Title:</b><br> " + TextUtils.htmlEncode(productObject.getString("Titel")),
                                "<b>Thema:</b><br> " + TextUtils.htmlEncode(productObject.getString("Thema")),
                                "<b>Referent:</b><br> " + TextUtils.htmlEncode(productObject.getString("Referent")),
                                "<b>Start:</b><br> " + TextUtils.htmlEncode(productObject.getString("Start").substring(0, 5)),
                                "<b>Ende:</b><br> " + TextUtils.htmlEncode(productObject.getString("Ende").substring(0, 5)),
                                "<b>Datum:</b><br> " + TextUtils.htmlEncode(productObject.getString("Datum").substring(0, 11)),
                                "<b>Raumname:</b><br> " + TextUtils.htmlEncode(productObject.getString("Raumname")),
                                "<b>Lage:</b><br> " + TextUtils.htmlEncode(productObject.getString("Lage")),
                                image));
                    }else{
                        arrayList.add(new Product("Sie haben Keine Termine", null, null,null,null, null, null,null,null,null,null));
                    }

                }
                // An empty yourData array yields one placeholder row with only its first text set,
                // so the list does not appear blank.
                if (jsonArray.length() == 0)
                    arrayList.add(new Product("Sie haben Keine Termine", null, null,null,null, null, null,null,null,null,null));

                // Every successful load builds a new adapter over the same arrayList, and it
                // replaces the one set before.
                CustomListAdapter adapter =new CustomListAdapter(getApplicationContext(), R.layout.detail_ticket,arrayList);
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();


            } catch (JSONException e) { e.printStackTrace();
                // onPostExecute runs on the main thread, so the toast can be shown directly. Rows
                // added before the failure stay in arrayList, and no new adapter is set, so the
                // ListView keeps whatever adapter it already had.
                Toast.makeText(Zeitplan.this, "Der Zeitplan konnte nicht geladen werden", Toast.LENGTH_LONG).show(); }
        }


    }
}
