/*
 * Creates the local SQLite database and gives simple insert, delete and query calls on its three
 * tables: levels, steps per level and questions per level. Steps and questions are tied to a level
 * by an integer Level_number column and are read and deleted by that number. Each call gets the
 * database from getWritableDatabase or getReadableDatabase. The query methods hand back an open
 * Cursor that the caller must close.
 */
package com.solvirix.depression.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	 private static final String DATABASE_NAME = "depression.db";
	 /**
	  * The SQL in this class uses literal table names such as tb_Levels, not this constant;
	  * callers read cursor columns by the column constants.
	  */
	 public static final String TABLE_LEVELS = "levels";
	 public static final String COLUMN_ID = "_id";
	 public static final String COLUMN_LEVEL_NAME = "Level_name";
	 public static final String COLUMN_LEVEL_STEP_TEXT = "Level_steptext";
	 public static final String COLUMN_LEVEL_STEP_NUMBER = "Level_stepnumber";
	 public static final String COLUMN_LEVEL_NUMBER = "Level_number";
	 public static final String COLUMN_LEVEL_STATUS = "Level_status";
	 public static final String COLUMN_LEVEL_QUESTIONS = "Level_questions";
	 
	
	 
			    
    public DBHelper(Context context)
    {
        // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade on devices that hold
        // the older file.
        super(context, DATABASE_NAME, null, 1);
      
    }

   
    @Override
    public void onCreate(SQLiteDatabase db)
    {
       
        // Level_number is text here but integer in the two child tables, where queries compare it
        // with an int.
        db.execSQL("create table tb_Levels " + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
        						"Level_name text," + "Level_number text," + "Level_status text)"); 
       
        
        db.execSQL("create table tb_Levels_Steps " + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"Level_steptext text," + "Level_stepnumber text," + "Level_number integer)"); 
        
        db.execSQL("create table tb_Levels_Questions " + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"Level_questions text," + "Level_number integer)"); 
        
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
       
    	// Upgrade drops all three tables and rebuilds them empty, so every stored level, step and
    	// question is lost on a version change.
    	db.execSQL("DROP TABLE IF EXISTS tb_Levels");
        db.execSQL("DROP TABLE IF EXISTS tb_Levels_Steps");
        db.execSQL("DROP TABLE IF EXISTS tb_Levels_Questions");
        
        onCreate(db);
    }
    
    public boolean delete()
    {
    	SQLiteDatabase db = this.getWritableDatabase();

			// Empties tb_Levels only; steps and questions stay. The method returns true in every
			// case.
			db.execSQL("delete from tb_Levels");
       
        return true;
    }
    
    public boolean deletelevelstep(int level_number)
    {
    	SQLiteDatabase db = this.getWritableDatabase();

			// Because level_number is an int, the joined text is a plain number, e.g. 3 gives
			// "where Level_number=3"; every step row of that level is removed.
			db.execSQL("delete from tb_Levels_Steps where Level_number="+level_number);
       
        return true;
    }
    public boolean deletelevelquestions(int level_number)
    {
    	SQLiteDatabase db = this.getWritableDatabase();

			db.execSQL("delete from tb_Levels_Questions where Level_number="+level_number);
       
        return true;
    }
 
    public boolean insertLevel(String Levelname, String Levelnumber,String Levelstatus)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Level_name", Levelname);
        contentValues.put("Level_number", Levelnumber);
        contentValues.put("Level_status", Levelstatus);
        // The row id that insert returns (-1 on failure) is not used; the method returns true in
        // every case.
        db.insert("tb_Levels", null, contentValues);
        return true;
    }
    
    public boolean insertLevelStep(String Levelstepnumber, String Levelsteptext,int level_number)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Level_stepnumber", Levelstepnumber);
        contentValues.put("Level_steptext", Levelsteptext);
        contentValues.put("Level_number", level_number);
        // The level is stored as an integer here, so it matches the int used by getLevelsStepsData
        // and deletelevelstep.
        db.insert("tb_Levels_Steps", null, contentValues);
        return true;
    }
    
    public boolean insertLevelQuestions(String Questiontext,int level_number)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Level_questions", Questiontext);
        contentValues.put("Level_number", level_number);
        db.insert("tb_Levels_Questions", null, contentValues);
        return true;
    }
    
    /**
     * Returns every level row; the caller owns the cursor and must close it.
     */
    public Cursor getLevelsData()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery( "select * from tb_Levels", null );
        return res;
    }
    
    public Cursor getLevelsStepsData(int level_number)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so SQLite gives no guaranteed row order for the steps.
        Cursor res = db.rawQuery( "select * from tb_Levels_Steps where Level_number="+level_number, null );
        return res;
    }
    
    public Cursor getLevelsQuestionsData(int level_number)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns all question rows of one level; ViewPagerAdapter reads them by
        // COLUMN_LEVEL_QUESTIONS and closes the cursor itself.
        Cursor res = db.rawQuery( "select * from tb_Levels_Questions where Level_number="+level_number, null );
        return res;
    }
}
