/*
 * Plain JUnit tests of FirebaseHelper on the root of the process-wide stub database. save must
 * report a refusal as false, and the list from retrieve must fill in as groups are saved. The
 * activity tests share the static group builder.
 */
package com.group.whats.m_FireBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;
import com.group.whats.ModelClass;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FirebaseHelperTest {

    private final FirebaseHelper helper = new FirebaseHelper(FirebaseDatabase.getInstance().getReference());

    public static ModelClass group(String title, String url) {
        ModelClass group = new ModelClass();
        group.setTitle(title);
        group.setUrl(url);
        return group;
    }

    @Test
    public void saveRefusesNullModelAndInvalidKey() {
        assertFalse(helper.save(null, "helper-null"));
        // The stub's child() refuses a dot with DatabaseException, and save must turn that into
        // false.
        assertFalse(helper.save(group("a", "https://chat.whatsapp.com/a"), "helper.dot"));
    }

    @Test
    public void retrieveHoldsPairsOfLatestCategory() {
        // retrieve runs before any save, so the helper must fill this same list in place.
        List<String> groups = helper.retrieve();
        assertTrue(helper.save(group("a", "https://chat.whatsapp.com/a"), "helper-one"));
        assertTrue(helper.save(group("b", "https://chat.whatsapp.com/b"), "helper-one"));
        assertEquals(Arrays.asList("a", "https://chat.whatsapp.com/a", "b", "https://chat.whatsapp.com/b"), groups);
        assertTrue(helper.save(group("c", "https://chat.whatsapp.com/c"), "helper-two"));
        // A save under another key replaces the list with that category's pair instead of
        // appending.
        assertEquals(Arrays.asList("c", "https://chat.whatsapp.com/c"), groups);
    }
}
