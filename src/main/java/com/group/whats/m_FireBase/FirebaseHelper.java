/*
 * Wraps a Firebase DatabaseReference to write group entries and read them back. save pushes an
 * entry under a category child, and retrieve returns a list that a child listener fills later.
 * Entries are read back as ModelClass values and flattened into a list of strings.
 */
package com.group.whats.m_FireBase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.group.whats.ModelClass;

import java.util.ArrayList;

public class FirebaseHelper {
    DatabaseReference db;
    /**
     * Always set by save before it is returned, so the unboxing on return never sees null.
     */
    Boolean saved = null;

    public FirebaseHelper(DatabaseReference db) {
        this.db = db;
    }

    /**
     * Returns false for a null entry or when the write throws; true means the write was issued,
     * since setValue completes asynchronously.
     */
    public boolean save(ModelClass mc,String catagory) {
        if (mc == null) {
            saved = false;
        } else {
                try {
                    // push() creates a new unique key under the category, so saving the same group
                    // twice stores two entries.
                    db.child(catagory).push().setValue(mc);
                    saved = true;
                } catch (DatabaseException e) {
                    e.printStackTrace();
                    saved = false;
                }
        }
        return saved;
    }

    /**
     * Returns at once with an empty list; it is filled later as listener callbacks arrive.
     */
    public ArrayList<String> retrieve() {

        final ArrayList<String> modelClasses= new ArrayList<>();


        // Listening at the root means each callback snapshot is a category node whose children are
        // the pushed entries.
        db.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                fetchData(dataSnapshot, modelClasses);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                fetchData(dataSnapshot, modelClasses);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return modelClasses;
    }

    private void fetchData(DataSnapshot dataSnapshot, ArrayList<String> modelClasses) {

        // Cleared first, so after each callback the list holds only that snapshot's entries.
        modelClasses.clear();

        // Titles and URLs alternate: a category with two entries yields [title1, url1, title2,
        // url2].
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
            String name = ds.getValue(ModelClass.class).getTitle();
            String url = ds.getValue(ModelClass.class).getUrl();

            modelClasses.add(name);
            modelClasses.add(url);
        }

    }


}
