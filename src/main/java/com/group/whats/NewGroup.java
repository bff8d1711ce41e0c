/*
 * Lets the user add a chat group to the Firebase database: they enter a name and an invite link
 * and pick a category from a spinner, and on save the link is checked against a fixed prefix. A
 * passing entry is handed to FirebaseHelper, which stores it under a child node named after the
 * chosen category. A banner ad is loaded in onCreate and can be hidden later. The close button and
 * the toolbar's up arrow both end the activity.
 */
package com.group.whats;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.group.whats.m_FireBase.FirebaseHelper;

public class NewGroup extends AppCompatActivity {

    Spinner chooseCatagorySpinner;
    TextView listName;
    DatabaseReference db;
    FirebaseHelper helper;
    EditText nameEdit;
    EditText urlEdit;
    SharedPreferences sharedPref;
    String url;
    /**
     * Required start of every link; the save handler compares the entered URL against it character
     * by character.
     */
    String check = "https://chat.whatsapp.com/";
    /**
     * Result of the prefix check: 0 means the link matched, -1 means it did not.
     */
    int flag = 0;

    private AdView mAdView;

    /**
     * Array order fixes the spinner positions, and the text of the selected entry becomes the
     * database key the group is saved under.
     */
    String[] categories = {"الأحدث","المال والأعمال","البيع والشراء", "تعارف وتواصل", "التعلم والدراسة", "مأكولات ومشروبات", "الضحك", "ألعاب", "الصحة",
                            "الأخبار والسياسة","المجتمع", "روحانيات", "الرياضة","التكنولوجيا والعلوم", "مجموعات أخرى" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        Toolbar toolbar = findViewById(R.id.toolbarnew);
        toolbar.setTitle("إضافة مجموعة جديدة");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        //---  Add ADs
        mAdView = findViewById(R.id.adViewNew);
        // The ad loads as soon as the screen is created, before any of the form is wired up.
        mAdView.loadAd(new AdRequest.Builder().build());

        db = FirebaseDatabase.getInstance().getReference();
        // The helper wraps the database root, so each save writes under root/category.
        helper = new FirebaseHelper(db);
        nameEdit = findViewById(R.id.nameEditText);
        urlEdit = findViewById(R.id.editText11);

        Button saveBtn = findViewById(R.id.saveBtn);
        Button closeBtn = findViewById(R.id.closeBtn);
        chooseCatagorySpinner = findViewById(R.id.choose_catagory_spinner);
        listName = findViewById(R.id.list_name);




        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categories);
        chooseCatagorySpinner.setAdapter(stringArrayAdapter);

        chooseCatagorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // The position indexes the categories array; each case only writes an English
                // label into listName.
                switch (position){
                    case 0:
                        listName.setText("Latest");
                        break;
                    case 1:
                        listName.setText("Animals");
                        break;
                    case 2:
                        listName.setText("Art & Photography");
                        break;
                    case 3:
                        listName.setText("Buy & Sell items");
                        break;
                    case 4:
                        listName.setText("Community");
                        break;
                    case 5:
                        listName.setText("Earnings");
                        break;
                    case 6:
                        listName.setText("Food & Drinks");
                        break;
                    case 7:
                        listName.setText("Friendship");
                        break;
                    case 8:
                        listName.setText("Funny");
                        break;
                    case 9:
                        listName.setText("Games");
                        break;
                    case 10:
                        listName.setText("Girls");
                        break;
                    case 11:
                        listName.setText("Health");
                        break;
                    case 12:
                        listName.setText("Education");
                        break;
                    case 13:
                        listName.setText("Sports");
                        break;
                    case 14:
                        listName.setText("Traveling");
                        break;
                    case 15:
                        listName.setText("18+");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the first label when the spinner loses its selection.
                listName.setText("Latest");
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nameToSave = nameEdit.getText().toString();
                // The adapter is never empty, so a selection exists; its displayed text is passed
                // on as the category key.
                String catagoryToSave = chooseCatagorySpinner.getSelectedItem().toString();

                url = urlEdit.getText().toString();
                ModelClass mc = new ModelClass();
                mc.setTitle(nameToSave);
                mc.setUrl(url);

                // the link must start with the WhatsApp group invite prefix
                flag = 0;
                for (int i = 0; i<check.length(); i++){
                    if (i >= url.length() || url.charAt(i) != check.charAt(i) ){
                        flag = -1;
                        break;
                    }
                }

                // The name is checked before the link, so an empty name shows its message even
                // when the link is also invalid.
                if (nameToSave.length() > 0) {
                    if (flag == 0) {
                        // The fields are cleared and confirmation shown only when save returns
                        // true; otherwise the input stays and no message appears.
                        if (helper.save(mc , catagoryToSave)) {
                            nameEdit.setText("");
                            urlEdit.setText("");
                            Toast.makeText(NewGroup.this, "تم إضافة المجموعة", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewGroup.this, "هذا الرابط غير صالح", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewGroup.this, "أدخل إسم المجموعة", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void checkIsPurchased() {
        // GONE removes the banner from layout so it takes no space, unlike INVISIBLE.
        mAdView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen just
        // like the close button.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
