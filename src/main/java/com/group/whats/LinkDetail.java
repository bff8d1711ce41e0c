/*
 * Lists the entries stored under one Firebase Realtime Database path and opens an entry's URL when
 * its card is tapped. The caller passes the path as the "group" extra and the title as "myname".
 * onCreate resolves the reference, checks connectivity once and configures a reversed list. The
 * lifecycle methods then create and release the list adapter as a pair. A banner ad stays hidden
 * until one has loaded.
 */
package com.group.whats;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class LinkDetail extends AppCompatActivity {

    FirebaseDatabase database;
    DatabaseReference myRef;
    /**
     * The title taken from "myname". It is also written into the group-name label of every card.
     */
    String gName;
    SharedPreferences sharedPref;

    private LinearLayoutManager mLayoutManager;

    private RecyclerView mBlogList;

    /**
     * Created in onStart and released in onStop; it stays null until the first onStart.
     */
    private FirebaseRecyclerAdapter<ModelClass, BlogViewHolder> firebaseRecyclerAdapter;

    AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);

        gName = getIntent().getStringExtra("myname");
        toolbar.setTitle(gName);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final ProgressBar progressBar = findViewById(R.id.progressBar1);
        final TextView conText = findViewById(R.id.text_connection);
        mBlogList = findViewById(R.id.recyclerGroups);
        // Connectivity is read only here. When online, the progress bar and connection message are
        // hidden. When offline, the list is hidden and both stay visible, and nothing in this
        // class switches them back later.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            progressBar.setVisibility(View.GONE);
            conText.setVisibility(View.GONE);
        } else {
            mBlogList.setVisibility(View.GONE);
        }



        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        mBlogList.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        // With reverseLayout and stackFromEnd both on, the adapter's last item is drawn at the
        // top. Four entries A, B, C, D therefore read D, C, B, A from top to bottom.
        mLayoutManager.setReverseLayout(true);

        mLayoutManager.setStackFromEnd(true);

        mBlogList.setLayoutManager(mLayoutManager);

        database = FirebaseDatabase.getInstance();

        // The "group" extra is used as the database path; AllGroups sends one value per category.
        myRef = database.getReference(getIntent().getStringExtra("group"));

        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter bound to myRef is built on every start, so the list follows changes under
        // that path; onStop detaches it from the database.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<ModelClass, BlogViewHolder>(

                ModelClass.class,
                R.layout.group_item,
                BlogViewHolder.class,
                myRef
        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, final ModelClass model, int position) {

                viewHolder.setTitle(model.getTitle());

                // Every card gets the same label, the screen title, rather than a value from the
                // model.
                viewHolder.group_name.setText(gName);

                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the stored URL in whichever installed app handles it. A missing
                        // URL, or one that no app handles, shows a toast instead.
                        try {
                            Uri uri = Uri.parse(model.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (NullPointerException | ActivityNotFoundException e) {
                            Toast.makeText(LinkDetail.this, "هذا الرابط غير صالح", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
        };

        mBlogList.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop always follows an onStart, so the adapter created there is set by the time
        // cleanup is called.
        firebaseRecyclerAdapter.cleanup();
    }



    /**
     * The adapter is given this class and builds holders from it, which is why the class is public
     * and static and has a single-View constructor.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView title_text, group_url;
        TextView group_name;
        CardView cardView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

            title_text = mView.findViewById(R.id.textViewTitle);
            cardView = mView.findViewById(R.id.card_view);
            group_url = mView.findViewById(R.id.group_url);
            group_name = mView.findViewById(R.id.group_name);
        }

        /**
         * Writes the entry's title into the card's title view.
         */
        public void setTitle(String title) {
            title_text.setText(title);
        }

    }

    public void checkIsPurchased(){

        // Only sets the banner to GONE; a later onAdLoaded callback can make it visible again.
        adView.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this screen and returns to the category list; every item,
        // including home, still reaches super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
