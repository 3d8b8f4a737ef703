/*
 * Keeps short-game scores as name, score and date rows in a SQLite database; the file and its
 * table are both named short_scores. Call open() before insertScore, queryScores or close, since
 * they use the database it opens.
 */
package com.calnevel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ShortScoreStore
{
  private Context context;
  private ScoreDbHelper dbHelper;
  private SQLiteDatabase database;

  public ShortScoreStore(Context context)
  {
    this.context = context;
  }

  public final long insertScore(String name, int score, String date)
  {
    ContentValues initValues = new ContentValues();
    initValues.put("name", name);
    initValues.put("score", score);
    initValues.put("date", date);
    // Returns the inserted row's id, or -1 if the insert fails.
    return this.database.insert("short_scores", null, initValues);
  }

  public final ShortScoreStore open()
  {
    this.dbHelper = new ScoreDbHelper(this.context, "short_scores");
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
    // Deletes the short_scores database file outright, so the next open() recreates its table.
    return this.context.deleteDatabase("short_scores");
  }

  public final Cursor queryScores()
  {
    String[] columns = { "_id", "name", "score", "date" };
    return this.database.query("short_scores", columns, null, null, null, null, null);
  }
}
