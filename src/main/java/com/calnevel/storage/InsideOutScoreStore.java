/*
 * Records inside-out scores as name, score and date rows in a SQLite database; the file and its
 * table are both called inside_out_scores. open() must be called before inserting, querying or
 * closing, since those rely on the database it opens.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class InsideOutScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public InsideOutScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // The result is the new row's _id, or -1 if SQLite rejected the insert.
    return this.database.insert("inside_out_scores", null, initValues);
  }

  public final InsideOutScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "inside_out_scores");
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
    return this.context.deleteDatabase("inside_out_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    // Unfiltered and unsorted: all stored rows come back, and closing the cursor is the caller's
    // job.
    return this.database.query("inside_out_scores", columns, null, null, null, null, null);
  }
}
