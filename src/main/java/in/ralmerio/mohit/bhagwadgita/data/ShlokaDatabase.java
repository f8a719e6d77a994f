/*
 * Keeps shlokas in a single SQLite table and serves them through ShlokaSource. addShlokas inserts
 * rows, and both lookups go through query, which maps each row to a Shloka by column position. The
 * context comes from ContextProvider's static field, so ContextProvider.onCreate must have run
 * before this is built.
 */
package in.ralmerio.mohit.bhagwadgita.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.ralmerio.mohit.bhagwadgita.models.Shloka;
import in.ralmerio.mohit.bhagwadgita.util.ContextProvider;

import java.util.ArrayList;
import java.util.List;

public class ShlokaDatabase extends SQLiteOpenHelper implements ShlokaSource {
    public ShlokaDatabase() {
        super(ContextProvider.getContext(), "shlokas.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. The column order here is what query's
        // indexes 0 to 7 and the Shloka constructor depend on.
        db.execSQL("CREATE TABLE shlokas (id TEXT PRIMARY KEY, chapter_num INTEGER, shloka_num INTEGER,"
                + " text TEXT, translation TEXT, description TEXT, favourite INTEGER, bookmark INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public List<Shloka> getShlokasByChapter(int chapterNum) {
        return query("chapter_num = ?", String.valueOf(chapterNum));
    }

    @Override
    public Shloka getShloka(String id) {
        // id is the primary key, so at most one row matches. If none does, get(0) on the empty
        // list throws IndexOutOfBoundsException.
        return query("id = ?", id).get(0);
    }

    private List<Shloka> query(String where, String arg) {
        List<Shloka> shlokas = new ArrayList<>();
        // Only the value is bound as an argument. Rows come back sorted by shloka_num, a chapter
        // with no rows gives an empty list, and try-with-resources closes the cursor.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM shlokas WHERE " + where
                + " ORDER BY shloka_num", new String[]{arg})) {
            while (c.moveToNext()) {
                shlokas.add(new Shloka(c.getString(0), c.getInt(1), c.getInt(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getInt(6), c.getInt(7)));
            }
        }
        return shlokas;
    }

    @Override
    public void addShlokas(List<Shloka> shlokas) {
        SQLiteDatabase db = getWritableDatabase();
        for (Shloka s : shlokas) {
            // INSERT OR IGNORE skips any row whose id already exists, so loading a chapter twice
            // leaves one copy of each shloka.
            db.execSQL("INSERT OR IGNORE INTO shlokas VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{s.getId(),
                    s.getChapterNum(), s.getShlokaNum(), s.getText(), s.getTranslation(), s.getDescription(),
                    s.getFavourite(), s.getBookmark()});
        }
    }
}
