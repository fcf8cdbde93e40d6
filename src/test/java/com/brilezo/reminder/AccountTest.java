/*
 * Robolectric tests for the Account tab: adding an entry through AddCosting with its validation
 * and a picked image, the list rows and the statement dialog's total, and opening an entry's image
 * in ImageZoomActivity to pinch-zoom it. The helpers open HomeActivity on tab 3, find the tab's
 * fragment by the tag FragmentPagerAdapter gives it, and insert rows straight into
 * FashionsDatabase with today's date. Each test expects to start with no costing rows.
 */
package com.brilezo.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.reminder.database.FashionsDatabase;
import com.brilezo.reminder.tool.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Formatted with the same pattern AddCosting uses, so stored dates can be compared as text.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    /**
     * Kept so that a test can pause and resume the same home screen.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * Extra 3 opens the Account tab; idling the main looper runs pending fragment work before the
     * tab's view is looked up.
     */
    private HomeActivity accountTab() {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("tab", 3)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so position 3
     * is the Account fragment.
     */
    private ListView costingList(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3")
                .getView().findViewById(R.id.lst_costing_list_listview);
    }

    /**
     * Bypasses the form: fixed detail, today's date and the current milliseconds as the last
     * value.
     */
    private void addCosting(String name, String type, String price, String img) {
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        fsDB.insertCosting(name, "detail", type, price, today, img, String.valueOf(System.currentTimeMillis()));
        fsDB.close();
    }

    /**
     * Picks the statement item from the Account menu, idles so the dialog is showing, and returns
     * its total view.
     */
    private TextView showStatement(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.statement);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog statement = ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());
        return statement.findViewById(R.id.tv_list_dialog_calculation_itemprice);
    }

    @Test
    public void addsACreditWithAnImageAndRefusesOneWithoutAName() {
        HomeActivity home = accountTab();
        ((View) costingList(home).getParent()).findViewById(R.id.fab).performClick();
        // The fab sits beside the list in the tab's layout; the intent it started is used to build
        // AddCosting.
        AddCosting add = Robolectric.buildActivity(AddCosting.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edt_costing_price)).setText("500");
        // Only the price is set, so saving must be refused.
        add.findViewById(R.id.btn_costing_save).performClick();
        assertEquals("Please enter the name and the price", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edt_costing_name)).setText("Silk sale");
        add.findViewById(R.id.btn_costing_image).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri image = Uri.parse("content://com.android.externalstorage.documents/document/1");
        shadowOf(add.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers the picker result straight to onActivityResult with the registered URI.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        add.findViewById(R.id.btn_costing_save).performClick();

        // The save returns to home on tab 3.
        assertEquals(3, shadowOf(add).getNextStartedActivity().getIntExtra("tab", -1));
        FashionsDatabase fsDB = new FashionsDatabase(app).open();
        Cursor c = fsDB.getAllCostingData();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Four columns are compared in one string; the type is "C" although no radio button was
        // touched, so the credit button starts checked.
        assertEquals("Silk sale|C|500|" + today, c.getString(c.getColumnIndex("cos_name")) + "|" + c.getString(c.getColumnIndex("cos_type"))
                + "|" + c.getString(c.getColumnIndex("cos_price")) + "|" + c.getString(c.getColumnIndex("cos_date")));
        // Only checks that some image text was stored, which shows the picked bytes took the
        // decoded path here.
        assertTrue(Base64.decode(c.getString(c.getColumnIndex("cos_img")), Base64.DEFAULT).length > 0);
        fsDB.close();
    }

    @Test
    public void listsEntriesAndTheStatementTotalsThem() {
        // Any AsyncTask the tab starts runs inline, so the list is filled before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        addCosting("Silk sale", "C", "500", "");
        addCosting("Thread", "D", "200", "");
        HomeActivity home = accountTab();
        ListView list = costingList(home);
        // Position 0 is the debit added second, so the newest entry comes first.
        View debit = list.getAdapter().getView(0, null, list);
        View credit = list.getAdapter().getView(1, null, list);
        TextView debitRate = debit.findViewById(R.id.tv_list_consting_adapter_rate);
        TextView creditRate = credit.findViewById(R.id.tv_list_consting_adapter_rate);
        assertEquals("- 200.Rs (Db)", debitRate.getText().toString());
        assertEquals(Color.parseColor("#FF4747"), debitRate.getCurrentTextColor());
        assertEquals("+ 500.Rs (Cr)", creditRate.getText().toString());
        assertEquals(Color.parseColor("#30AC59"), creditRate.getCurrentTextColor());
        // Both entries share today's date; the first row shows it, and the next row with the same
        // date hides it.
        assertEquals(View.VISIBLE, debit.findViewById(R.id.tv_list_consting_adapter_date).getVisibility());
        assertEquals(View.INVISIBLE, credit.findViewById(R.id.tv_list_consting_adapter_date).getVisibility());
        // the credit's row view reused for the first entry shows its date again
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, credit, list).findViewById(R.id.tv_list_consting_adapter_date).getVisibility());

        TextView total = showStatement(home);
        // 500 credit minus 200 debit gives 300, shown in the credit colour.
        assertEquals("300", total.getText().toString());
        assertEquals(Color.parseColor("#30AC59"), total.getCurrentTextColor());
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.lstciew_dialog_calculation);
        assertEquals(2, entries.getAdapter().getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_list_dialog_calculation_dismiss).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Adding a 400 debit makes 500 - 200 - 400 = -100, shown in the debit colour.
        addCosting("Buttons", "D", "400", "");
        total = showStatement(home);
        assertEquals("-100", total.getText().toString());
        assertEquals(Color.parseColor("#FF4747"), total.getCurrentTextColor());
        // coming back to the tab lists the entry added meanwhile
        controller.pause().resume();
        // The same list object now has three rows, so the tab reloads its data on resume.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void anEntryImageOpensZoomedAndAPinchZoomsIt() {
        // Entry images are stored as Base64 text, as AddCosting stores them.
        String img = Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT);
        addCosting("Silk sale", "C", "500", img);
        ListView list = costingList(accountTab());
        View row = list.getAdapter().getView(0, null, list);
        // The image icon shows because cos_img is not empty.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_image).getVisibility());
        row.findViewById(R.id.iv_image).performClick();
        Intent zoom = shadowOf(app).getNextStartedActivity();
        // The stored Base64 text is passed on unchanged in the "image" extra.
        assertEquals(img, zoom.getStringExtra("image"));

        ImageZoomActivity activity = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
        TouchImageView view = activity.findViewById(R.id.frag_imageview);
        assertNotNull(view.getDrawable());
        long down = SystemClock.uptimeMillis();
        // The first touch switches the view to matrix mode and records the pan start.
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 200, 200));
        // Read after the first touch, so this is the fitted picture's scale.
        float before = scaleOf(view);
        // The second finger goes down at pointer index 1.
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 300, 300));
        // The fingers spread from about 141 px apart to about 424 px apart, a span ratio of 3,
        // which stays below the 5x limit.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(touch(down + step * 20, MotionEvent.ACTION_MOVE, 200 - step * 10, 200 - step * 10, 300 + step * 10, 300 + step * 10));
        }
        // Lifts pointer 1; the finger that stays down becomes the pan finger.
        view.dispatchTouchEvent(touch(down + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 400, 400));
        assertTrue(scaleOf(view) > before * 2);
    }

    /**
     * The x scale of the image matrix, read from its nine values.
     */
    private static float scaleOf(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds an event from x,y pairs, one finger per pair, with pointer ids 0, 1, and so on.
     */
    private static MotionEvent touch(long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are equal; the remaining arguments are metaState, buttonState,
        // x and y precision, deviceId, edgeFlags, source and flags.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
