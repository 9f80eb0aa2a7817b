/*
 * Shows a screen where the user enters an email address and asks the server to send a password
 * reset, then shows the server's reply in an alert. A tap on the submit area builds the request
 * address from the encoded email. HttpAsyncTask fetches it off the main thread while the spinner
 * is shown. onPostExecute hides the spinner and shows the reply's status text, or a fixed message
 * when no status can be read.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirix.depression.utils.TransparentProgressDialog;
import com.solvirix.depression.utils.Utils;

import org.json.JSONObject;

/******************************************
 * This class is used for entering forgot password screen.
 ******************************************/
public class ForgotActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the text of the last alert, written only in onPostExecute.
     */
    String Result;
    EditText etemail;
    LinearLayout ll_submit;
    Context mContext;
    /**
     * Spinner that stays visible from onPreExecute until onPostExecute.
     */
    private TransparentProgressDialog pd;

    TextView txtreturn_to_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forgotpassword);
        Initialize();
    }

    private void Initialize() {

        etemail = (EditText) findViewById(R.id.etforgot_username);
        ll_submit = (LinearLayout) findViewById(R.id.ll_forgot_submit);
        ll_submit.setOnClickListener(this);
        pd = new TransparentProgressDialog(this, R.drawable.spinner);
        mContext = this;
        txtreturn_to_login = (TextView) findViewById(R.id.txtreturnlogin);
        txtreturn_to_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtreturnlogin:
                // Opens the login screen without finishing this one, so pressing back there
                // returns here.
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                break;
            case R.id.ll_forgot_submit:

                // Only a completely empty field is refused; a field holding only spaces is still
                // sent.
                if (!etemail.getText().toString().equals("")) {
                    // Percent-encoding keeps characters such as @ or + inside the email query
                    // value instead of letting them change the query.
                    Utils.LOGIN_API = "http://api.example/projects/depression/forgot.php?email=" + Uri.encode(etemail.getText().toString());
                    new HttpAsyncTask()
                            .execute(Utils.LOGIN_API);
                } else {
                    Utils.displayAlert(mContext, "Email can't be empty");
                }


                break;

        }


    }

    /***********************************
     * This is asynctask class used for background execution
     ***********************************/
    private class HttpAsyncTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.show();

        }

        @Override
        protected JSONObject doInBackground(String... urls) {
            return Utils.GET(urls[0]);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(JSONObject result) {
            if (pd.isShowing())
                pd.dismiss();

            try {
                // A null result makes getString throw, as does a reply with no status key; both
                // reach the catch, and the fixed message is shown instead.
                Result = result.getString("status");
            } catch (Exception e) {
                e.printStackTrace();
                Result = "something went wrong. please try again.";
            }

            Utils.displayAlert(mContext, Result);

        }
    }
}
