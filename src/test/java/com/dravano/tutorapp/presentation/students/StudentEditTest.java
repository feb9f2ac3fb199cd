/*
 * Tests editing a student and the student's addresses against the test backend. The StudentScreens
 * helpers move between screens: openStudents and openStudent open the list and a student by label,
 * open returns the screen started by an action, and back returns from an edit to the screen under
 * it. The main test edits the nickname, adds, renames and deletes an address, then goes back to
 * the list and reopens the student to see the changes loaded again. Other tests cover a zip code
 * the server refuses and the maps intent built from an address.
 */
package com.dravano.tutorapp.presentation.students;

import static com.dravano.tutorapp.presentation.students.StudentScreens.back;
import static com.dravano.tutorapp.presentation.students.StudentScreens.open;
import static com.dravano.tutorapp.presentation.students.StudentScreens.openStudent;
import static com.dravano.tutorapp.presentation.students.StudentScreens.openStudents;
import static com.dravano.tutorapp.presentation.students.StudentScreens.shows;
import static com.dravano.tutorapp.presentation.students.StudentScreens.texts;
import static com.dravano.tutorapp.presentation.students.StudentScreens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.view.FlexibleToolbarScrollView;
import com.dravano.tutorapp.presentation.view.StudentAddressView;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

/** A student's details edited, and an address added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StudentEditTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void tutorEditsDetailsAndAddresses() {
        ActivityController<Activity> list = openStudents();
        ActivityController<Activity> detail = openStudent(list.get(), "Ben (Ben Carter)");
        Activity d = detail.get();
        // Waits for the two seeded addresses before editing, so later list checks start from a
        // known state.
        AppDriver.idleUntil(() -> texts(d.findViewById(R.id.addresses_container), R.id.name).size() == 2, 8000);

        ((FlexibleToolbarScrollView) d.findViewById(R.id.flexible_toolbar_parent)).getFadingActionButton().performClick();
        // open returns the controller of the STUDENT_DETAIL_EDIT screen that the toolbar's fading
        // action button started.
        ActivityController<Activity> edit = open(d, "STUDENT_DETAIL_EDIT");
        ((EditText) edit.get().findViewById(R.id.nickname_field)).setText("Benny");
        edit.get().findViewById(R.id.save_button).performClick();
        // back returns from the edit to the detail screen, which must then show the new nickname.
        back(edit, detail);
        assertEquals("Benny", texts(d.findViewById(R.id.nickname_group), R.id.nickname_value).get(0));

        d.findViewById(R.id.add_address).performClick();
        edit = open(d, "STUDENT_ADDRESS_ADD");
        // fill takes id and text pairs; the new address is expected last, since addressesShow
        // compares in order.
        fill(edit.get(), R.id.name, "Gym", R.id.address_1, "5 Park Ave", R.id.city, "New York", R.id.state, "NY", R.id.zip_code, "10016");
        saveAndBack(edit, detail);
        addressesShow(d, "Home", "Library", "Gym");

        // Renaming goes through the edit screen of the address found by its name.
        edit = editAddress(d, "Gym");
        fill(edit.get(), R.id.name, "School gym");
        saveAndBack(edit, detail);
        addressesShow(d, "Home", "Library", "School gym");

        edit = editAddress(d, "Library");
        // Delete from the edit screen's menu asks for confirmation in a dialog.
        Shadows.shadowOf(edit.get()).clickMenuItem(R.id.action_delete);
        AppDriver.idle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        back(edit, detail);
        addressesShow(d, "Home", "School gym");

        // A second look through the app: the list and the student's details load from the server.
        d.onBackPressed();
        // After the back press, back returns to the list, which must show the new nickname in its
        // label.
        back(detail, list);
        shows(list.get(), "Benny (Ben Carter)", "Chloe Diaz", "Emma Fox");
        // Reopening the student loads the details again, and the addresses must match what was
        // left.
        addressesShow(openStudent(list.get(), "Benny (Ben Carter)").get(), "Home", "School gym");
    }

    @Test
    public void anAddressTheServerRefusesStaysInTheFormWithItsError() {
        ActivityController<Activity> detail = openStudent(openStudents().get(), "Ben (Ben Carter)");
        detail.get().findViewById(R.id.add_address).performClick();
        Activity add = open(detail.get(), "STUDENT_ADDRESS_ADD").get();
        // The zip code has four digits; the server refuses it, and the form must show the error
        // and stay open.
        fill(add, R.id.name, "Gym", R.id.address_1, "5 Park Ave", R.id.city, "New York", R.id.state, "NY", R.id.zip_code, "1001");
        add.findViewById(R.id.save_button).performClick();

        TextView zipError = add.findViewById(R.id.zip_code_error);
        // idleUntil's result is unchecked; the text check below fails if the error never shows.
        AppDriver.idleUntil(zipError::isShown, 8000);
        assertEquals("Enter the zip code.", zipError.getText().toString());
        assertEquals(false, add.isFinishing());
    }

    /** Tapping an address opens it in the maps app with all of it, a "#" in the second line too. */
    @Test
    public void anAddressOpensInMapsWithAllOfIt() throws Exception {
        // Restarts the backend with Address2 of the first seeded location set to "Apt #4", to see
        // that the "#" reaches the map query.
        backend.restart(TestBackend.seed(s -> s.getAsJsonArray("locations").get(0).getAsJsonObject().addProperty("Address2", "Apt #4")));
        // A maps activity with a geo: VIEW filter is registered so the app finds something to
        // handle the address.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, geo);

        Activity d = openStudent(openStudents().get(), "Ben (Ben Carter)").get();
        addressesShow(d, "Home", "Library");
        View home = withText(d.findViewById(R.id.addresses_container), R.id.name, "Home");
        while (!(home instanceof StudentAddressView)) home = (View) home.getParent();
        // The loop above climbs from the name text to the StudentAddressView, whose click opens
        // maps.
        home.performClick();
        Intent map = AppDriver.started(d, Intent.ACTION_VIEW);
        // The expected query joins the address parts with "+" and keeps "#" as typed, so "Apt #4"
        // becomes "Apt+#4".
        assertEquals("0,0?q=12+W+30th+St+Apt+#4+New+York+NY+10001", map.getData().getSchemeSpecificPart());
    }

    private static ActivityController<Activity> editAddress(Activity d, String name) {
        // Finds the address by its name text, then climbs to its StudentAddressView to reach that
        // address's edit button.
        View v = withText(d.findViewById(R.id.addresses_container), R.id.name, name);
        while (!(v instanceof StudentAddressView)) v = (View) v.getParent();
        v.findViewById(R.id.edit).performClick();
        return open(d, "STUDENT_ADDRESS_EDIT");
    }

    private static void saveAndBack(ActivityController<Activity> edit, ActivityController<Activity> detail) {
        edit.get().findViewById(R.id.save_button).performClick();
        back(edit, detail);
    }

    /**
     * Arguments must come in pairs, an Integer id then a String text; each pair sets that field.
     */
    private static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void addressesShow(Activity d, String... names) {
        // Waits until the address names equal the expected list in order, then asserts it so a
        // timeout reports the difference.
        AppDriver.idleUntil(() -> texts(d.findViewById(R.id.addresses_container), R.id.name).equals(Arrays.asList(names)), 8000);
        assertEquals(Arrays.asList(names), texts(d.findViewById(R.id.addresses_container), R.id.name));
    }
}
