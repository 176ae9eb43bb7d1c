/*
 * Shows a full-screen advertisement with a close button and a button that opens a link. onCreate
 * inflates the layout, binds the views, wires both buttons, loads the ad image through
 * loadImageFromUrl, and registers a Firebase Realtime Database listener that keeps the link up to
 * date. The ad button and that listener share only the buttonLink field. onDestroy removes the
 * listener that onCreate added, using the two fields at the end of the class.
 */
package com.norberel.lottery_result;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class Advertise_activity extends AppCompatActivity {
    private ImageView close_activity;
    public ImageView advertise;

    public static boolean adshown = false;
    public static boolean isloaded = false;
    String url = "https://firebasestorage.googleapis.com/v0/b/app-bucket.example/o/Advertisement_Files%2Fadvertise_image.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    Button visit_site;
    TextView result1;
    /**
     * Null until the first database snapshot arrives, and null again whenever the
     * Advertise_Button_Link child is missing.
     */
    String buttonLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they return null
        // and setting the click listeners throws.
        setContentView(R.layout.activity_advertise_activity);

        Picasso.with(Advertise_activity.this).load(url).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE);

        close_activity = findViewById(R.id.close_ad);
        advertise = findViewById(R.id.my_image);
        visit_site = findViewById(R.id.ad_button);


        visit_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever link buttonLink holds at tap time, in the app the system picks
                // for ACTION_VIEW; does nothing while no link has been read.
                if (buttonLink == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink));
                startActivity(intent);

            }
        });

        close_activity.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after advertise is bound, because loadImageFromUrl puts the image into that view.
        loadImageFromUrl();
        // addValueEventListener fires once with the current value and again on every change, so
        // buttonLink always holds the latest link, until onDestroy removes the listener.
        referenceforlink = FirebaseDatabase.getInstance().getReference().child("Ad_Controller_Norberel").child("Ad_Controller_Child");

        // The ad button's target link is read from the database
        linkListener = referenceforlink.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Object link = snapshot.child("Advertise_Button_Link").getValue();
                // Any stored value is used in its string form, so a number stored there becomes
                // its digits; a missing child gives null, which makes the ad button do nothing.
                buttonLink = link == null ? null : link.toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, the listener would keep firing and keep this activity reachable after it
        // is gone. This depends on onCreate having assigned both fields first.
        referenceforlink.removeEventListener(linkListener);
        super.onDestroy();
    }


    public void loadImageFromUrl() {


        // Picasso fetches the image in the background from the URL held in MainActivity.url and
        // sets it into advertise when it arrives; this method returns before that happens.
        Picasso.with(Advertise_activity.this).load(MainActivity.url).into(advertise);
        Picasso.with(Advertise_activity.this).load(url).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE);


    }


    /**
     * Kept as fields so onDestroy can remove exactly the listener registered in onCreate.
     */
    DatabaseReference referenceforlink;
    ValueEventListener linkListener;
}
