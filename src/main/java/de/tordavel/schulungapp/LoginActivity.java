package de.tordavel.schulungapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.tordavel.schulungapp.WebService.CallWebServices;
import de.tordavel.schulungapp.WebService.ContactResult;

public class LoginActivity extends AppCompatActivity {

    // id of the signed-in participant, read by Zeitplan and News
    static int login_id;
    EditText vorname, nachname, pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        vorname = findViewById(R.id.edit_vorname);
        nachname = findViewById(R.id.edit_nachname);
        pass = findViewById(R.id.edit_pass);
    }

    public void login_btn(View view) {
        new Login().execute(vorname.getText().toString(), nachname.getText().toString(), pass.getText().toString());
    }

    class Login extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            new CallWebServices().login(params[0], params[1], params[2]);
            return ContactResult.ErrorID;
        }

        @Override
        protected void onPostExecute(Integer errorId) {
            // an ErrorID above 0 is the participant's id
            if (errorId > 0) {
                login_id = errorId;
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            } else {
                Toast.makeText(LoginActivity.this, ContactResult.ErrorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
