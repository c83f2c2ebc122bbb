package de.tordavel.schulungapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import de.tordavel.schulungapp.WebService.CallWebServices;
import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends AppCompatActivity {

    // unread messages of the signed-in participant, shown and reset by News
    static int smscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new LastNotify().execute(String.valueOf(LoginActivity.login_id));
    }

    public void zeitplan_btn(View view) { startActivity(new Intent(this, Zeitplan.class)); }

    public void news_btn(View view) { startActivity(new Intent(this, News.class)); }

    public void info_btn(View view) { startActivity(new Intent(this, Informationen.class)); }

    class LastNotify extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            return new CallWebServices().last_notify(params[0]);
        }

        @Override
        protected void onPostExecute(Integer count) {
            if (count < 0) return; // the call failed: the count stays as it was
            smscount = count;
            ShortcutBadger.applyCount(MainActivity.this, smscount);
        }
    }
}
