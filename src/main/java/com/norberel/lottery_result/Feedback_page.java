/*
 * Collects a name, email, phone number and feedback text, and stores them in the Firebase Realtime
 * Database as a Customer record. onCreate binds the views and the database node. The submit
 * handler checks the four fields in order, then calls addCustomer, clears the inputs and shows a
 * toast. addCustomer reads the EditTexts itself instead of taking the values as arguments. A
 * navigation drawer attached to the toolbar offers a rating link, a share chooser and a link to
 * more apps, and closes after any item is picked.
 */
package com.norberel.lottery_result;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Feedback form with a navigation drawer. Each valid submission becomes a new child under
 * "Customer's Feedback from Norberel".
 */
public class Feedback_page extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    
    private EditText name;
    private EditText gmail;
    private EditText phn_number;
    private EditText feedback;
    DatabaseReference databaseReference;

    Button submit_data;


    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_page);
        // Parent node under which every submission is pushed; changing this string changes where
        // new entries are written.
        databaseReference = FirebaseDatabase.getInstance().getReference("Customer's Feedback from Norberel");

        name = findViewById(R.id.edit_name);
        gmail = findViewById(R.id.edit_gmail);
        phn_number = findViewById(R.id.edit_mobile);
        feedback = findViewById(R.id.edit_feed);
        submit_data = findViewById(R.id.submit);

        submit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_new = name.getText().toString();
                String gmail_new = gmail.getText().toString();
                String phn_new = phn_number.getText().toString();
                String feedback_new = feedback.getText().toString();
                // Only the first empty field gets an error, and nothing is written. For example,
                // with name and phone both empty, only name is flagged; phone is flagged on a
                // later tap. A field holding only spaces is not zero-length, so it passes.
                if (TextUtils.isEmpty(name_new)){
                    name.setError("Enter Your Name ");
                }
                else if (TextUtils.isEmpty(gmail_new)){
                    gmail.setError("Enter your gmail ");
                }
                else if (TextUtils.isEmpty(phn_new)){
                    phn_number.setError("Enter your phone number ");
                }
                else if (TextUtils.isEmpty(feedback_new)){
                    feedback.setError("Enter your Feedback ");
                }
                else {
                    // addCustomer re-reads the fields, so it must run before clearTextBoxes
                    // empties them.
                    addCustomer();
                    clearTextBoxes();
                    // name_new was read before the boxes were cleared, so the toast still shows
                    // the name that was entered.
                    Toast toast = Toast.makeText(Feedback_page.this, "Thanks for Your feedback " + name_new + " we will reconnect you within 3 or 4 wroking days", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar_feedback);

        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout_feedback);
        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        // The two string resources are the accessibility descriptions for opening and closing the
        // drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawyer_open, R.string.navigation_drawyer_close);
        // As a drawer listener, the toggle keeps the toolbar icon in step while the drawer slides.
        // syncState makes the icon match the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items other than these three match no case, but the drawer still closes and true is
        // still returned.
        switch (item.getItemId()) {
            case R.id.nav_rating:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&hl=en"));
                startActivity(intent);
                break;
            case R.id.nav_share:
                // ACTION_SEND with a text/plain type targets apps that accept shared text.
                // createChooser makes the system show a picker every time, rather than reusing a
                // default app.
                Intent myintent = new Intent(Intent.ACTION_SEND);
                myintent.setType("text/plain");
                String body = "This is an awseum app on play store,to check daily lottery result download this app...https://play.google.com/store/apps/details?id=com.example.app&hl=en";
                String subject = "Share the app";
                myintent.putExtra(Intent.EXTRA_TEXT, body);
                myintent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(myintent, "Share Using"));
                break;
            case R.id.nav_more:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en"));
                startActivity(intent1);
                break;


        }

        drawer.closeDrawer(GravityCompat.START);

        // Returning true tells the NavigationView to show the item as selected.
        return true;
    }



    public void clearTextBoxes() {
        name.setText("");
        gmail.setText("");
        phn_number.setText("");
        feedback.setText("");
    }

    public void addCustomer() {
        String name_new = name.getText().toString();
        String gmail_new = gmail.getText().toString();
        String phn_new = phn_number.getText().toString();
        String feedback_new = feedback.getText().toString();


        // push() creates the key locally without a network round trip. The same id is both the
        // child key and the stored customers_id.
        String id = databaseReference.push().getKey();
        // Each valid submit adds a new child under its own fresh key, so identical submissions are
        // stored separately.
        Customer customer = new Customer(id, name_new, gmail_new, phn_new, feedback_new);

        // setValue returns at once and the write completes in the background; its outcome is not
        // observed here.
        databaseReference.child(id).setValue(customer);
    }
}
