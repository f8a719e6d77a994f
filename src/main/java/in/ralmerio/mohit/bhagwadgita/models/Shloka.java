/*
 * Immutable record of one stored shloka. ShlokaDatabase.query builds it from a table row, and
 * addShlokas writes it back field by field.
 */
package in.ralmerio.mohit.bhagwadgita.models;

public class Shloka {
    /**
     * Primary key of the shlokas table, for example 2_47 in the test. It is also the shlokaId
     * extra that MainActivity looks up.
     */
    private final String id;
    private final int chapterNum;
    private final int shlokaNum;
    private final String text;
    private final String translation;
    private final String description;
    /**
     * Kept as int to match the INTEGER favourite and bookmark columns.
     */
    private final int favourite;
    private final int bookmark;

    /**
     * The parameter order mirrors the table's column order, which query relies on when it passes
     * cursor columns 0 to 7 straight in.
     */
    public Shloka(String id, int chapterNum, int shlokaNum, String text, String translation,
                  String description, int favourite, int bookmark) {
        this.id = id;
        this.chapterNum = chapterNum;
        this.shlokaNum = shlokaNum;
        this.text = text;
        this.translation = translation;
        this.description = description;
        this.favourite = favourite;
        this.bookmark = bookmark;
    }

    public String getId() {
        return id;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getShlokaNum() {
        return shlokaNum;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public String getDescription() {
        return description;
    }

    public int getFavourite() {
        return favourite;
    }

    public int getBookmark() {
        return bookmark;
    }
}
