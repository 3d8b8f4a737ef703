/*
 * Keeps bottoms-up scores as name, score and date rows in their own SQLite database; the file and
 * its table are both named bottoms_up_scores. open() must run first, because insert, query and
 * close all use the database it sets.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class BottomsUpScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public BottomsUpScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // Returns the new row id, or -1 if SQLite could not insert the row.
    return this.database.insert("bottoms_up_scores", null, initValues);
  }

  public final BottomsUpScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "bottoms_up_scores");
    this.database = this.dbHelper.getWritableDatabase();
    return this;
  }

  public final void close()
  {
    this.database.close();
    this.dbHelper.close();
  }

  public final boolean deleteDatabase()
  {
    // Works without open(). It removes the whole file, so the next open() recreates the table
    // through ScoreDbHelper.onCreate.
    return this.context.deleteDatabase("bottoms_up_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    return this.database.query("bottoms_up_scores", columns, null, null, null, null, null);
  }
}
