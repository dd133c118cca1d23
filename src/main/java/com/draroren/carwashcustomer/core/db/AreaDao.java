/*
 * Keeps areas and their districts in the local SQLite database and reads them back as Area
 * objects. saveAreas turns each Area into an area row, and each of its District objects into a
 * district row whose parent_id is that area's id. loadAreas reverses this, querying the district
 * rows of each area id it reads. One writable database is opened in the constructor and used until
 * close.
 */
package com.draroren.carwashcustomer.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draroren.carwashcustomer.core.model.Area;
import com.draroren.carwashcustomer.core.model.District;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AreaDao {
	/**
	 * Static, so every AreaDao instance shares it and their write transactions run one at a time.
	 */
	public static final byte[] LOCK = new byte[0];

	private SQLiteDatabase database;
	private CarwashDbHelper dbHelper;

	public AreaDao(Context context) {
		this.dbHelper = new CarwashDbHelper(context);
		// On a fresh install, the first getWritableDatabase runs CarwashDbHelper.onCreate, which
		// creates the area and district tables used here.
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * 关闭创建的数据库
	 */
	public final void close() {
		this.dbHelper.close();
		this.database.close();
	}

	public final synchronized void saveAreas(List paramList) {
		List localList1 = new ArrayList();
		Iterator localIterator1 = paramList.iterator();
		while (localIterator1.hasNext()) {
			// The list is raw, so each element must be an Area and each getDistricts element a
			// District, or the cast throws ClassCastException; a null district list throws
			// NullPointerException.
			Area localArea = (Area) localIterator1.next();
			ContentValues localContentValues2 = new ContentValues();
			localContentValues2.put("id", localArea.getId());
			localContentValues2.put("name", localArea.getName());
			List localList2 = new ArrayList();
			Iterator localIterator2 = localArea.getDistricts().iterator();
			while (localIterator2.hasNext()) {
				District localDistrict = (District) localIterator2.next();
				ContentValues localContentValues1 = new ContentValues();
				localContentValues1.put("id", localDistrict.getId());
				localContentValues1.put("name", localDistrict.getName());
				// parent_id is the link that loadAreas queries on to rebuild the area's district
				// list.
				localContentValues1.put("parent_id", localArea.getId());
				localList2.add(localContentValues1);
			}
			// Each area's districts are inserted in their own transaction, and all of them before
			// any area row is written.
			synchronized (LOCK) {
				this.database.beginTransaction();
				Iterator localIterator3 = localList2.iterator();
				while (localIterator3.hasNext()) {
					this.database.insert("district", null,
							(ContentValues) localIterator3.next());
				}
				this.database.setTransactionSuccessful();
				this.database.endTransaction();
			}
			localList1.add(localContentValues2);
		}
		synchronized (LOCK) {
			this.database.beginTransaction();
			// clearAreas runs inside the same transaction as the inserts, so the delete and the
			// new rows commit together.
			clearAreas();
			Iterator iter = localList1.iterator();
			while (iter.hasNext()) {
				this.database.insert("area", null,
						(ContentValues) iter.next());
			}
			this.database.setTransactionSuccessful();
			this.database.endTransaction();
			return;
		}
	}

	public final List loadAreas() {
		ArrayList localArrayList = new ArrayList();
		Cursor localCursor = this.database.query("area", null, null, null, null,
				null, null);
		Log.v("cursor -count--->",
				new StringBuilder(String.valueOf(localCursor.getCount()))
						.toString());

		while (localCursor != null && localCursor.moveToNext()) {
			Area localArea = new Area();
			// Column indexes follow the CREATE TABLE order in CarwashDbHelper: area is id, name,
			// and district is id, parent_id, name, hence index 2 for the district name.
			localArea.setId(localCursor.getString(0));
			localArea.setName(localCursor.getString(1));
			// One extra query per area, and its cursor is closed before the next area is read.
			Cursor localCursor2 = this.database.rawQuery(
					"SELECT * FROM district where parent_id = ?",
					new String[] { localCursor.getString(0) });
			List localList = new ArrayList();
			while (localCursor2 != null && localCursor2.moveToNext()) {
				District localDistrict = new District();
				localDistrict.setId(localCursor2.getString(0));
				localDistrict.setName(localCursor2.getString(2));
				localList.add(localDistrict);
			}
			if (localCursor2 != null) {
				localCursor2.close();
			}
			localArea.setDistricts(localList);
			localArrayList.add(localArea);
		}
		Log.v("areaList-->", String.valueOf(localArrayList.size()) + "---");
		localCursor.close();
		return localArrayList;
	}

	public final void clearAreas() {
		this.database.delete("area", null, null);
	}

	/**
	 * Separate from clearAreas; neither call removes the other table's rows.
	 */
	public final void clearDistricts() {
		this.database.delete("district", null, null);
	}

}
