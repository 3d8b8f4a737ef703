/*
 * Opens or creates a SQLite database for one score mode, named after the table it holds, at schema
 * version 1. Each store class builds one with its own table name. onCreate uses that name to pick
 * the matching create statement, so each file holds a single table of _id, name, score and date.
 */
package com.calnevel.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ScoreDbHelper extends SQLiteOpenHelper
{
  /**
   * Set in the constructor before the platform can call onCreate. onCreate runs lazily, on the
   * first getWritableDatabase call.
   */
  private String tableName = "";

  public ScoreDbHelper(Context context, String tableName)
  {
    // The table name doubles as the database file name, so Context.deleteDatabase with the same
    // string removes this file.
    super(context, tableName, null, 1);
    this.tableName = tableName;
  }

  @Override
  public final void close()
  {
    super.close();
  }

  /**
   * Runs only when the database file does not exist yet. Each create statement makes _id an
   * autoincrement key and requires name, score and date.
   */
  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    if (this.tableName.equals("droidzee_scores"))
    {
      database.execSQL("create table droidzee_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("half_and_half_scores"))
    {
      database.execSQL("create table half_and_half_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("top_down_scores"))
    {
      database.execSQL("create table top_down_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("bottoms_up_scores"))
    {
      database.execSQL("create table bottoms_up_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("short_scores"))
    {
      database.execSQL("create table short_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("outside_in_scores"))
    {
      database.execSQL("create table outside_in_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("inside_out_scores"))
    {
      database.execSQL("create table inside_out_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    if (this.tableName.equals("roll_down_scores"))
    {
      database.execSQL("create table roll_down_scores (_id integer primary key autoincrement, name text not null, score integer not null, date text not null);");
      return;
    }
    database.execSQL("droidzee_scores");
  }

  /**
   * Runs only when the version passed to the constructor is raised above the stored one. It ends
   * by re-running onCreate for this helper's table name.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    database.execSQL("DROP TABLE IF EXISTS todo");
    onCreate(database);
  }
}
