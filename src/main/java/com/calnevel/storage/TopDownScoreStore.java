/*
 * Saves top-down scores as name, score and date rows in a SQLite database; the file and its table
 * share the name top_down_scores. open() has to run first, because insert, query and close all use
 * the database it sets.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TopDownScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public TopDownScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // Returns the new _id, or -1 when SQLite could not store the row.
    return this.database.insert("top_down_scores", null, initValues);
  }

  public final TopDownScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "top_down_scores");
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
    return this.context.deleteDatabase("top_down_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    // Fetches every row unsorted and unfiltered; the caller must close the returned cursor.
    return this.database.query("top_down_scores", columns, null, null, null, null, null);
  }
}
