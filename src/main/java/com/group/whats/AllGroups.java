/*
 * Shows a fixed list of fourteen group categories, each row an icon and a label, and opens
 * LinkDetail for the category tapped. The inner adapter reads the two arrays at the same index.
 * The click listener maps each list position to a pair of strings sent as extras: "group" is the
 * database path LinkDetail reads and "myname" becomes its title. A banner stays hidden until an ad
 * arrives, and an interstitial is shown after a category opens if one is ready; it is preloaded in
 * onCreate and requested again after each close.
 */
package com.group.whats;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AllGroups extends AppCompatActivity {

    ListView listView;

    /**
     * Row labels in display order. Index i here must match icon i in images and the branch
     * position == i in the click listener, so adding or reordering an entry means changing all
     * three together. getCount takes the row count from this array alone.
     */
    String[] values = new String[]{
            "◀️ المال والأعمال",
            "◀️ البيع والشراء",

            "◀️ تعارف وتواصل",

            "◀️ الدراسة و التعلم",
            "◀️ مأكولات ومشروبات",

            "◀️ الضحك",

            "◀️ ألعاب",

            "◀️ الصحة",
            "◀️ الأخبار والسياسة",
            "◀️ المجتمع",

            "◀️ روحانيات",

            "◀️ الرياضة",

            "◀️ التكونلوجيا والعلوم",
            "◀️ مجموعات أخرى",


    };


    /**
     * Icons parallel to values. The array must hold at least values.length entries, because
     * getView reads images[position] for every position up to getCount() - 1; a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    int[] images = new int[]{
            R.raw.ic_business,// Business,
            R.raw.ic_buy_and_sell, //Buy and Sell,
            R.raw.ic_community, //Community,
            R.raw.ic_education, //Education,
            R.raw.ic_food, //"Food",
            R.raw.ic_funny, //Funny,
            R.raw.ic_games, //Games,
            R.raw.ic_health, //Health,
            R.raw.ic_news, //News,
            R.raw.ic_social, //Social,
            R.raw.ic_spiritual, //Spiritual,
            R.raw.ic_sports, //Sports,
            R.raw.ic_technology, //Technology,
            R.raw.ic_others, //Other
    };


    SharedPreferences sharedPref;
    AdView adView;

    /**
     * Shared by onCreate, which loads it, the click listener, which shows it, and its close
     * listener, which requests the next one.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_groups);
        Toolbar myToolbar = findViewById(R.id.toolbar);

        myToolbar.setTitle("فئات المجموعات");
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        adView = findViewById(R.id.adView);
        // The banner starts hidden so an empty ad slot takes no space; the onAdLoaded callback
        // below reveals it only after an ad has arrived.
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        // The Mobile Ads SDK requires the unit id on an InterstitialAd before loadAd is called, so
        // this line must stay ahead of the load.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a fresh one is requested after each
                // close; this gives a later tap another ad to show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });





        this.listView = findViewById(R.id.list);
        CustomAdapter adapter = new CustomAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Each position from 0 to 13 starts LinkDetail with its own "group" and "myname"
                // extras. For example, tapping the fifth row gives position 4, which sends
                // "مأكولات ومشروبات" as both values. The checks are separate ifs, but the
                // positions are distinct, so at most one branch runs. A position outside 0 to 13
                // starts nothing.
                if (position == 0) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "المال والأعمال");
                    intent.putExtra("myname", "المال والأعمال");
                    // Every category uses the same request code 0.
                    startActivityForResult(intent, 0);
                }
                if (position == 1) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "البيع والشراء");
                    intent.putExtra("myname", "البيع والشراء");
                    startActivityForResult(intent, 0);
                }
                if (position == 2) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "تعارف وتواصل");
                    intent.putExtra("myname", "\ufe0f تعارف وتواصل");
                    startActivityForResult(intent, 0);
                }
                if (position == 3) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "التعلم والدراسة");
                    intent.putExtra("myname", "التعلم والدراسة");
                    startActivityForResult(intent, 0);
                }
                if (position == 4) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "مأكولات ومشروبات");
                    intent.putExtra("myname", "مأكولات ومشروبات");
                    startActivityForResult(intent, 0);
                }
                if (position == 5) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "الضحك");
                    intent.putExtra("myname", "الضحك");
                    startActivityForResult(intent, 0);
                }
                if (position == 6) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "ألعاب");
                    intent.putExtra("myname", " ألعاب");
                    startActivityForResult(intent, 0);
                }
                if (position == 7) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "الصحة");
                    intent.putExtra("myname", "الصحة");
                    startActivityForResult(intent, 0);
                }
                if (position == 8) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "الأخبار والسياسة");
                    intent.putExtra("myname", "الأخبار والسياسة");
                    startActivityForResult(intent, 0);
                }
                if (position == 9) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "المجتمع");
                    intent.putExtra("myname", "المجتمع");
                    startActivityForResult(intent, 0);
                }

                if (position == 10) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "روحانيات");
                    intent.putExtra("myname", "روحانيات");
                    startActivityForResult(intent, 0);
                }
                if (position == 11) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "الرياضة");
                    intent.putExtra("myname", "\ufe0fالرياضة");
                    startActivityForResult(intent, 0);
                }
                if (position == 12) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "التكنولوجيا والعلوم");
                    intent.putExtra("myname", "التكنولوجيا والعلوم");
                    startActivityForResult(intent, 0);
                }

                if (position == 13) {
                    Intent intent = new Intent(view.getContext(), LinkDetail.class);
                    intent.putExtra("group", "مجموعات أخرى");
                    intent.putExtra("myname", "مجموعات أخرى");
                    startActivityForResult(intent, 0);
                }
                // Runs after the matching branch on every tap, so the ad is launched after
                // LinkDetail has been started. When no interstitial has finished loading, the tap
                // opens only the category.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });


    }

    /**
     * Only sets the banner to GONE; the interstitial and any banner request still in flight are
     * left as they are.
     */
    public void checkIsPurchased(){

        adView.setVisibility(View.GONE);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home, and finishing returns to the previous
        // screen. Every item, including home, still reaches super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the enclosing activity's values and images arrays, so it can only be created from an
     * AllGroups instance.
     */
    public class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return values.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            // Inflates a new list_item row on every call and fills its text and icon from the two
            // arrays at the same position.
            View view = getLayoutInflater().inflate(R.layout.list_item, null);
            TextView textView = view.findViewById(R.id.textView1);
            textView.setText(values[position]);

            ImageView imageView = view.findViewById(R.id.imageView1);
            imageView.setImageResource(images[position]);

            return view;

        }
    }
}
