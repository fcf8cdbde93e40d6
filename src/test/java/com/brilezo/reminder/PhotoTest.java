/*
 * Robolectric tests for the photo tab that HomeActivity shows as page 1. The first test goes from
 * the tab's add control into AddphotosActivity and checks that saving with no image is refused. It
 * then returns a picked document through a simulated activity result and reads the stored row back
 * from FashionsDatabase. The second test writes two rows straight into the database and checks
 * that the gallery grid binds each comment and, after a wait, an image. Both tests reach the tab
 * through photoTab(), and each content URI they use has a registered byte stream so that opening
 * it succeeds.
 */
package com.brilezo.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.reminder.database.FashionsDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * The application Robolectric builds for the running test; the single-row count in the first
     * test relies on its database starting with no photo rows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds HomeActivity with extra "tab" = 1 and returns the root view of the pager's page-1
     * fragment. That fragment is found by the "android:switcher:<pager id>:<position>" tag that
     * FragmentPagerAdapter assigns.
     */
    private View photoTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("tab", 1)).setup().get();
        // Draining the main looper lets queued fragment work run before the lookup; otherwise the
        // tagged fragment may not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
    }

    @Test
    public void addsAPickedImageWithItsCommentAndRefusesNoImage() {
        photoTab().findViewById(R.id.linear_add).performClick();
        // The add control only starts an intent, so the test captures it and builds
        // AddphotosActivity from it, as the system would.
        AddphotosActivity add = Robolectric.buildActivity(AddphotosActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edt_addphoto_comment)).setText("New silk");
        // A comment is set but no image is picked, so saving must stop at the toast.
        add.findViewById(R.id.btn_addphoto_save).performClick();
        assertEquals("Please pick an image", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.btn_addphoto_pick).performClick();
        // The captured request intent is kept so that receiveResult can match the result to this
        // request.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://com.android.externalstorage.documents/document/7");
        // Any read of the picked URI through the activity's resolver now gets these three bytes.
        shadowOf(add.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // RESULT_OK with the URI as data is what the picker would return after a user chose the
        // document.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        add.findViewById(R.id.btn_addphoto_save).performClick();

        // After saving, the activity starts an intent that asks for tab 1; the default of -1 makes
        // a missing extra fail the assertion.
        assertEquals(1, shadowOf(add).getNextStartedActivity().getIntExtra("tab", -1));
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        Cursor c = fsDB.getAllPhotosData();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Joining both columns with "|" checks the stored URI text and the comment in one
        // assertion.
        assertEquals("content://com.android.externalstorage.documents/document/7|New silk", c.getString(c.getColumnIndex("img")) + "|" + c.getString(c.getColumnIndex("comment")));
        fsDB.close();
    }

    @Test
    public void theGridShowsEachImageWithItsComment() throws InterruptedException {
        // the loader is process-wide: let the tab set it up for this test's application
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // The rows are written before the tab is built, so the grid's adapter sees both when it
        // first loads.
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        for (int i = 1; i <= 2; i++) {
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/" + i);
            // Registered on the application's resolver so that opening each row's URI during image
            // loading yields bytes.
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            fsDB.insertPhotos(uri.toString(), "comment " + i);
        }
        fsDB.close();

        GridView grid = photoTab().findViewById(R.id.gv_gallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Passing null as convertView makes the adapter inflate a fresh cell for each position.
        View[] cells = {grid.getAdapter().getView(0, null, grid), grid.getAdapter().getView(1, null, grid)};
        for (int i = 0; i < 2; i++) {
            assertEquals("comment " + (i + 1), ((TextView) cells[i].findViewById(R.id.tv_photo_comment)).getText().toString());
            ImageView image = cells[i].findViewById(R.id.iv_photo);
            // The image arrives asynchronously: each turn sleeps 50 ms and drains the main looper,
            // stopping once a drawable is set or after 100 turns (about 5 s).
            for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(image.getDrawable());
        }
    }
}
