/*
 * Keeps Droidzee scores as name, score and date rows in a SQLite database; the file and its table
 * are both named droidzee_scores. Call open() before insertScore, queryScores or close, since
 * those use the database it opens.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DroidzeeScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public DroidzeeScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // Yields the generated _id of the new row, or -1 when the insert fails.
    return this.database.insert("droidzee_scores", null, initValues);
  }

  public final DroidzeeScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "droidzee_scores");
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
    return this.context.deleteDatabase("droidzee_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    // Returns every row with no filter or ordering; the caller owns the cursor and must close it.
    return this.database.query("droidzee_scores", columns, null, null, null, null, null);
  }
}
