/*
 * Stores reminders, clients, purchases, sales, costing entries, directory contacts, notes and
 * photos in one SQLite database, and offers insert, update, delete and query calls over its eight
 * tables. A nested SQLiteOpenHelper builds the tables from the CREATE strings on first use, and
 * drops and rebuilds them all when the version number rises. Callers construct the class with a
 * Context, call open() to set the shared writable handle in db, run their operations, then call
 * close(). Methods that return a Cursor leave it open for the caller to close; methods that return
 * arrays copy the rows out and close their own cursors.
 */
package com.brilezo.reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FashionsDatabase {

	/**
	 * Column names of the reminder table, used both in the CREATE string and in every insert,
	 * update and query, so renaming one changes the schema and all access to it at once.
	 */
	public static final String KEY_REMID = "rem_id";
	public static final String KEY_REMTITLE = "rem_title";
	public static final String KEY_REMDETAIL = "rem_detail";
	public static final String KEY_REMIMAGE = "rem_image";
	public static final String KEY_REMPATH = "image_path";
	public static final String KEY_REMADDRESS = "rem_address";
	public static final String KEY_REMCONTACT = "rem_contact";
	public static final String KEY_REMDATE = "rem_date";
	public static final String KEY_REMTIME = "rem_time";
	public static final String KEY_REMTIMESTAMP = "rem_timestamp";
	public static final String KEY_REMSTATUS = "rem_status";
	
	/**
	 * Client columns; KEY_CLIENTID is also declared as an integer column in the purchase and sale
	 * tables, which is how those rows refer to a client.
	 */
	public static final String KEY_CLIENTID = "cl_id";
	public static final String KEY_CLIENTTYPE = "cl_type";
	public static final String KEY_CLIENTNAME = "cl_name";
	public static final String KEY_CLIENTCOMPANY = "cl_company";
	public static final String KEY_CLIENTCITY = "cl_city";
	public static final String KEY_CLIENTMOBILE = "cl_mobile";
	public static final String KEY_CLIENTEMAIL = "cl_email";
	public static final String KEY_CLIENTADDRESS = "cl_address";
	
	/**
	 * Purchase columns; the piece count and price are declared as text in CREATE_PURCHASE, so they
	 * come back from queries as strings.
	 */
	public static final String KEY_PURCHASEID = "pur_id";
	public static final String KEY_PURCHASENAME = "pur_name";
	public static final String KEY_PURCHASEMOBILE = "pur_mobile";
	public static final String KEY_PURCHASELOCATION = "pur_location";
	public static final String KEY_PURCHASEDESIGNCODE = "pur_designcode";
	public static final String KEY_PURCHASEDESIGNNAME = "pur_designname";
	public static final String KEY_PURCHASENOPCS = "pur_nopcs";
	public static final String KEY_PURCHASEPRICE = "pur_price";
	public static final String KEY_PURCHASEDATE = "pur_date";
	
	/**
	 * Sale columns, mirroring the purchase columns one for one, so the stock queries can pair the
	 * two tables by design code and name.
	 */
	public static final String KEY_SALEID = "sale_id";
	public static final String KEY_SALENAME = "sale_name";
	public static final String KEY_SALEMOBILE = "sale_mobile";
	public static final String KEY_SALELOCATION = "sale_location";
	public static final String KEY_SALEDESIGNCODE = "sale_designcode";
	public static final String KEY_SALEDESIGNNAME = "sale_designname";
	public static final String KEY_SALENOPCS = "sale_nopcs";
	public static final String KEY_SALEPRICE = "sale_price";
	public static final String KEY_SALEDATE = "sale_date";
	
	/**
	 * Costing columns; KEY_COSTTYPE holds the credit or debit marker that the costing queries
	 * filter on.
	 */
	public static final String KEY_COSTID = "cos_id";
	public static final String KEY_COSTNAME = "cos_name";
	public static final String KEY_COSTTEXT = "cos_text";
	public static final String KEY_COSTIMG = "cos_img";
	public static final String KEY_COSTPRICE = "cos_price";
	public static final String KEY_COSTTYPE = "cos_type";
	public static final String KEY_COSTTIMESTAMP = "cos_timestamp";
	public static final String KEY_COSTDATE = "cos_date";
	
	public static final String KEY_DIRID = "dir_id";
	public static final String KEY_DIRNAME = "dir_name";
	public static final String KEY_DIRMOBILE = "dir_mobile";
	public static final String KEY_DIREMAIL = "dir_email";
	public static final String KEY_DIRIMAGE = "dir_image";
	
	/**
	 * Photo columns; the image column is named just "img".
	 */
	public static final String KEY_PHOTOSID = "photo_id";
	public static final String KEY_PHOTOIMG = "img";
	public static final String KEY_COMMENT = "comment";
	
	/**
	 * Notes columns; KEY_NOTESTIME names a column called "time", and getAllNotesData(String)
	 * filters on it.
	 */
	public static final String KEY_NOTESID = "notes_id";
	public static final String KEY_NOTES = "notes";
	public static final String KEY_NOTESTIME = "time";
	public static final String KEY_NOTESTATUS = "note_status";
	
	
	private static final String TAG = "FashionDataBase";
	public static final String DATABASE_NAME = "FASHIONDB";
	
	/**
	 * Only the reminder and client table names are public; the other tables are reached only
	 * through this class's methods.
	 */
	public static final String TABLE_REMINDER="fashion_reminder";
	public static final String TABLE_CLIENT="fashion_client";
	private static final String TABLE_PURCHASE="fashion_purchase";
	private static final String TABLE_SALE="fashion_sale";
	private static final String TABLE_COSTING="fashion_costing";
	private static final String TABLE_DIRECTORY = "fashion_directory";
	private static final String TABLE_PHOTOS = "photos";
	private static final String TABLE_NOTES = "notes";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * every table and its rows.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Built once in the constructor; it owns the connection and opens it lazily.
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs, so every insert, update, delete and query needs open() called first
	 * or it throws a NullPointerException.
	 */
	private SQLiteDatabase db;

	/**
	 * Ties the database name and version to the CREATE and DROP statements; SQLiteOpenHelper calls
	 * onCreate or onUpgrade the first time a database is requested.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The statements run in order inside one try, so if one throws, the tables after it
			// are never created and the error is only printed.
			try {
				db.execSQL(CREATE_REMINDER);
				db.execSQL(CREATE_CLIENT);
				db.execSQL(CREATE_PURCHASE);
				db.execSQL(CREATE_SALE);
				db.execSQL(CREATE_COSTING);
				db.execSQL(CREATE_DIRECTORY);
				db.execSQL(CREATE_NOTES);
				db.execSQL(CREATE_PHOTOS);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			// Drops all eight tables before onCreate rebuilds them, so an upgrade discards all
			// stored data instead of migrating it.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLIENT);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_COSTING);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SALE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DIRECTORY);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOTOS);
			onCreate(db);
		}
	}

	/**
	 * Only builds the helper; no database file is opened or created until open() is called.
	 */
	public FashionsDatabase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Returns this so construction and opening can be chained; getWritableDatabase may run
	 * onCreate or onUpgrade at this point.
	 */
	public FashionsDatabase open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper closes the handle in db; db keeps the closed object, so a new open() is
	 * needed before further use.
	 */
	public void close() {
		DBHelper.close();
	}

	/**
	 * Fills every column of the reminder table, all declared not null, so a null argument makes
	 * insert fail and return -1 rather than the new row id.
	 */
	public long insertReminder(String rem_title, String rem_detail,
			String rem_date, String rem_time, String rem_timestamp,String rem_status,String rem_image,String rem_path,String rem_contact, String rem_address) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_REMTITLE, rem_title);
		initialValues.put(KEY_REMDETAIL, rem_detail);
		initialValues.put(KEY_REMDATE, rem_date);
		initialValues.put(KEY_REMTIME, rem_time);
		initialValues.put(KEY_REMTIMESTAMP, rem_timestamp);
		initialValues.put(KEY_REMSTATUS, rem_status);
		initialValues.put(KEY_REMIMAGE, rem_image);
		initialValues.put(KEY_REMPATH, rem_path);
		initialValues.put(KEY_REMCONTACT, rem_contact);
		initialValues.put(KEY_REMADDRESS, rem_address);
		return db.insert(TABLE_REMINDER, null, initialValues);
	}

	/**
	 * Returns the new client's autoincrement id, or -1 when insert fails, for example when any
	 * argument is null, since every column is not null.
	 */
	public long insertClient(String cl_type, String cl_name, String cl_company,
			String cl_mob, String cl_email, String cl_city, String cl_address) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CLIENTTYPE, cl_type);
		initialValues.put(KEY_CLIENTNAME, cl_name);
		initialValues.put(KEY_CLIENTCOMPANY, cl_company);
		initialValues.put(KEY_CLIENTMOBILE, cl_mob);
		initialValues.put(KEY_CLIENTEMAIL, cl_email);
		initialValues.put(KEY_CLIENTCITY, cl_city);
		initialValues.put(KEY_CLIENTADDRESS, cl_address);
		return db.insert(TABLE_CLIENT, null, initialValues);
	}
	
	/**
	 * cl_id is passed as text into an integer column; SQLite's integer affinity stores a numeric
	 * string such as "7" as the number 7.
	 */
	public long insertPurchase(String cl_id, String pur_desname,
			String pur_designcode, String pur_nopcs, String pur_price,
			String pur_date, String pur_name, String pur_mob, String pur_location) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CLIENTID, cl_id);
		initialValues.put(KEY_PURCHASEDESIGNNAME, pur_desname);
		initialValues.put(KEY_PURCHASEDESIGNCODE, pur_designcode);
		initialValues.put(KEY_PURCHASENOPCS, pur_nopcs);
		initialValues.put(KEY_PURCHASEPRICE, pur_price);
		initialValues.put(KEY_PURCHASEDATE, pur_date);
		initialValues.put(KEY_PURCHASENAME, pur_name);
		initialValues.put(KEY_PURCHASEMOBILE, pur_mob);
		initialValues.put(KEY_PURCHASELOCATION, pur_location);
		return db.insert(TABLE_PURCHASE, null, initialValues);
	}
	
	/**
	 * Same shape as insertPurchase but targets the sale table; returns the row id or -1.
	 */
	public long insertSale(String cl_id, String sale_desname,
			String sale_designcode, String sale_nopcs, String sale_price,
			String sale_date, String sale_name, String sale_mob, String sale_location) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CLIENTID, cl_id);
		initialValues.put(KEY_SALEDESIGNNAME, sale_desname);
		initialValues.put(KEY_SALEDESIGNCODE, sale_designcode);
		initialValues.put(KEY_SALENOPCS, sale_nopcs);
		initialValues.put(KEY_SALEPRICE, sale_price);
		initialValues.put(KEY_SALEDATE, sale_date);
		initialValues.put(KEY_SALENAME, sale_name);
		initialValues.put(KEY_SALEMOBILE, sale_mob);
		initialValues.put(KEY_SALELOCATION, sale_location);
		return db.insert(TABLE_SALE, null, initialValues);
	}
	
	/**
	 * cost_timestamp goes into an integer column, so numeric text is stored as a number and
	 * compares numerically.
	 */
	public long insertCosting(String cos_name, String cos_text,
			String cos_type, String cos_price, String cos_date,String cos_img,String cost_timestamp) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_COSTNAME, cos_name);
		initialValues.put(KEY_COSTTEXT, cos_text);
		initialValues.put(KEY_COSTTYPE, cos_type);
		initialValues.put(KEY_COSTPRICE, cos_price);
		initialValues.put(KEY_COSTDATE, cos_date);
		initialValues.put(KEY_COSTIMG, cos_img);
		initialValues.put(KEY_COSTTIMESTAMP, cost_timestamp);
		return db.insert(TABLE_COSTING, null, initialValues);
	}
	
	/**
	 * Returns the new directory row id, or -1 if any of the four values is null.
	 */
	public long insertDirectory(String dir_anme, String dir_mobile,
			String dir_email, String dir_image) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DIRNAME, dir_anme);
		initialValues.put(KEY_DIRMOBILE, dir_mobile);
		initialValues.put(KEY_DIREMAIL, dir_email);
		initialValues.put(KEY_DIRIMAGE, dir_image);
		return db.insert(TABLE_DIRECTORY, null, initialValues);
	}
	
	/**
	 * The time argument is the value getAllNotesData(String) later matches exactly, so it must use
	 * the same text format there.
	 */
	public long insertNotes(String notes, String note_status,String time) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NOTES, notes);
		initialValues.put(KEY_NOTESTIME, time);
		initialValues.put(KEY_NOTESTATUS, note_status);
		return db.insert(TABLE_NOTES, null, initialValues);
	}
	
	/**
	 * Returns the new photo row id, which deletePhotos expects.
	 */
	public long insertPhotos(String photos, String comment) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PHOTOIMG, photos);
		initialValues.put(KEY_COMMENT, comment);
		return db.insert(TABLE_PHOTOS, null, initialValues);
	}
	

	// ---updates a reminder---
	public long updateRecord(String id, String rem_title, String rem_detail,
			String rem_date, String rem_timestamp,String rem_status,String rem_image,String rem_path,String rem_contact, String rem_address) {
		// Writes rem_id back to the same value it is matched on, and leaves rem_time out, so the
		// stored time is kept; the result is the number of rows changed, 0 when no id matches.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_REMID, id);
		initialValues.put(KEY_REMTITLE, rem_title);
		initialValues.put(KEY_REMDETAIL, rem_detail);
		initialValues.put(KEY_REMDATE, rem_date);
		initialValues.put(KEY_REMTIMESTAMP, rem_timestamp);
		initialValues.put(KEY_REMSTATUS, rem_status);
		initialValues.put(KEY_REMIMAGE, rem_image);
		initialValues.put(KEY_REMPATH, rem_path);
		initialValues.put(KEY_REMCONTACT, rem_contact);
		initialValues.put(KEY_REMADDRESS, rem_address);
		return db.update(TABLE_REMINDER, initialValues, KEY_REMID + "=?",
				new String[] { String.valueOf(id) });
	}
	
	// ---updates a Notes---
	public long updateNotes(String note_detail, String comment) {
		// Matches on the note text itself, not the id, so every note whose text equals note_detail
		// is rewritten; two identical notes both change and the count returned is 2.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NOTES, comment);
		return db.update(TABLE_NOTES, initialValues, KEY_NOTES + "= ?",
				new String[] { String.valueOf(note_detail) });
	}

	/**
	 * Changes only the status of the note with this id; returns the number of rows changed.
	 */
	public long updateStatusNotes(String id, String status) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NOTESTATUS, status);
		return db.update(TABLE_NOTES, initialValues, KEY_NOTESID + "= ?",
				new String[] { String.valueOf(id) });
	}
	
	// ---updates the status of a reminder---
	public long updateStatus(String id, String status) {
		// Returns 1 when the reminder exists and 0 when no row has this id.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_REMSTATUS, status);
		return db.update(TABLE_REMINDER, initialValues, KEY_REMID + "= ?",
				new String[] { String.valueOf(id) });
	}

	// ---deletes a particular title---
	public boolean deleteReminder(long rowId) {
		// The long id is concatenated into the where clause; the result is true only when at least
		// one row was removed.
		return db.delete(TABLE_REMINDER, KEY_REMID + "=" + rowId, null) > 0;
	}
	
	// ---deletes Notes---
		public boolean deleteNotes(long rowId) {
			// True when a note with this id existed and was deleted.
			return db.delete(TABLE_NOTES, KEY_NOTESID + "=" + rowId, null) > 0;
		}
		
		// ---deletes Photos---
				public boolean deletePhotos(long rowId) {
					// True when a photo with this id existed and was deleted.
					return db.delete(TABLE_PHOTOS, KEY_PHOTOSID + "=" + rowId, null) > 0;
				}

	// ---deletes all titles---
	public boolean deleteAllRecord() {
		// A null where clause removes every reminder; returns false when the table was already
		// empty.
		return db.delete(TABLE_REMINDER, null, null) > 0;
	}

	// ---retrieves a particular title---
	public Cursor getRecordCursor(String Id) throws SQLException {
		// Returns only id, title and detail; on no match moveToFirst fails and the cursor is
		// empty, so callers must check getCount before reading.
		Cursor mCursor = db.query(TABLE_REMINDER, new String[] { KEY_REMID, KEY_REMTITLE,
				KEY_REMDETAIL }, KEY_REMID + " = ?", new String[] { String.valueOf(Id) }, null,
				null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// ---retrieves a particular title---
	public String[] getRecord(String rowId) throws SQLException {
		// The distinct query yields values in projection order: id, title, detail, date,
		// timestamp, status, image, path, address, contact, so result[8] is the address and
		// result[9] the contact.
		Cursor mCursor = db.query(true, TABLE_REMINDER, new String[] { 
				KEY_REMID, KEY_REMTITLE,KEY_REMDETAIL, KEY_REMDATE, KEY_REMTIMESTAMP, KEY_REMSTATUS, KEY_REMIMAGE, KEY_REMPATH, KEY_REMADDRESS, KEY_REMCONTACT },
				KEY_REMID + "=?", new String[] { String.valueOf(rowId) }, null, null, null, null);
		// Null when no reminder has this id.
		String[] result = null;
		if (mCursor != null && mCursor.moveToFirst()) {
			result = new String[mCursor.getColumnCount()];
			for (int i = 0; i < mCursor.getColumnCount(); i++) {
				result[i] = mCursor.getString(i);
			}
		}
		mCursor.close();
		return result;
	}
	
	public Cursor getAllDownloadedAddRecord() {
		// Selects reminders whose status is the literal 'N', in no set order.
		return db.query(TABLE_REMINDER, new String[] { KEY_REMID,
				KEY_REMTITLE, KEY_REMDETAIL, KEY_REMDATE }, KEY_REMSTATUS + " = 'N'",
				null, null, null, null);
	}

	public Cursor getReminderTimeStamp(String start_timestamp, String end_timestamp) {

		// rem_timestamp has integer affinity, so the bound text is converted to a number before
		// comparing. "900" < "1000" therefore compares as 900 < 1000, not as text. The window
		// includes its start and excludes its end.
		return db.query(TABLE_REMINDER, new String[] { KEY_REMID,
				KEY_REMTITLE, KEY_REMDETAIL, KEY_REMTIMESTAMP, KEY_REMDATE }, KEY_REMTIMESTAMP + " >= ? AND " + KEY_REMTIMESTAMP + " < ?",
				new String[] { String.valueOf(start_timestamp), String.valueOf(end_timestamp) }, null, null, null);
	}

	public Cursor getAllReminderData() {

		// The bare column used as the where clause keeps rows whose rem_id is non-zero, and
		// autoincrement ids start at 1; rows come back newest id first.
		return db.query(TABLE_REMINDER, new String[] { KEY_REMID,
				KEY_REMTITLE, KEY_REMDETAIL, KEY_REMDATE, KEY_REMTIME,KEY_REMTIMESTAMP, KEY_REMSTATUS  }, KEY_REMID,
				null, null, null, KEY_REMID + " DESC");
	}
	
	public Cursor getAllPhotosData() {

		// No order is given, so callers must not rely on row order.
		return db.query(TABLE_PHOTOS, new String[] { KEY_PHOTOSID,
				KEY_PHOTOIMG, KEY_COMMENT }, null,
				null, null, null, null);
	}
	
	public Cursor getAllClientData() {

		// Leaves out the address column; newest client first.
		return db.query(TABLE_CLIENT, new String[] { KEY_CLIENTID,
				KEY_CLIENTCOMPANY, KEY_CLIENTNAME, KEY_CLIENTTYPE, KEY_CLIENTMOBILE, KEY_CLIENTCITY, KEY_CLIENTEMAIL }, null,
				null, null, null, KEY_CLIENTID + " DESC");
	}
	
	public Cursor getAllPurchaseData() {

		// Leaves out the purchase date; newest purchase first.
		return db.query(TABLE_PURCHASE, new String[] { KEY_PURCHASEID,
				KEY_CLIENTID, KEY_PURCHASEDESIGNCODE, KEY_PURCHASEDESIGNNAME, KEY_PURCHASENOPCS, KEY_PURCHASEPRICE, KEY_PURCHASENAME, KEY_PURCHASEMOBILE, KEY_PURCHASELOCATION  }, null,
				null, null, null, KEY_PURCHASEID + " DESC");
	}
	
	public Cursor getAllSaleData() {

		// Leaves out the buyer name, mobile and date; newest sale first.
		return db.query(TABLE_SALE, new String[] { KEY_SALEID,
				KEY_CLIENTID, KEY_SALEDESIGNCODE, KEY_SALEDESIGNNAME, KEY_SALENOPCS, KEY_SALEPRICE, KEY_SALELOCATION }, null,
				null, null, null, KEY_SALEID + " DESC");
	}
	
	public Cursor getAllDirectoryData() {

		// Newest directory entry first.
		return db.query(TABLE_DIRECTORY, new String[] { KEY_DIRID,
				KEY_DIRNAME, KEY_DIRMOBILE, KEY_DIREMAIL, KEY_DIRIMAGE }, null,
				null, null, null, KEY_DIRID + " DESC");
	}
	
	
public Cursor getStockbyDesign() {

	// purchases joined with the sales of the same design code and name
	Cursor c = db.rawQuery(
			"SELECT * FROM fashion_purchase a INNER JOIN fashion_sale b ON a.pur_designcode=b.sale_designcode AND a.pur_designname=b.sale_designname  WHERE a.pur_designcode=b.sale_designcode", null);
	return c;
}
	
public Cursor getStockbyDesignCode() {
	
		// Logs the same SQL text at debug level before running it.
		Log.d("QUERY","SELECT pur_id, pur_designname, pur_designcode, pur_nopcs, pur_price, sale_id, sale_designcode, sale_nopcs, sale_price FROM fashion_purchase, fashion_sale WHERE fashion_purchase.pur_designcode = fashion_sale.sale_designcode");

    // Pairs rows on design code alone, so two designs sharing a code but with different names
    // still match, unlike getStockbyDesign.
    Cursor c = db.rawQuery("SELECT pur_id, pur_designname, pur_designcode, pur_nopcs, pur_price, sale_id, sale_designcode, sale_nopcs, sale_price FROM fashion_purchase, fashion_sale WHERE fashion_purchase.pur_designcode = fashion_sale.sale_designcode", new String[0]);
    return c;
}

public Cursor getCheckDesignData(String name, String code) {

	// The arguments are given code first, then name, to match the order of the two placeholders.
	return db.query(TABLE_PURCHASE, new String[] { KEY_PURCHASEID,
			KEY_PURCHASEDESIGNNAME, KEY_PURCHASEDESIGNCODE, KEY_PURCHASENOPCS, KEY_PURCHASELOCATION }, KEY_PURCHASEDESIGNCODE + " = ? AND "+ KEY_PURCHASEDESIGNNAME + " = ?",
			new String[] { String.valueOf(code), String.valueOf(name) }, null, null, null);
}

public long updatePurchaseStock(String id, String nopcs) {
	ContentValues initialValues = new ContentValues();
	initialValues.put(KEY_PURCHASENOPCS, nopcs);
	// Overwrites the stored piece count with the given text; returns the number of rows changed, 0
	// for an unknown id.
	return db.update(TABLE_PURCHASE, initialValues, KEY_PURCHASEID + "=?", new String[] { String.valueOf(id) });
}

	public Cursor getAllCostingData(String date) {
		// Compares cos_date as text, so the date must be written in exactly the format stored by
		// insertCosting.
		return db.query(TABLE_COSTING, new String[] { KEY_COSTID,
				KEY_COSTNAME, KEY_COSTTEXT, KEY_COSTDATE, KEY_COSTPRICE, KEY_COSTTYPE }, KEY_COSTDATE + "= ?",
				new String[] { String.valueOf(date) }, null, null, null);
	}
	
	public Cursor getAllCostingData() {

		// This overload also returns the image column and orders newest entry first.
		return db.query(TABLE_COSTING, new String[] { KEY_COSTID,
				KEY_COSTNAME, KEY_COSTTEXT, KEY_COSTDATE, KEY_COSTPRICE, KEY_COSTIMG, KEY_COSTTYPE }, null,null, null, null, KEY_COSTID + " DESC");
	}

	public Cursor getAllNotesData(String date) {
		// Exact text match on the time column; the status column is not returned.
		return db.query(TABLE_NOTES, new String[] { KEY_NOTESID,
				KEY_NOTES,KEY_NOTESTIME }, KEY_NOTESTIME + "= ?",
				new String[] { String.valueOf(date) }, null, null, null);
	}
	
	public Cursor getAllNotesData() {
		// Includes the status column and lists newest notes first.
		return db.query(TABLE_NOTES, new String[] { KEY_NOTESID,
				KEY_NOTES,KEY_NOTESTIME,KEY_NOTESTATUS }, null,
				null, null, null, KEY_NOTESID + " DESC");
	}
	
	public Cursor getAllCreditCostingData(String Type) {

		// Returns costing rows whose type equals the argument exactly; case and spacing must
		// match.
		return db.query(TABLE_COSTING, new String[] { KEY_COSTID,
				KEY_COSTNAME, KEY_COSTTEXT, KEY_COSTDATE, KEY_COSTPRICE, KEY_COSTTYPE }, KEY_COSTTYPE + " = ?",
				new String[] { String.valueOf(Type) }, null, null, null);
	}

	public Cursor getAllDebitCostingData() {

		// Every type other than credit "C" is a debit, as in the statement.
		return db.query(TABLE_COSTING, new String[] { KEY_COSTID,
				KEY_COSTNAME, KEY_COSTTEXT, KEY_COSTDATE, KEY_COSTPRICE, KEY_COSTTYPE }, KEY_COSTTYPE + " <> ?",
				new String[] { "C" }, null, null, null);
	}

	// ---retrieves all the titles---
	public String[][] getAllRecords() throws SQLException {
		// Reads all reminder rows in the same ten-column order as getRecord, so both give the same
		// index for each field.
		Cursor mCursor = db.query(TABLE_REMINDER, new String[] { KEY_REMID, KEY_REMTITLE,
				KEY_REMDETAIL, KEY_REMDATE,KEY_REMTIMESTAMP, KEY_REMSTATUS, KEY_REMIMAGE,
				KEY_REMPATH, KEY_REMADDRESS, KEY_REMCONTACT }, null, null, null, null, null);
		// An empty table leaves this zero-length array, so callers get a length of 0 instead of
		// null.
		String[][] result = new String[0][0];
		if (mCursor != null && mCursor.getCount() > 0) {
			// Prints the column count, ten here, to standard output.
			System.out.println(mCursor.getColumnCount());
			// Sized from the row and column counts so each row fills one inner array of ten
			// strings.
			result = new String[mCursor.getCount()][mCursor.getColumnCount()];
			int recordNum = 0;
			// The cursor starts before the first row; moving to it before the do-while makes the
			// loop read the first row instead of skipping it.
			mCursor.moveToFirst();
			do {
				for (int i = 0; i < mCursor.getColumnCount(); i++) {
					result[recordNum][i] = mCursor.getString(i);
				}
				recordNum++;
			} while (mCursor.moveToNext());

			mCursor.close();
		} else {
			mCursor.close();
		}
		return result;
	}
	
	public String[] getAllPurchaseDesinname() {
	    String[] designNames;
	    Cursor cursor=null;
	    cursor = db.query(TABLE_PURCHASE, new String[]{KEY_PURCHASEDESIGNNAME}, null, null, null, null, null);
	    // One slot per purchase row; names are not de-duplicated, so a design bought three times
	    // appears three times.
	    if(cursor.getCount()>0){
	        designNames= new String[cursor.getCount()];
	    }
	    else
	    {
	        designNames=new String[]{};
	    }
	    int i=0;
	    // A fresh cursor starts before the first row, so moveToNext visits every row from the
	    // first, filling slots 0 to count-1.
	    while (cursor.moveToNext())
	    {
	        designNames [i]=cursor.getString(cursor.getColumnIndex("pur_designname"));
	        i++;
	    }
	    cursor.close();
	    return designNames;
	}
	
	public String[] getAllPurchaseDesinCode() {
	    String[] designCodes;
	    Cursor cursor=null;
	    cursor = db.query(TABLE_PURCHASE, new String[]{KEY_PURCHASEDESIGNCODE}, null, null, null, null, null);
	    // One slot per purchase row, so repeated codes appear once per purchase, in the same row
	    // order as getAllPurchaseDesinname when both run on unchanged data.
	    if(cursor.getCount()>0){
	        designCodes= new String[cursor.getCount()];
	    }
	    else
	    {
	        designCodes=new String[]{};
	    }
	    int i=0;
	    // Starts before the first row, so moveToNext reads from the first; on an empty table the
	    // loop never runs and the empty array is returned.
	    while (cursor.moveToNext())
	    {
	        designCodes [i]=cursor.getString(cursor.getColumnIndex("pur_designcode"));
	        i++;
	    }
	    cursor.close();
	    return designCodes;
	}
	
	/**
	 * rem_timestamp is the only reminder column declared integer, which lets getReminderTimeStamp
	 * compare numerically; every column is not null.
	 */
	private static final String CREATE_REMINDER = 
			"create table " + TABLE_REMINDER + "(" + KEY_REMID + " integer primary key autoincrement, " + KEY_REMTITLE + " text not null, " + KEY_REMDETAIL + " text not null, " + KEY_REMIMAGE + " text not null, " + KEY_REMPATH + " text not null, " + KEY_REMADDRESS + " text not null , " + KEY_REMCONTACT + " text not null , " + KEY_REMDATE + " text not null," + KEY_REMTIME + " text not null, " + KEY_REMTIMESTAMP + " integer not null, " + KEY_REMSTATUS + " text not null);";
	
	private static final String CREATE_CLIENT = 
			"create table " + TABLE_CLIENT + "(" + KEY_CLIENTID + " integer primary key autoincrement, " + KEY_CLIENTTYPE + " text not null, " + KEY_CLIENTNAME + " text not null, " + KEY_CLIENTCOMPANY + " text not null, " + KEY_CLIENTCITY + " text not null, " + KEY_CLIENTMOBILE + " text not null , " + KEY_CLIENTEMAIL + " text not null , " + KEY_CLIENTADDRESS + " text not null);";
	
	/**
	 * cl_id is declared integer here while the other purchase values, including the count and
	 * price, are text.
	 */
	private static final String CREATE_PURCHASE = 
			"create table " + TABLE_PURCHASE + "(" + KEY_PURCHASEID + " integer primary key autoincrement, " + KEY_CLIENTID + " integer not null, " + KEY_PURCHASENAME + " text not null, " + KEY_PURCHASEMOBILE + " text not null, " + KEY_PURCHASELOCATION + " text not null, " + KEY_PURCHASEDESIGNCODE + " text not null, " + KEY_PURCHASEDESIGNNAME + " text not null , " + KEY_PURCHASENOPCS + " text not null , " + KEY_PURCHASEPRICE + " text not null , " + KEY_PURCHASEDATE + " text not null);";
	
	private static final String CREATE_SALE = 
			"create table " + TABLE_SALE + "(" + KEY_SALEID + " integer primary key autoincrement, " + KEY_CLIENTID + " integer not null, " + KEY_SALENAME + " text not null, " + KEY_SALEMOBILE + " text not null, " + KEY_SALELOCATION + " text not null, " + KEY_SALEDESIGNCODE + " text not null, " + KEY_SALEDESIGNNAME + " text not null , " + KEY_SALENOPCS + " text not null , " + KEY_SALEPRICE + " text not null , " + KEY_SALEDATE + " text not null);";
	
	/**
	 * cos_timestamp is integer, the rest text, and all are not null, so insertCosting must supply
	 * every value.
	 */
	private static final String CREATE_COSTING = 
			"create table " + TABLE_COSTING + "(" + KEY_COSTID + " integer primary key autoincrement, " + KEY_COSTNAME + " text not null, " + KEY_COSTTEXT + " text not null, " + KEY_COSTTYPE + " text not null, " + KEY_COSTPRICE + " text not null, " + KEY_COSTDATE + " text not null," + KEY_COSTIMG + " text not null, " + KEY_COSTTIMESTAMP + " integer not null);";
	
	private static final String CREATE_DIRECTORY= "create table " + TABLE_DIRECTORY+ "(" + KEY_DIRID+ " integer primary key autoincrement, " + KEY_DIRNAME+ " text not null, " + KEY_DIRMOBILE+ " text not null, " + KEY_DIREMAIL+ " text not null, " + KEY_DIRIMAGE+ " text not null);";
	
	/**
	 * The notes table holds the text, its status and the time, all required.
	 */
	private static final String CREATE_NOTES= "create table " + TABLE_NOTES + "(" + KEY_NOTESID + " integer primary key autoincrement, " + KEY_NOTES + " text not null,"+ KEY_NOTESTATUS + " text not null, " + KEY_NOTESTIME + " text not null);";
	
	private static final String CREATE_PHOTOS= "create table " + TABLE_PHOTOS + "(" + KEY_PHOTOSID + " integer primary key autoincrement, " + KEY_PHOTOIMG + " text not null,"+ KEY_COMMENT + " text not null);";

	/**
	 * Set in the constructor and used there to build the helper.
	 */
	private final Context context;

}
