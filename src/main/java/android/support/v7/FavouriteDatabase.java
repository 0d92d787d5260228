/*
 * Stores favourite videos as TITLE and URL rows in favourite_table in WWEVideos.db, version 1. An
 * item counts as a favourite when any row has its exact URL, and deleting by URL removes every
 * such row.
 */
package android.support.v7;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouriteDatabase extends SQLiteOpenHelper {
    public FavouriteDatabase(Context context) {
        super(context, "WWEVideos.db", null, 1);
    }
    /**
     * Runs the given SQL with no bound arguments. The caller owns the returned cursor and must
     * close it.
     */
    public Cursor rawQuery2(String query){
        return this.getWritableDatabase().rawQuery(query,null);
    }
    /**
     * songID is not stored; only title and url are written. URL has no uniqueness rule, so
     * repeated inserts add duplicate rows. The method returns false only when insert reports -1.
     */
    public boolean insertFavourite(String songID, String title, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE",title);
        contentValues.put("URL",url);
        long result = db.insert("favourite_table",null,contentValues);
        if(result == -1){
            return false;
        }else{
            return true;
        }
    }

    /**
     * True when at least one row matches the URL exactly. The cursor and the database are closed
     * before returning.
     */
    public boolean isFavourite(String queryUrl){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag = false;
        Cursor cursor  =  db.rawQuery("SELECT * FROM favourite_table WHERE URL =?",new String[]{queryUrl});
        if(cursor.moveToFirst()) {
            flag = true;
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return flag;
    }

    /**
     * Returns the number of rows removed, so 0 means no match, and duplicate rows are all removed
     * at once.
     */
    public Integer deleteFavourite(String url){
        return this.getWritableDatabase().delete("favourite_table", "URL = ?",new String[] {url});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table favourite_table (TITLE TEXT,URL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change drops the table and all saved favourites with it, then rebuilds the
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS favourite_table");
        onCreate(db);
    }

}
