/*
 * Opens the local database carwash_c_db at version 1 and builds its schema when the database is
 * first created. It runs the SQL script in the asset test.txt, then creates the area and district
 * tables that AreaDao uses. Last, it deletes a database named carLimitRun1.0_db if one exists. The
 * constructor stores its context in DbContextHolder so that onCreate can reach the assets.
 */
package com.draroren.carwashcustomer.core.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draroren.carwashcustomer.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CarwashDbHelper extends SQLiteOpenHelper {
	public CarwashDbHelper(Context paramContext) {
		super(paramContext, "carwash_c_db", null, 1);
		// Static and overwritten by each new helper, so onCreate uses the context of the most
		// recent one.
		DbContextHolder.context = paramContext;
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		LogUtil.logTrace("创建数据库");
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		byte[] arrayOfByte = new byte[1024];
		AssetManager localAssetManager = DbContextHolder.context.getAssets();
		try {
			InputStream localInputStream = localAssetManager.open("test.txt");
			while (true) {
				// read fills up to 1024 bytes and returns -1 at the end of the stream; only the i
				// bytes actually read are copied.
				int i = localInputStream.read(arrayOfByte);
				if (i == -1) {
					localByteArrayOutputStream.close();
					localInputStream.close();
					break;
				}
				localByteArrayOutputStream.write(arrayOfByte, 0, i);
			}
			// Run each non-empty statement of the asset script
			String[] arrayOfString = localByteArrayOutputStream.toString().split(
					";");
			for (int j = 0; j < arrayOfString.length; j++) {
				String str3 = arrayOfString[j].trim();
				// Because the script is split on every ';', no statement may hold a semicolon
				// inside itself; the ';' is added back before execSQL.
				if (str3.length() > 0) {
					LogUtil.logTrace(str3);
					paramSQLiteDatabase.execSQL(str3 + ";");
				}
			}
		} catch (IOException localIOException) {
			// Read and SQL errors are logged and swallowed, so the area and district tables below
			// are still created.
			LogUtil.logStackTrace(localIOException.toString());
		} catch (SQLException localSQLException) {
			LogUtil.logStackTrace(localSQLException.toString());
		}

		String str1 = new StringBuilder().append("CREATE TABLE [area] (")
				.append("[id] VARCHAR(1000), ")
				.append("[name] VARCHAR(1000))").toString();

		String str2 = new StringBuilder()
				.append("CREATE TABLE [district] (")
				.append("[id] VARCHAR(1000), ")
				.append("[parent_id] VARCHAR(1000), ")
				.append("[name] VARCHAR(1000))").toString();
		paramSQLiteDatabase.execSQL(str1);
		paramSQLiteDatabase.execSQL(str2);
		LogUtil.logTrace("创建数据库完事儿");

		LogUtil.logTrace("创建数据库完事儿");

		if (DbContextHolder.context != null) {
			if (DbContextHolder.context.getDatabasePath("carLimitRun1.0_db")
					.exists()) {
				DbContextHolder.context.deleteDatabase("carLimitRun1.0_db");
			}
		}
	}

	@Override
	public final void onOpen(SQLiteDatabase paramSQLiteDatabase) {
		super.onOpen(paramSQLiteDatabase);
	}

	/**
	 * Called only when the version passed to super rises above the stored one; it reruns the whole
	 * creation.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		onCreate(paramSQLiteDatabase);
		LogUtil.error("onUpgrade", "onUpgrade");
	}

}
