/*
 * Stores roll-down scores as name, score and date rows in a SQLite database; the file and its
 * table are both named roll_down_scores. open() must precede insertScore, queryScores and close,
 * which all work on the database it sets.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class RollDownScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public RollDownScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // Returns the new row id, or -1 when the row could not be written.
    return this.database.insert("roll_down_scores", null, initValues);
  }

  public final RollDownScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "roll_down_scores");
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
    return this.context.deleteDatabase("roll_down_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    // Returns all rows in storage order; the cursor stays open until the caller closes it.
    return this.database.query("roll_down_scores", columns, null, null, null, null, null);
  }
}
