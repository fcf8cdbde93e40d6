/*
 * Direct tests of FashionsDatabase on Robolectric's SQLite. setUp opens an instance for each test
 * and tearDown closes it; every query goes through that one open handle. The tests cover shop
 * records (clients, purchases, sales, directory), the stock queries that match purchases with
 * sales by design, a reminder round trip, and the date and type filters for costing entries and
 * notes. The column helper drains a cursor into a list so that row order can be checked in a
 * single assertion.
 */
package com.brilezo.reminder.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FashionsDatabaseTest {

    private FashionsDatabase fsDB;

    /**
     * open() must run before any insert or query in a test.
     */
    @Before
    public void setUp() {
        fsDB = new FashionsDatabase(RuntimeEnvironment.getApplication());
        fsDB.open();
    }

    @After
    public void tearDown() {
        fsDB.close();
    }

    /**
     * Starts from the cursor's initial position so that moveToNext visits the first row; an empty
     * cursor gives an empty list. The cursor is closed here, so callers must not use it
     * afterwards.
     */
    private static List<String> column(Cursor c, String name) {
        List<String> values = new ArrayList<>();
        int idx = c.getColumnIndex(name);
        while (c.moveToNext()) {
            values.add(c.getString(idx));
        }
        c.close();
        return values;
    }

    @Test
    public void shopRecordsAreInsertedAndListedNewestFirst() {
        long c1 = fsDB.insertClient("Retail", "Asha", "Asha Co", "111", "a@x.com", "Pune", "Street 1");
        long c2 = fsDB.insertClient("Whole", "Ravi", "Ravi Co", "222", "r@x.com", "Surat", "Street 2");
        // Row ids are positive and grow with each insert.
        assertTrue(c1 > 0 && c2 > c1);
        Cursor clients = fsDB.getAllClientData();
        assertEquals(2, clients.getCount());
        clients.moveToFirst();
        // Clients are listed newest first, so the second insert (c2, "Ravi") comes first.
        assertEquals(c2, clients.getLong(clients.getColumnIndex(FashionsDatabase.KEY_CLIENTID)));
        assertEquals("Ravi", clients.getString(clients.getColumnIndex(FashionsDatabase.KEY_CLIENTNAME)));
        assertEquals("Surat", clients.getString(clients.getColumnIndex(FashionsDatabase.KEY_CLIENTCITY)));
        clients.moveToNext();
        assertEquals("Asha Co", clients.getString(clients.getColumnIndex(FashionsDatabase.KEY_CLIENTCOMPANY)));
        clients.close();

        // The assertions below show the argument order: design name second, design code third,
        // piece count fourth, party name seventh.
        long p = fsDB.insertPurchase("1", "Silk", "D1", "10", "500", "01-01-2024", "Mill", "333", "Delhi");
        long s = fsDB.insertSale("2", "Silk", "D1", "3", "700", "02-01-2024", "Shop", "444", "Agra");
        long d = fsDB.insertDirectory("Tailor", "555", "t@x.com", "img.png");
        // Each insert returns a positive row id, which shows the insert succeeded.
        assertTrue(p > 0 && s > 0 && d > 0);

        Cursor purchases = fsDB.getAllPurchaseData();
        assertTrue(purchases.moveToFirst());
        assertEquals("D1", purchases.getString(purchases.getColumnIndex(FashionsDatabase.KEY_PURCHASEDESIGNCODE)));
        assertEquals("Mill", purchases.getString(purchases.getColumnIndex(FashionsDatabase.KEY_PURCHASENAME)));
        assertEquals("10", purchases.getString(purchases.getColumnIndex(FashionsDatabase.KEY_PURCHASENOPCS)));
        purchases.close();

        Cursor sales = fsDB.getAllSaleData();
        assertTrue(sales.moveToFirst());
        assertEquals("3", sales.getString(sales.getColumnIndex(FashionsDatabase.KEY_SALENOPCS)));
        assertEquals("Agra", sales.getString(sales.getColumnIndex(FashionsDatabase.KEY_SALELOCATION)));
        sales.close();

        Cursor dirs = fsDB.getAllDirectoryData();
        assertTrue(dirs.moveToFirst());
        assertEquals("Tailor", dirs.getString(dirs.getColumnIndex(FashionsDatabase.KEY_DIRNAME)));
        assertEquals("t@x.com", dirs.getString(dirs.getColumnIndex(FashionsDatabase.KEY_DIREMAIL)));
        dirs.close();
    }

    @Test
    public void stockByDesignJoinsMatchingPurchaseAndSale() {
        long p1 = fsDB.insertPurchase("1", "Silk", "D1", "10", "500", "01-01-2024", "Mill", "333", "Delhi");
        long p2 = fsDB.insertPurchase("1", "Cotton", "D2", "4", "200", "01-01-2024", "Mill", "333", "Delhi");
        long s1 = fsDB.insertSale("2", "Silk", "D1", "3", "700", "02-01-2024", "Shop", "444", "Agra");

        // Only D1 has both a purchase and a sale, so D2's unsold purchase is left out of the join,
        // giving exactly one row.
        Cursor joined = fsDB.getStockbyDesign();
        assertEquals(1, joined.getCount());
        joined.moveToFirst();
        assertEquals(p1, joined.getLong(joined.getColumnIndex(FashionsDatabase.KEY_PURCHASEID)));
        assertEquals(s1, joined.getLong(joined.getColumnIndex(FashionsDatabase.KEY_SALEID)));
        joined.close();

        Cursor byCode = fsDB.getStockbyDesignCode();
        assertEquals(1, byCode.getCount());
        byCode.moveToFirst();
        // The joined row carries the purchased count "10" and the sold count "3" side by side.
        assertEquals("10", byCode.getString(byCode.getColumnIndex(FashionsDatabase.KEY_PURCHASENOPCS)));
        assertEquals("3", byCode.getString(byCode.getColumnIndex(FashionsDatabase.KEY_SALENOPCS)));
        byCode.close();

        // Matches a purchase on both design name and design code.
        Cursor check = fsDB.getCheckDesignData("Silk", "D1");
        assertEquals(1, check.getCount());
        check.moveToFirst();
        assertEquals(p1, check.getLong(check.getColumnIndex(FashionsDatabase.KEY_PURCHASEID)));
        check.close();

        // Updates the piece count of the purchase with that id and returns the number of rows
        // changed.
        assertEquals(1, fsDB.updatePurchaseStock(String.valueOf(p1), "7"));
        Cursor updated = fsDB.getCheckDesignData("Silk", "D1");
        assertEquals(Arrays.asList("7"), column(updated, FashionsDatabase.KEY_PURCHASENOPCS));
        // Cotton paired with D1 matches nothing, which shows both fields must match.
        assertTrue(column(fsDB.getCheckDesignData("Cotton", "D1"), FashionsDatabase.KEY_PURCHASEID).isEmpty());

        assertTrue(p2 > p1);
        // These arrays follow insertion order (p1 before p2), unlike the newest-first listings.
        assertArrayEquals(new String[] {"Silk", "Cotton"}, fsDB.getAllPurchaseDesinname());
        assertArrayEquals(new String[] {"D1", "D2"}, fsDB.getAllPurchaseDesinCode());
    }

    @Test
    public void reminderRecordsRoundTrip() {
        // Ten text values; the ninth ("999") and tenth ("Pune") come back in swapped positions
        // from getRecord.
        long id = fsDB.insertReminder("Call", "Call Asha", "05-03-2024", "10:00", "1700000000",
                "N", "img.png", "/sdcard/img.png", "999", "Pune");
        assertTrue(id > 0);
        String sid = String.valueOf(id);

        // getRecord order: id, title, message, date, millisecond time, flag, image name, path,
        // then "Pune" before "999". The "10:00" time string is not part of the array.
        assertArrayEquals(new String[] {sid, "Call", "Call Asha", "05-03-2024", "1700000000", "N",
                "img.png", "/sdcard/img.png", "Pune", "999"}, fsDB.getRecord(sid));
        // No row has id 999 in this fresh table, so getRecord returns null.
        assertNull(fsDB.getRecord("999"));

        Cursor one = fsDB.getRecordCursor(sid);
        // getRecordCursor returns a cursor already on its first row, ready to read.
        assertEquals(0, one.getPosition());
        assertEquals("Call", one.getString(one.getColumnIndex(FashionsDatabase.KEY_REMTITLE)));
        one.close();

        String[][] all = fsDB.getAllRecords();
        assertEquals(1, all.length);
        assertEquals("Call Asha", all[0][2]);

        // updateRecord takes the same order as insertReminder, so the tenth value "Surat" lands at
        // index 8.
        assertEquals(1, fsDB.updateRecord(sid, "Meet", "Meet Ravi", "06-03-2024", "1700000100",
                "Y", "img.png", "/sdcard/img.png", "999", "Surat"));
        String[] updated = fsDB.getRecord(sid);
        assertEquals("Meet", updated[1]);
        assertEquals("Y", updated[5]);
        assertEquals("Surat", updated[8]);

        long id2 = fsDB.insertReminder("Pay", "Pay bill", "07-03-2024", "11:00", "1700000200",
                "N", "", "", "", "");
        // Only the second reminder, the one inserted with its last four values empty, is listed;
        // the first is not.
        assertEquals(Arrays.asList(String.valueOf(id2)),
                column(fsDB.getAllDownloadedAddRecord(), FashionsDatabase.KEY_REMID));

        // Returns true while there were rows to remove, and false on a second call when the table
        // is already empty.
        assertTrue(fsDB.deleteAllRecord());
        assertEquals(0, fsDB.getAllRecords().length);
        assertFalse(fsDB.deleteAllRecord());
    }

    @Test
    public void costingQueriesFilterByDateAndType() {
        // Costing entries are stored with a name, description, type ("D" or "C"), amount, date, an
        // empty value and a timestamp.
        fsDB.insertCosting("Rent", "May rent", "D", "1000", "01-05-2024", "", "1714521600");
        fsDB.insertCosting("Sale", "Silk sale", "C", "700", "01-05-2024", "", "1714521700");
        fsDB.insertCosting("Fees", "Tuition", "C", "300", "02-05-2024", "", "1714608000");

        Cursor day = fsDB.getAllCostingData("01-05-2024");
        // Filtering by date returns that day's entries in insertion order.
        assertEquals(Arrays.asList("Rent", "Sale"), column(day, FashionsDatabase.KEY_COSTNAME));
        assertEquals(Arrays.asList("Fees"),
                column(fsDB.getAllCostingData("02-05-2024"), FashionsDatabase.KEY_COSTNAME));

        assertEquals(Arrays.asList("C", "C"),
                column(fsDB.getAllCreditCostingData("C"), FashionsDatabase.KEY_COSTTYPE));
        // Credit rows of type "C" come back in insertion order, so the amounts read 700 then 300.
        assertEquals(Arrays.asList("700", "300"),
                column(fsDB.getAllCreditCostingData("C"), FashionsDatabase.KEY_COSTPRICE));

        // The debit query takes no argument and returns only the "D" entry.
        assertEquals(Arrays.asList("D"),
                column(fsDB.getAllDebitCostingData(), FashionsDatabase.KEY_COSTTYPE));
    }

    @Test
    public void notesQueriesFilterByDateAndListNewestFirst() {
        // Notes carry a status "0" or "1" and a date; ids grow with each insert.
        long n1 = fsDB.insertNotes("Buy thread", "0", "01-05-2024");
        long n2 = fsDB.insertNotes("Call tailor", "1", "01-05-2024");
        long n3 = fsDB.insertNotes("Pay rent", "0", "02-05-2024");
        assertTrue(n1 > 0 && n2 > n1 && n3 > n2);

        // Filtering by date keeps insertion order within the day.
        assertEquals(Arrays.asList("Buy thread", "Call tailor"),
                column(fsDB.getAllNotesData("01-05-2024"), FashionsDatabase.KEY_NOTES));
        assertEquals(Arrays.asList("Pay rent"),
                column(fsDB.getAllNotesData("02-05-2024"), FashionsDatabase.KEY_NOTES));

        Cursor all = fsDB.getAllNotesData();
        assertNotNull(all);
        assertEquals(3, all.getCount());
        all.moveToFirst();
        // With no date, notes are listed newest first, so n3 heads the list.
        assertEquals(n3, all.getLong(all.getColumnIndex(FashionsDatabase.KEY_NOTESID)));
        assertEquals("0", all.getString(all.getColumnIndex(FashionsDatabase.KEY_NOTESTATUS)));
        all.close();
        assertEquals(Arrays.asList("Pay rent", "Call tailor", "Buy thread"),
                column(fsDB.getAllNotesData(), FashionsDatabase.KEY_NOTES));
        assertEquals(Arrays.asList("0", "1", "0"),
                column(fsDB.getAllNotesData(), FashionsDatabase.KEY_NOTESTATUS));
    }
}
