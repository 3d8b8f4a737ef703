/*
 * Holds outside-in scores as name, score and date rows in a SQLite database; the file and its
 * table are both named outside_in_scores. open() sets the database that insertScore, queryScores
 * and close use, so it has to run first.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class OutsideInScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public OutsideInScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // Returns the autoincrement id assigned to the row, or -1 if the insert failed.
    return this.database.insert("outside_in_scores", null, initValues);
  }

  public final OutsideInScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "outside_in_scores");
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
    // Removes the database file itself and needs no prior open(). A later open() builds the table
    // again.
    return this.context.deleteDatabase("outside_in_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    return this.database.query("outside_in_scores", columns, null, null, null, null, null);
  }
}
