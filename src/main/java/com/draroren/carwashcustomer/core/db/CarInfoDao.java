/*
 * Reads car_info rows into CarInfo objects, filling only id, name and price. The car_info table
 * comes from the asset script that CarwashDbHelper runs. Rows are picked by pid: listByPid takes a
 * given pid, listTopLevel takes pid 0, and findByPid returns a single object.
 */
package com.draroren.carwashcustomer.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draroren.carwashcustomer.core.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public final class CarInfoDao {
	private CarwashDbHelper dbHelper;
	private SQLiteDatabase database;

	public CarInfoDao(Context context) {
		this.dbHelper = new CarwashDbHelper(context);
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * pid is bound as a query argument; the name is read from column 3 and the price from column 4
	 * as text.
	 */
	public final synchronized List listByPid(String paramString) {

		ArrayList localArrayList = new ArrayList();
		String str = "select * from car_info where pid=?";
		Cursor localCursor = this.database.rawQuery(str,
				new String[] { String.valueOf(paramString) });
		if (localCursor.getCount() != 0) {
			localCursor.moveToFirst();
			// The loop runs getCount times from the first row, with one moveToNext per pass; an
			// empty result skips it and yields an empty list.
			for (int i = 0;; i++) {
				if (i >= localCursor.getCount())
					break;
				CarInfo localCarInfo = new CarInfo();
				// Column 0 is read as an int and turned into text, so 7 becomes "7".
				localCarInfo.setId("" + localCursor.getInt(0));
				localCarInfo.setName(localCursor.getString(3));
				localCarInfo.setPrice("" + localCursor.getString(4));
				localArrayList.add(localCarInfo);
				localCursor.moveToNext();
			}
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * 关闭创建的数据库
	 */
	public final void close() {
		this.dbHelper.close();
		this.database.close();
	}

	/**
	 * Every matching row writes into the same CarInfo, so the last row wins; with no match the
	 * returned object has all its fields null.
	 */
	public final synchronized CarInfo findByPid(String paramInt) {

		CarInfo localCarInfo = new CarInfo();
		String str = "select * from car_info where pid = ?";

		Cursor localCursor = this.database.rawQuery(str,
				new String[] { String.valueOf(paramInt) });
		if (localCursor.getCount() != 0) {
			localCursor.moveToFirst();
			for (int i = 0;; i++) {
				if (i >= localCursor.getCount())
					break;
				localCarInfo.setId("" + localCursor.getInt(0));
				localCarInfo.setName(localCursor.getString(2));

				localCarInfo.setPrice(localCursor.getString(4));
				localCursor.moveToNext();
			}
		}
		localCursor.close();

		return localCarInfo;
	}

	/**
	 * Top-level rows are those with pid 0, given as a literal in the SQL rather than a bound
	 * argument.
	 */
	public final synchronized List listTopLevel() {
		ArrayList localArrayList = new ArrayList();
		Cursor localCursor = this.database.rawQuery(
				"select * from car_info where pid = 0", null);
		if (localCursor.getCount() != 0) {
			localCursor.moveToFirst();
			for (int i = 0;; i++) {
				if (i >= localCursor.getCount())
					break;
				CarInfo localCarInfo = new CarInfo();
				localCarInfo.setId("" + localCursor.getInt(0));
				localCarInfo.setName(localCursor.getString(2));
				localCarInfo.setPrice(localCursor.getString(4));
				localArrayList.add(localCarInfo);
				localCursor.moveToNext();
			}
		}
		localCursor.close();
		return localArrayList;
	}
}
